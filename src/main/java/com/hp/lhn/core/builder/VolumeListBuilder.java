/*
 * Reads a volume list: id, name and description, followed by a serverCluster flag only when the
 * model's management group supports version 12. The group must therefore be set on the model
 * object before parse.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.model.VolumeList;

public class VolumeListBuilder extends AbstractBuilder<VolumeList>
{
	private VolumeList volumeList = new VolumeList();

	private PropertyMetaInfo schema[] = {
	        new PropertyMetaInfo("id", Long.class),
	        new PropertyMetaInfo("name", String.class),
	        new PropertyMetaInfo("description", String.class)
	};

	/**
	 * Appended after the base schema for version-12 groups only.
	 */
	private PropertyMetaInfo schema12_0[] = {
		        new PropertyMetaInfo("serverCluster", Boolean.class)
		};

	public VolumeListBuilder(byte[] msgBytes, int byteIndex)
    {
	    super(msgBytes, byteIndex);
	    setModelObject(volumeList);
    }

	@Override
    public void parse() throws Exception
    {
	    byteIndex = super.parseSchema(byteIndex, schema);
	    if (volumeList.getManagementGroup().supportsVersion12())
	    {
	    	byteIndex = super.parseSchema(byteIndex, schema12_0);
	    }
    }

}
