/*
 * Decodes a management-group message into a ManagementGroup model object and then cross-links
 * parts of the result. The constructor fixes the read position at offset 1 and registers the group
 * as the model. parse() walks the base schema and then the version-specific extension schemas, and
 * each read resumes at the byteIndex the previous one returned. Schema entries typed with builder
 * classes, such as ManagerBuilder, NsmBuilder, ScheduleBuilder and ServerBuilder, name the
 * builders for nested records. After the bytes are read, the caller's credentials are attached and
 * schedules and servers are hung off VolumeStack volumes for navigation.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqMd5Property;
import com.hp.lhn.core.messages.WorldWideNameProperty;
import com.hp.lhn.core.model.ManagementGroup;
import com.hp.lhn.core.model.Schedule;
import com.hp.lhn.core.model.Volume;
import com.hp.lhn.core.model.VolumeServerAssociation;
import com.hp.lhn.core.model.VolumeStack;

public class ManagementGroupBuilder extends AbstractBuilder<ManagementGroup> {
	/**
	 * The model being filled; it is created eagerly so the constructor can register it and link it
	 * to itself before parse() runs.
	 */
	protected ManagementGroup managementGroup = new ManagementGroup();
	/**
	 * Held only until parse() finishes reading, then handed to the group through setCredentials
	 * together with the password.
	 */
	private final String userName;
	private final String password;
	/**
	 * Base properties that are read in every case; parse() passes this array to parseSchema first,
	 * starting at byteIndex, and the versioned arrays below are read only after it.
	 */
	PropertyMetaInfo[] schema = {
			new PropertyMetaInfo("version", Integer.class),
			new PropertyMetaInfo("internalVersion", Integer.class),
			new PropertyMetaInfo("sequenceNumber", Long.class),
			new PropertyMetaInfo("name", String.class),
			new PropertyMetaInfo("md5", SaniqMd5Property.class),
			new PropertyMetaInfo("time", Long.class),
			new PropertyMetaInfo("id", Long.class),
			new PropertyMetaInfo("managerSequenceNumber", Long.class),
			new PropertyMetaInfo("managers", ManagerBuilder.class),
			new PropertyMetaInfo("nsms", NsmBuilder.class),
			new PropertyMetaInfo("clusters", ClusterBuilder.class),
			new PropertyMetaInfo("volumes", VolumeBuilder.class),
			new PropertyMetaInfo("volumeStackChains",
					VolumeStackChainBuilder.class),
			new PropertyMetaInfo("dbdClients", DbdClientBuilder.class),
			new PropertyMetaInfo("servers", ServerBuilder.class),
			new PropertyMetaInfo("serverPerformances",
					ServerPerformanceBuilder.class),
			new PropertyMetaInfo("schedules", ScheduleBuilder.class),
			new PropertyMetaInfo("remoteManagementGroups",
					RemoteManagementGroupBuilder.class),
			new PropertyMetaInfo("displayRemoteCopyInfos",
					DisplayRemoteCopyInfoBuilder.class),
			new PropertyMetaInfo("sites", SiteBuilder.class),
			new PropertyMetaInfo("storeClusterShare", Boolean.class),
			new PropertyMetaInfo("managerSyncBandwidth", Long.class),
			new PropertyMetaInfo("storeSyncBandwidth", Long.class),
			new PropertyMetaInfo("registeredForVMan", Boolean.class),
			new PropertyMetaInfo("replyNumFromManager", Long.class),
			new PropertyMetaInfo("userLatestDatabaseOperation", String.class),
			new PropertyMetaInfo("licenseData", String.class),
			new PropertyMetaInfo("timeBomb", Long.class),
			new PropertyMetaInfo("timeBombStatus", Byte.class),
			new PropertyMetaInfo("scriptingEnabledMask", Integer.class),
			new PropertyMetaInfo("iscsiTargetPrefix", String.class),
			new PropertyMetaInfo("volumeLists", VolumeListBuilder.class),
			new PropertyMetaInfo("liveEntries", LiveEntryBuilder.class),
			new PropertyMetaInfo("availMode", Byte.class),
			new PropertyMetaInfo("metaDataVersionGoal", Short.class),
			new PropertyMetaInfo("versionGoalSeqNum", Long.class),
			new PropertyMetaInfo("versionGoal", Integer.class),
			new PropertyMetaInfo("propertyEntries",
					PropertyEntryBuilder.class),
			new PropertyMetaInfo("windowSyncCount", Integer.class),
			new PropertyMetaInfo("windowSync", Boolean.class),
			new PropertyMetaInfo("managersAreInAutoUpgradeMode", Boolean.class),
			new PropertyMetaInfo("upgradeClients", UpgradeClientBuilder.class),
			new PropertyMetaInfo("defaultAutoGrow", Long.class),
			new PropertyMetaInfo("defaultAutoGrowSeconds", Long.class),
			new PropertyMetaInfo("defaultInitialQuota", Long.class),
			new PropertyMetaInfo("defaultReserveQuota", Long.class),
			new PropertyMetaInfo("defaultScratchQuota", Long.class),
			new PropertyMetaInfo("defaultStride", Integer.class),
			new PropertyMetaInfo("pbnrAutoSnapPageCount", Long.class),
			new PropertyMetaInfo("pbnrAutoSnapPercent", Integer.class),
			new PropertyMetaInfo("numberOfForcedQuorums", Long.class),
			new PropertyMetaInfo("mostRecentForcedQuorum", Long.class),
			new PropertyMetaInfo("dsmTestVersion", Integer.class) };

	/**
	 * Extra properties read immediately after the base schema, and only when the group reports
	 * supportsVersion10().
	 */
	PropertyMetaInfo[] schema10_0 = {
			new PropertyMetaInfo("transportServers", TransportServerBuilder.class),
			new PropertyMetaInfo("targetwwn", WorldWideNameProperty.class) };
	
	/**
	 * Read after schema10_0 when that applied, and only when supportsVersion11() is true.
	 */
	PropertyMetaInfo[] schema11_0 = { 
				new PropertyMetaInfo("fiberChannleActivePaths", Integer.class),
				new PropertyMetaInfo("testCoordinatprManagerId", Long.class)};
	
	/**
	 * Last extension block, read only when supportsVersion11dot5() is true.
	 */
	PropertyMetaInfo[] schema11_5 = { new PropertyMetaInfo("unmapEnabled", Boolean.class)};
	
	public ManagementGroupBuilder(byte[] msgBytes, String userName,
			String password) {
		// Top-level parsing begins at index 1 rather than 0; the nested builders in this package
		// take their start index as a constructor argument instead.
		super(msgBytes, 1);
		this.userName = userName;
		this.password = password;
		setModelObject(managementGroup);
		// The group references itself so that asking a model object for getManagementGroup() also
		// works on the group; NsmBuilder and ServerBuilder make their version checks through that
		// call.
		managementGroup.setManagementGroup(managementGroup);
	}

	public void parse() throws Exception {
		// Must come first: the supportsVersion checks below are consulted only after this pass has
		// populated the group's base properties, including its version fields.
		byteIndex = parseSchema(byteIndex, schema);
		// The extension blocks are each conditional and are read in ascending version order; for
		// example, a group where supportsVersion10() and supportsVersion11() hold but
		// supportsVersion11dot5() does not reads schema, schema10_0 and schema11_0, and never
		// reads unmapEnabled.
		if (managementGroup.supportsVersion10()) {
			byteIndex = parseSchema(byteIndex, schema10_0);
		}
		if (managementGroup.supportsVersion11()) {
			byteIndex = parseSchema(byteIndex, schema11_0);
		}
		if (managementGroup.supportsVersion11dot5()) {
			byteIndex = parseSchema(byteIndex, schema11_5);
		}
		// Credentials come from the caller, not from the message, and are applied only once the
		// bytes are fully read.
		managementGroup.setCredentials(userName, password);

		// add references between the model objects so we can provide navigation
		// from a volume to its schedules and servers
		for (Schedule schedule : managementGroup.getSchedules()) {
			// Schedules reference their volume by id (ScheduleBuilder's volumeId property); a
			// schedule whose id matches no volume, or matches one that is not a VolumeStack, is
			// left unattached without error.
			Volume volume = managementGroup
					.getVolumeForId(schedule.getVolumeId());
			if (volume != null && volume instanceof VolumeStack) {
				((VolumeStack) volume).addSchedule(schedule);
			}
		}

		// Only VolumeStack volumes get servers attached; other Volume subtypes are passed over.
		for (Volume volume : managementGroup.getVolumes()) {
			if (volume instanceof VolumeStack) {
				VolumeStack vol = (VolumeStack) volume;
				for (VolumeServerAssociation volServAsso : vol
						.getVolumeServerAssociations()) {
					// The association's server id is used as the key for getServerForVolumeListId,
					// so the server is matched through its volume list id; an association holding
					// 7 adds whichever server the group maps to volume list 7.
					long volumeListId = volServAsso.getServerId();
					vol.addServer(managementGroup
							.getServerForVolumeListId(volumeListId));
				}
			}
		}
	}

	@Override
	public String toString() {
		// Delegates entirely to the model, so the text reflects the group's current state whether
		// or not parse() has run.
		return managementGroup.toString();
	}
}
