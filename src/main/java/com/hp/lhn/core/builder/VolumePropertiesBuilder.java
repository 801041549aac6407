/*
 * Reads the fields common to every volume into a VolumePropertiesImpl. VolumeBuilder runs it
 * first, then reads the type byte that follows and passes this builder's model object to
 * VolumeChainBuilder or VolumeStackBuilder, which wrap it. No field here depends on the management
 * group version.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqMd5Property;
import com.hp.lhn.core.model.VolumePropertiesImpl;

public class VolumePropertiesBuilder extends
        AbstractBuilder<VolumePropertiesImpl>
{

	private VolumePropertiesImpl properties = new VolumePropertiesImpl();
	/**
	 * Nineteen entries read as one block. The type byte VolumeBuilder reads comes straight after
	 * the automatic flag, so adding or removing an entry shifts where that byte is taken from.
	 */
	PropertyMetaInfo             schema[]   = {
	        new PropertyMetaInfo("id", Long.class),
	        new PropertyMetaInfo("childId", Long.class),
	        new PropertyMetaInfo("time", Long.class),
	        new PropertyMetaInfo("lastAvailableTime", Long.class),
	        new PropertyMetaInfo("lastUnavailableTime", Long.class),
	        new PropertyMetaInfo("totalUnavailable", Integer.class),
	        new PropertyMetaInfo("logicalTime", Long.class),
	        new PropertyMetaInfo("volumeLockTime", Long.class),
	        new PropertyMetaInfo("volumeLockMode", Byte.class),
	        new PropertyMetaInfo("md5", SaniqMd5Property.class),
	        new PropertyMetaInfo("client", String.class),
	        new PropertyMetaInfo("ignoreLockTime", Long.class),
	        new PropertyMetaInfo("succ", Integer.class),
	        new PropertyMetaInfo("pred", Integer.class),
	        new PropertyMetaInfo("predNext", Integer.class),
	        new PropertyMetaInfo("readOnly", Boolean.class),
	        new PropertyMetaInfo("deleting", Boolean.class),
	        new PropertyMetaInfo("scratch", Boolean.class),
	        new PropertyMetaInfo("automatic", Boolean.class) };

	public VolumePropertiesBuilder(byte[] msgBytes, int byteIndex)
    {
	    super(msgBytes, byteIndex);
	    setModelObject(properties);
    }

	@Override
    public void parse() throws Exception
    {
	    byteIndex = super.parseSchema(byteIndex, schema);
    }
}
