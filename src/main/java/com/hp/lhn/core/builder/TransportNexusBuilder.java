/*
 * Reads a transport nexus: five base fields always, then two more when the model's management
 * group reports version 12 support. parse reads that group itself, so the group must already be
 * set on the model object, through getModelObject, before parse runs.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.model.TransportNexus;

public class TransportNexusBuilder extends AbstractBuilder<TransportNexus>
{
	private TransportNexus transportNexus = new TransportNexus();

	private PropertyMetaInfo schema[]     = {
	        new PropertyMetaInfo("initiatorPortIdent", String.class),
	        new PropertyMetaInfo("initiatorPortName", String.class),
	        new PropertyMetaInfo("initiatorName", String.class),
	        new PropertyMetaInfo("status", Byte.class),
	        new PropertyMetaInfo("serverVolumeListId", Long.class)
	};

	/**
	 * Appended only for version-12 groups; for an older group the record ends after
	 * serverVolumeListId.
	 */
	private PropertyMetaInfo schema12_0[] = {
	        new PropertyMetaInfo("targetPortName", String.class),
	        new PropertyMetaInfo("transportServerId", Long.class)
	};

	public TransportNexusBuilder(byte[] msgBytes, int byteIndex)
    {
	    super(msgBytes, byteIndex);
	    setModelObject(transportNexus);
    }

	@Override
    public void parse() throws Exception
    {
	    byteIndex = super.parseSchema(byteIndex, schema);
	    if (transportNexus.getManagementGroup().supportsVersion12())
	    {
	    	// Continues from the index the base schema returned, so these two fields come straight
	    	// after serverVolumeListId.
	    	byteIndex = parseSchema(byteIndex, schema12_0);
	    }
    }

}
