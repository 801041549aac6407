/*
 * Reads the stack-specific part of a volume, the branch VolumeBuilder takes when the volume type
 * byte is 1. The constructor wraps the already parsed VolumeProperties in a new VolumeStack. parse
 * reads a long base schema, then the version 10, 11 and 12 blocks, each only when the model's
 * management group reports that version. The group is read after the base schema, so it must be
 * set on the model object before parse, as VolumeBuilder does.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqMd5Property;
import com.hp.lhn.core.model.VolumeProperties;
import com.hp.lhn.core.model.VolumeStack;

public class VolumeStackBuilder extends AbstractBuilder<VolumeStack>
{
	private VolumeStack     volumeStack;
	/**
	 * Base block, read for every group. Several entries name builder classes instead of value
	 * types (VolumeServerAssociationBuilder, IscsiConnectionBuilder, PrimaryRemoteIdPairBuilder,
	 * PgrBuilder). VolumeServerAssociationBuilder itself checks the group version to pick its LUN
	 * layout. primaryRemoteIdPair is the only entry here given a third argument, true.
	 */
	PropertyMetaInfo        schema[]          = {
	        new PropertyMetaInfo("name", String.class),
	        new PropertyMetaInfo("clusterId", Long.class),
	        new PropertyMetaInfo("replica", Integer.class),
	        new PropertyMetaInfo("length", Long.class),
	        new PropertyMetaInfo("actualProvisionedAmount", Long.class),
	        new PropertyMetaInfo("quotaSoft", Long.class),
	        new PropertyMetaInfo("quotaHard", Long.class),
	        new PropertyMetaInfo("initialQuota", Long.class),
	        new PropertyMetaInfo("reserveQuota", Long.class),
	        new PropertyMetaInfo("scratchQuota", Long.class),
	        new PropertyMetaInfo("thinProvision", Boolean.class),
	        new PropertyMetaInfo("checksum", Boolean.class),
	        new PropertyMetaInfo("targetDescription", String.class),
	        new PropertyMetaInfo("description", String.class),
	        new PropertyMetaInfo("volumeServerAssociations",
	                VolumeServerAssociationBuilder.class),
	        new PropertyMetaInfo("iscsiConnections",
	                IscsiConnectionBuilder.class),
	        new PropertyMetaInfo("scheduleId", Long.class),
	        new PropertyMetaInfo("backupCopyRemoteCopy", Boolean.class),
	        new PropertyMetaInfo("primaryRemoteIdPair",
	                PrimaryRemoteIdPairBuilder.class, true),
	        new PropertyMetaInfo("watermarkGroupMd5", SaniqMd5Property.class),
	        new PropertyMetaInfo("watermarkVolumeId", Long.class),
	        new PropertyMetaInfo("watermarkGroupName", String.class),
	        new PropertyMetaInfo("watermarkVolumeName", String.class),
	        new PropertyMetaInfo("remoteCopyStartTime", Long.class),
	        new PropertyMetaInfo("remoteCopyStatus", Byte.class),
	        new PropertyMetaInfo("currentSyncRemoteCopyOffset", Integer.class),
	        new PropertyMetaInfo("currentSyncRemoteCopyLength", Integer.class),
	        new PropertyMetaInfo("copyUpdate", Long.class),
	        new PropertyMetaInfo("copyPages", Long.class),
	        new PropertyMetaInfo("copyWorkingMgrId", Long.class),
	        new PropertyMetaInfo("workingWindowCopyOffset", Integer.class),
	        new PropertyMetaInfo("workingWindowCopyLength", Integer.class),
	        new PropertyMetaInfo("copyWorkingCursor", Long.class),
	        new PropertyMetaInfo("copyWorkingUpdate", Long.class),
	        new PropertyMetaInfo("copyWorkingPages", Long.class),
	        new PropertyMetaInfo("remoteCopyStatusString", String.class),
	        new PropertyMetaInfo("copyErrorTime", Long.class),
	        new PropertyMetaInfo("reservationOwner", String.class),
	        new PropertyMetaInfo("reservationIsSet", Boolean.class),
	        new PropertyMetaInfo("reservationChangeTime", Long.class),
	        new PropertyMetaInfo("pgrTime", Long.class),
	        new PropertyMetaInfo("pgrUpdateGen", Integer.class),
	        new PropertyMetaInfo("pgrs", PgrBuilder.class),
	        new PropertyMetaInfo("numberAvailability", Integer.class),
	        new PropertyMetaInfo("iscsiTargetSecret", String.class),
	        new PropertyMetaInfo("iscsiIqnName", String.class),
	        new PropertyMetaInfo("worldWideNodeName", Long.class),
	        new PropertyMetaInfo("autoGrow", Long.class),
	        new PropertyMetaInfo("autoGrowSeconds", Long.class),
	        new PropertyMetaInfo("unknown", Byte.class),
	        new PropertyMetaInfo("featureUsage", Integer.class),
	        new PropertyMetaInfo("primaryStatus", Byte.class),
	        new PropertyMetaInfo("userIo", Boolean.class),
	        new PropertyMetaInfo("vipRebalance", Boolean.class),
	        new PropertyMetaInfo("multiPortalCapable", Boolean.class),
	        new PropertyMetaInfo("attributeTime", Long.class),
	        new PropertyMetaInfo("stride",Integer.class),
	        new PropertyMetaInfo("shift",Integer.class),
	        new PropertyMetaInfo("scsiLuStatus", Byte.class),
	        new PropertyMetaInfo("pbnrEnabled", Byte.class),
	        new PropertyMetaInfo("prnrN", Integer.class),
	        new PropertyMetaInfo("pbnrK", Integer.class),
	        new PropertyMetaInfo("managedBySaniq", Boolean.class),
	        new PropertyMetaInfo("quiesced", Byte.class),
	        new PropertyMetaInfo("associatedSnapshotId", Long.class),
	        new PropertyMetaInfo("pbnrAutoSnapTriggerPageCount", Long.class),
	        new PropertyMetaInfo("pbnrAutoSnapTriggerPercent", Integer.class),
	        new PropertyMetaInfo("tmfTime", Long.class)
	}; 
	
	/**
	 * Read only for version-10 groups, continuing from the index after tmfTime.
	 */
	PropertyMetaInfo schema10_0[] = {
			new PropertyMetaInfo("foot", Integer.class),
            new PropertyMetaInfo("iserverId", Long.class),
            new PropertyMetaInfo("transportStatus", Byte.class),
            new PropertyMetaInfo("transportTime", Long.class),
            new PropertyMetaInfo("transportModified", Long.class),
            new PropertyMetaInfo("transportType", Byte.class)                              
	};

	/**
	 * Read only for version-11 groups. autoTieringEnabled is also an optional field in
	 * VolumeChainBuilder, where it sits between the prefix and suffix schemas.
	 */
	PropertyMetaInfo schema11_0[] = {
			new PropertyMetaInfo("autoTieringEnabled", Boolean.class),
			new PropertyMetaInfo("mpioStatus", Byte.class),
			new PropertyMetaInfo("sharedSnapshot", Boolean.class)
	};

	/**
	 * Version-12 block: a list of nexuses read by TransportNexusBuilder, which itself checks for
	 * version 12 before reading each nexus's two extra fields.
	 */
	PropertyMetaInfo schema12_0[]  = {
			new PropertyMetaInfo("nexuses", TransportNexusBuilder.class)
		};

	
	/**
	 * props is the model object VolumePropertiesBuilder produced; VolumeBuilder hands back the
	 * resulting VolumeStack as its Volume.
	 */
	public VolumeStackBuilder(byte[] msgBytes, int byteIndex,
	        VolumeProperties props)
	{
		super(msgBytes, byteIndex);
		volumeStack = new VolumeStack(props);
		setModelObject(volumeStack);
	}

	@Override
	public void parse() throws Exception
	{
		// Base schema first, whatever the version.
		byteIndex = parseSchema(byteIndex, schema);

		assert(volumeStack.getManagementGroup() != null);
		// The three checks run in ascending order and each is independent. For example, a group
		// reporting versions 10 and 11 but not 12 reads the base schema, schema10_0 and schema11_0
		// and then stops.
		if (volumeStack.getManagementGroup().supportsVersion10())
		{
			byteIndex = parseSchema(byteIndex, schema10_0);
		}
		if (volumeStack.getManagementGroup().supportsVersion11())
		{
			byteIndex = parseSchema(byteIndex, schema11_0);
		}
		if (volumeStack.getManagementGroup().supportsVersion12())
		{
		  byteIndex = parseSchema(byteIndex, schema12_0);
		}
	}
}
