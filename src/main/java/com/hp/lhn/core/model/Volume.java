/*
 * Presents a volume as a ModelObject whose data lives in a VolumeProperties delegate, and nearly
 * every getter and setter forwards straight to it. The name is the exception: it stays in the
 * inherited ModelObject state, while the id is read and written through the delegate. The
 * no-argument constructor creates a fresh VolumePropertiesImpl. The other constructor wraps the
 * caller's properties and copies their id and name into the inherited fields once. toString prints
 * a header line followed by the delegate's own text.
 */
package com.hp.lhn.core.model;

public class Volume extends ModelObject implements VolumeProperties {

	private static final long serialVersionUID = -8743978927618098232L;

	/**
	 * Never null after construction, since both constructors set it and nothing reassigns it.
	 */
	private VolumeProperties properties;
	
	public Volume() {
		properties = new VolumePropertiesImpl();
	}
	
	public Volume(VolumeProperties properties) {
		
		if ( properties == null ) {
			// Rejects null at once; otherwise every later delegating call would fail on first use.
			throw new IllegalArgumentException("Properties cannot be null");
		}
		
		this.properties = properties;
		// Copies the id and name into the inherited fields only here. Later setId calls update
		// just the delegate and setName updates just the inherited name, so the two copies can
		// drift apart.
		super.setId(this.properties.getId());
		super.setName(this.properties.getName());
		
	}
	
	
	/**
	 * Reads the inherited name, not the delegate's. setName below likewise never passes the name
	 * on to the delegate.
	 */
	public String getName() {
		return super.getName();
	}

	
	public void setName(String name) {
		super.setName(name);
	}
	
	public long getId() {
		return properties.getId();
	}

	
	public void setId(long id) {
		properties.setId(id);
	}

	
	public boolean isScratch() {
		return properties.isScratch();
	}

	
	public void setScratch(boolean scratch) {
		properties.setScratch(scratch);
	}

	
	public boolean isAutomatic() {
		return properties.isAutomatic();
	}

	
	public void setAutomatic(boolean automatic) {
		properties.setAutomatic(automatic);
	}

	
	public long getLogicalTime() {
		return properties.getLogicalTime();
	}

	
	public void setLogicalTime(long logicalTime) {
		properties.setLogicalTime(logicalTime);
	}

	
	public long getCreationTime() {
		return properties.getCreationTime();
	}

	
	public void setCreationTime(long creationTime) {
		properties.setCreationTime(creationTime);
	}

	
	public long getVolumeLockTime() {
		return properties.getVolumeLockTime();
	}

	
	public void setVolumeLockTime(long volumeLockTime) {
		properties.setVolumeLockTime(volumeLockTime);
	}

	
	public byte getVolumeLockMode() {
		return properties.getVolumeLockMode();
	}

	
	public void setVolumeLockMode(byte volumeLockMode) {
		properties.setVolumeLockMode(volumeLockMode);
	}

	
	public byte[] getMd5() {
		return properties.getMd5();
	}

	
	public void setMd5(byte[] md5) {
		properties.setMd5(md5);
	}

	
	public String getClient() {
		return properties.getClient();
	}

	
	public void setClient(String client) {
		properties.setClient(client);
	}

	
	public long getIgnoreLockTime() {
		return properties.getIgnoreLockTime();
	}

	
	public void setIgnoreLockTime(long ignoreLockTime) {
		properties.setIgnoreLockTime(ignoreLockTime);
	}

	
	public boolean isReadOnly() {
		return properties.isReadOnly();
	}

	
	public void setReadOnly(boolean readOnly) {
		properties.setReadOnly(readOnly);
	}

	
	public boolean isDeleting() {
		return properties.isDeleting();
	}

	
	public void setDeleting(boolean deleting) {
		properties.setDeleting(deleting);
	}

	
	public long getChildId() {
		return properties.getChildId();
	}

	
	public void setChildId(long id) {
		properties.setChildId(id);
	}

	public long getTime() {
		return properties.getTime();
	}

	
	public void setTime(long time) {
		properties.setTime(time);
	}

	
	public long getLastAvailableTime() {
		return properties.getLastAvailableTime();
	}

	
	public void setLastAvailableTime(long time) {
		properties.setLastAvailableTime(time);
	}

	
	public long getLastUnavailableTime() {
		return properties.getLastUnavailableTime();
	}

	
	public void setLastUnavailableTime(long time) {
		properties.setLastUnavailableTime(time);
	}

	
	public int getTotalUnavailable() {
		return properties.getTotalUnavailable();
	}

	
	public void setTotalUnavailable(int totalUnavailable) {
		properties.setTotalUnavailable(totalUnavailable);
	}


	/**
	 * Returns the live delegate, so changes made through it show up in this volume's getters.
	 */
	public VolumeProperties getVolumeProperties() {
		return properties;
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer("   Volume\n");
		buf.append(properties.toString());
		return buf.toString();
	}
	
	
}
