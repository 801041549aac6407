/*
 * Reads a transport port, its name, ident and status, then its transport nexuses through
 * TransportNexusBuilder. That places this builder between TransportBuilder and
 * TransportNexusBuilder in the nesting.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.model.TransportPort;

public class TransportPortBuilder extends AbstractBuilder<TransportPort>
{

	private TransportPort   transportPort = new TransportPort();
	private PropertyMetaInfo schema[]     = {
	        new PropertyMetaInfo("name", String.class),
	        new PropertyMetaInfo("ident", String.class),
	        new PropertyMetaInfo("status", Byte.class),
	        new PropertyMetaInfo("transportNexuses", TransportNexusBuilder.class)
	};

	public TransportPortBuilder(byte[] msgBytes, int byteIndex)
    {
	    super(msgBytes, byteIndex);
	    setModelObject(transportPort);
    }

	@Override
    public void parse() throws Exception
    {
	    byteIndex = super.parseSchema(byteIndex, schema);
    }

}
