/*
 * Reads one Schedule record from the caller-supplied index using a single fixed schema. Nested
 * entries are handled by the builders it names, ScheduledVolumesBuilder and
 * PrimaryRemoteIdPairBuilder. After the whole management group is parsed, ManagementGroupBuilder
 * uses the volumeId read here to attach the schedule to its VolumeStack.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqLongArrayProperty;
import com.hp.lhn.core.model.Schedule;

public class ScheduleBuilder extends AbstractBuilder<Schedule> {
	private Schedule schedule = new Schedule();
	/**
	 * The two remote-id-pair entries are the only ones here built with a third constructor
	 * argument, true; the other builder-typed entry, scheduledVolumes, omits it.
	 */
	private PropertyMetaInfo[] schema = {
			new PropertyMetaInfo("id", Long.class),
			new PropertyMetaInfo("name", String.class),
			new PropertyMetaInfo("type", Byte.class),
			new PropertyMetaInfo("managed", Boolean.class),
			new PropertyMetaInfo("nameCounter", Long.class),
			new PropertyMetaInfo("suffix", Long.class),
			new PropertyMetaInfo("ht", Long.class),
			new PropertyMetaInfo("st", Long.class),
			new PropertyMetaInfo("description", String.class),
			new PropertyMetaInfo("startDateTime", Long.class),
			new PropertyMetaInfo("recurNum", Long.class),
			new PropertyMetaInfo("volumeId", Long.class),
			new PropertyMetaInfo("scheduledVolumes",
					ScheduledVolumesBuilder.class),
			new PropertyMetaInfo("retainMethod", Byte.class),
			new PropertyMetaInfo("retainMax", Long.class),
			new PropertyMetaInfo("retainTime", Long.class),
			new PropertyMetaInfo("errorStr", String.class),
			new PropertyMetaInfo("scheduledRemoteIdPair",
					PrimaryRemoteIdPairBuilder.class, true),
			new PropertyMetaInfo("quededSnapshotScheduledRemoteIdPair",
					PrimaryRemoteIdPairBuilder.class, true),
			new PropertyMetaInfo("copyLength", Long.class),
			new PropertyMetaInfo("copySuffix", Long.class),
			new PropertyMetaInfo("pause", Boolean.class),
			new PropertyMetaInfo("unavailSinceSnap", Boolean.class),
			new PropertyMetaInfo("pauseReason", Byte.class),
			new PropertyMetaInfo("snapshotSetVolumeIds",
					SaniqLongArrayProperty.class) };

	public ScheduleBuilder(byte[] msgBytes, int byteIndex) {
		super(msgBytes, byteIndex);
		setModelObject(schedule);
	}

	public void parse() throws Exception {
		// Reads every field in one pass; unlike ServerBuilder, this builder does not consult the
		// management group's version.
		byteIndex = super.parseSchema(byteIndex, schema);
	}
}
