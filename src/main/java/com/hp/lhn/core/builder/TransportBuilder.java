/*
 * Reads a transport record, a type byte followed by its transport ports, which the schema hands to
 * TransportPortBuilder; parse stores the returned index so a caller can continue past this record.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.model.Transport;

public class TransportBuilder extends AbstractBuilder<Transport>
{

	private Transport       transport = new Transport();

	private PropertyMetaInfo schema[] = {
	        new PropertyMetaInfo("type", Byte.class),
	        new PropertyMetaInfo("transportPorts", TransportPortBuilder.class)
	};

	public TransportBuilder(byte[] msgBytes, int byteIndex)
    {
	    super(msgBytes, byteIndex);
	    setModelObject(transport);

    }

	@Override
    public void parse() throws Exception
    {
	    byteIndex = super.parseSchema(byteIndex, schema);
    }

}
