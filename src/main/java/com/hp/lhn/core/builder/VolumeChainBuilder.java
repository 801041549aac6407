/*
 * Reads the chain-specific part of a volume, the branch VolumeBuilder takes when the volume type
 * byte is 0. The constructor wraps the already parsed VolumeProperties in a new VolumeChain. parse
 * then reads a fixed prefix, two optional fields and a fixed suffix, in that order.
 * StoreReferenceBuilder reads the store reference entries named in the suffix.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqLongArrayProperty;
import com.hp.lhn.core.model.VolumeChain;
import com.hp.lhn.core.model.VolumeProperties;

public class VolumeChainBuilder extends AbstractBuilder<VolumeChain>
{
	private VolumeChain volumeChain;

	/**
	 * Read first because the redundancyType value it fills decides whether pbnrK follows.
	 */
	PropertyMetaInfo    prePbnrkSchema[] = {
	        new PropertyMetaInfo("hold", Boolean.class),
	        new PropertyMetaInfo("strong", Boolean.class),
	        new PropertyMetaInfo("syncOffset", Integer.class),
	        new PropertyMetaInfo("synchLength", Integer.class),
	        new PropertyMetaInfo("mappedOffset", Integer.class),
	        new PropertyMetaInfo("mappedLength", Integer.class),
	        new PropertyMetaInfo("redundancyType", Boolean.class),
	        new PropertyMetaInfo("replica", Integer.class)
	};

	PropertyMetaInfo    postPbnrkSchema[] = {
	        new PropertyMetaInfo("numberAvailable", Integer.class),
	        new PropertyMetaInfo("stride", Integer.class),
	        new PropertyMetaInfo("shift", Integer.class),
	        new PropertyMetaInfo("funnelLength", Long.class),
	        new PropertyMetaInfo("length", Long.class),
	        new PropertyMetaInfo("quotaHard", Long.class),
			new PropertyMetaInfo("storeReferences", StoreReferenceBuilder.class)
	};

	public VolumeChainBuilder(byte[] msgBytes, int byteIndex, VolumeProperties props)
	{
		super(msgBytes, byteIndex);
		volumeChain =  new VolumeChain(props);
		setModelObject(volumeChain);
	}

	@Override
	public void parse() throws Exception
	{
		byteIndex = parseSchema(byteIndex, prePbnrkSchema);
		// Relies on redundancyType being filled by the prefix schema. For example, with
		// redundancyType false on a version-11 group the fields run prefix, autoTieringEnabled,
		// suffix, with no pbnrK.
		if (volumeChain.isRedundancyType())
		{
			byteIndex = super.parseInteger(byteIndex, "pbnrK");
		}
		// This line dereferences the management group, so it must be set on the model object
		// before parse, as VolumeBuilder does right after construction.
		if (volumeChain.getManagementGroup().supportsVersion11())
		{
			byteIndex = parseBoolean(byteIndex, "autoTieringEnabled");
		}
		byteIndex = parseSchema(byteIndex, postPbnrkSchema);
	}

	/**
	 * Builds one VolumeChain.StoreReference from a quota, store id, auth byte, empty flag and
	 * device id array; none of its fields depend on the group version.
	 */
	public static class StoreReferenceBuilder extends
	        AbstractBuilder<VolumeChain.StoreReference>
	{
		PropertyMetaInfo          schema[]           = {
		        new PropertyMetaInfo("storeQuota", Long.class),
		        new PropertyMetaInfo("storeId", Long.class),
		        new PropertyMetaInfo("auth", Byte.class),
		        new PropertyMetaInfo("empty", Boolean.class),
		        new PropertyMetaInfo("deviceIds",
		                SaniqLongArrayProperty.class) };
		private VolumeChain.StoreReference volStoreReference = new VolumeChain.StoreReference();

		public StoreReferenceBuilder(byte[] msgBytes, int byteIndex)
		{
			super(msgBytes, byteIndex);
			setModelObject(volStoreReference);
		}

		@Override
		public void parse() throws Exception
		{
			byteIndex = parseSchema(byteIndex, schema);
		}

	}
}
