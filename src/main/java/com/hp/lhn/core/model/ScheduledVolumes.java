/*
 * Pairs a source volume id with a target volume id plus an internal id, as one entry in a
 * schedule's volume list; all three are plain longs that stay 0 until set.
 */
package com.hp.lhn.core.model;

public class ScheduledVolumes extends ModelObject{
	
	private  static final long serialVersionUID = -1359584662164293260L;
	
	private long targetVolumeId;
	private long internalId;
	private long sourceVolumeId;
	
	
	public long getTargetVolumeId() {
		return targetVolumeId;
	}
	
	public void setTargetVolumeId(long targetVolumeId) {
		this.targetVolumeId = targetVolumeId;
	}

	public long getInternalId() {
		return internalId;
	}

	public void setInternalId(long internalId) {
		this.internalId = internalId;
	}

	public long getSourceVolumeId() {
		return sourceVolumeId;
	}

	public void setSourceVolumeId(long sourceVolumeId) {
		this.sourceVolumeId = sourceVolumeId;
	}
	
	

}
