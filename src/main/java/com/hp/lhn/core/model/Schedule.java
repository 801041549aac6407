/*
 * Holds the settings and runtime state of one schedule as a mutable bean built on ModelObject.
 * This covers timing values, retention settings, pause flags, error text and the volumes the
 * schedule covers. Each field is read and written only through its own getter and setter, with no
 * validation and no derived values. The list, array and pair fields start as empty or newly
 * created objects, so their getters do not return null on a new Schedule unless a caller sets
 * null.
 */
package com.hp.lhn.core.model;

import java.util.ArrayList;
import java.util.List;

public class Schedule extends ModelObject{
	
	/**
	 * Serialization version number for this class; keep it unchanged while instances written under
	 * it must stay readable.
	 */
	private static final long serialVersionUID = 6754722280143741247L;
	
	
	private byte type;
	private boolean managed;

	private long nameCounter;
	private long suffix;
	private long ht;
	private long st;
	private String description;
	private long startDateTime;
	private long recurNum;
	private long volumeId;
	/**
	 * Starts empty rather than null. getScheduledVolumes hands out this same list, so a caller
	 * that adds to it changes the schedule directly.
	 */
	private List<ScheduledVolumes> scheduledVolumes = new ArrayList<ScheduledVolumes>();
	
	/**
	 * retainMethod, retainMax and retainTime are stored independently; nothing here checks that
	 * they agree with each other.
	 */
	private byte retainMethod;
	private long retainMax;
	private long retainTime;
	private String errorStr;
	/**
	 * Both pairs are created when the object is built, so their getters return an object from the
	 * start. Their setters replace the reference without any check, null included.
	 */
	private PrimaryRemoteIdPair scheduledRemoteIdPair =new PrimaryRemoteIdPair();
	private PrimaryRemoteIdPair quededSnapshotScheduledRemoteIdPair=new PrimaryRemoteIdPair();
	private long copyLength;
	private long copySuffix;
	
	private boolean pause;
	private boolean unavailSinceSnap;
	private byte pauseReason;
	/**
	 * Starts as a zero-length array so callers can loop over it without a null check. The getter
	 * returns the array itself and the setter stores the one it is given, not a copy.
	 */
	private long snapshotSetVolumeIds[] = {};
	
	
	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public boolean isManaged() {
		return managed;
	}

	public void setManaged(boolean managed) {
		this.managed = managed;
	}

	public long getNameCounter() {
		return nameCounter;
	}

	public void setNameCounter(long nameCounter) {
		this.nameCounter = nameCounter;
	}

	public long getSuffix() {
		return suffix;
	}

	public void setSuffix(long suffix) {
		this.suffix = suffix;
	}

	public long getHt() {
		return ht;
	}

	public void setHt(long ht) {
		this.ht = ht;
	}

	public long getSt() {
		return st;
	}

	public void setSt(long st) {
		this.st = st;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public long getStartDateTime() {
		return startDateTime;
	}

	public void setStartDateTime(long startDateTime) {
		this.startDateTime = startDateTime;
	}

	public long getRecurNum() {
		return recurNum;
	}

	public void setRecurNum(long recurNum) {
		this.recurNum = recurNum;
	}

	public long getVolumeId() {
		return volumeId;
	}

	public void setVolumeId(long volumeId) {
		this.volumeId = volumeId;
	}

	public List<ScheduledVolumes> getScheduledVolumes() {
		return scheduledVolumes;
	}

	/**
	 * Replaces the list reference without copying, so later changes to the passed list show up
	 * here. Passing null makes getScheduledVolumes return null.
	 */
	public void setScheduledVolumes(List<ScheduledVolumes> scheduledVolumes) {
		this.scheduledVolumes = scheduledVolumes;
	}

	public byte getRetainMethod() {
		return retainMethod;
	}

	public void setRetainMethod(byte retainMethod) {
		this.retainMethod = retainMethod;
	}

	public long getRetainMax() {
		return retainMax;
	}

	public void setRetainMax(long retainMax) {
		this.retainMax = retainMax;
	}

	public long getRetainTime() {
		return retainTime;
	}

	public void setRetainTime(long retainTime) {
		this.retainTime = retainTime;
	}

	public String getErrorStr() {
		return errorStr;
	}

	public void setErrorStr(String errorStr) {
		this.errorStr = errorStr;
	}

	public boolean isPause() {
		return pause;
	}

	public void setPause(boolean pause) {
		this.pause = pause;
	}

	public long getCopyLength() {
		return copyLength;
	}

	public void setCopyLength(long copyLength) {
		this.copyLength = copyLength;
	}

	public long getCopySuffix() {
		return copySuffix;
	}

	public void setCopySuffix(long copySuffix) {
		this.copySuffix = copySuffix;
	}

	public boolean isUnavailSinceSnap() {
		return unavailSinceSnap;
	}

	public void setUnavailSinceSnap(boolean unavailSinceSnap) {
		this.unavailSinceSnap = unavailSinceSnap;
	}

	public byte getPauseReason() {
		return pauseReason;
	}

	public void setPauseReason(byte pauseReason) {
		this.pauseReason = pauseReason;
	}

	public long[] getSnapshotSetVolumeIds() {
		return snapshotSetVolumeIds;
	}

	public void setSnapshotSetVolumeIds(long[] snapshotSetVolumeIds) {
		this.snapshotSetVolumeIds = snapshotSetVolumeIds;
	}



	public PrimaryRemoteIdPair getScheduledRemoteIdPair() {
		return scheduledRemoteIdPair;
	}



	public void setScheduledRemoteIdPair(PrimaryRemoteIdPair scheduledRemoteIdPair) {
		this.scheduledRemoteIdPair = scheduledRemoteIdPair;
	}



	public PrimaryRemoteIdPair getQuededSnapshotScheduledRemoteIdPair() {
		return quededSnapshotScheduledRemoteIdPair;
	}



	public void setQuededSnapshotScheduledRemoteIdPair(
			PrimaryRemoteIdPair quededSnapshotScheduledRemoteIdPair) {
		this.quededSnapshotScheduledRemoteIdPair = quededSnapshotScheduledRemoteIdPair;
	}
	
	
}
