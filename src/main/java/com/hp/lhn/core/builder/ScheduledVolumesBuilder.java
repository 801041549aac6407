/*
 * Reads one ScheduledVolumes record (a target volume id, an internal id and a source volume id)
 * from the caller-supplied index; ScheduleBuilder names this builder for scheduledVolumes.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.model.ScheduledVolumes;

public class ScheduledVolumesBuilder extends AbstractBuilder<ScheduledVolumes> {

	private ScheduledVolumes scheduledVolumes = new ScheduledVolumes();
	/**
	 * The trailing comma after the last entry is allowed in Java array initializers and adds no
	 * element.
	 */
	private PropertyMetaInfo[] schema = {
			new PropertyMetaInfo("targetVolumeId", Long.class),
			new PropertyMetaInfo("internalId", Long.class),
			new PropertyMetaInfo("sourceVolumeId", Long.class), };

	public ScheduledVolumesBuilder(byte[] msgBytes, int byteIndex) {
		super(msgBytes, byteIndex);
		setModelObject(scheduledVolumes);
	}

	public void parse() throws Exception {
		byteIndex = super.parseSchema(byteIndex, schema);
	}
}
