/*
 * Reads a transport server record, the outermost of the transport builders here: identity, name
 * and status fields, an MD5 property, then transports via TransportBuilder, which in turn nests
 * ports and nexuses. parse stores the index after the whole nested record.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqMd5Property;
import com.hp.lhn.core.model.TransportServer;

public class TransportServerBuilder extends AbstractBuilder<TransportServer>
{

	private TransportServer transportServer = new TransportServer();
	/**
	 * md5 uses the dedicated SaniqMd5Property type rather than a boxed scalar, and transports
	 * names a builder class.
	 */
	private PropertyMetaInfo schema[]     = {
	        new PropertyMetaInfo("transportID", Long.class),
	        new PropertyMetaInfo("md5", SaniqMd5Property.class),
	        new PropertyMetaInfo("name", String.class),
	        new PropertyMetaInfo("clusterID", Long.class),
	        new PropertyMetaInfo("transportServerStatus", Byte.class),
	        new PropertyMetaInfo("nodeId", Byte.class),
			new PropertyMetaInfo("transports", TransportBuilder.class)
	};

	public TransportServerBuilder(byte[] msgBytes, int byteIndex)
    {
	    super(msgBytes, byteIndex);
	    setModelObject(transportServer);
    }

	@Override
    public void parse() throws Exception
    {
	    byteIndex = super.parseSchema(byteIndex, schema);
    }

}
