/*
 * Records one initiator-to-target connection as a bean on ModelObject. It holds three initiator
 * strings, the target port name, a status byte, and ids that point at a server volume list and a
 * transport server. Each member stores or returns its field with no checks, so the strings may be
 * null and the ids default to 0.
 */
package com.hp.lhn.core.model;

public class TransportNexus extends ModelObject {
	
	private static final long serialVersionUID = -2014949112574764360L;
	private String initiatorPortIdent;
	private String initiatorPortName;
	private String initiatorName;
	/**
	 * Held as a raw byte; this class defines no meaning for its values.
	 */
	private byte status;
	private long serverVolumeListId;
	private String targetPortName;
	private long transportServerId;
	
	public String getInitiatorPortIdent() {
		return initiatorPortIdent;
	}
	public void setInitiatorPortIdent(String initiatorPortIdent) {
		this.initiatorPortIdent = initiatorPortIdent;
	}
	public String getInitiatorPortName() {
		return initiatorPortName;
	}
	public void setInitiatorPortName(String initiatorPortName) {
		this.initiatorPortName = initiatorPortName;
	}
	public String getInitiatorName() {
		return initiatorName;
	}
	public void setInitiatorName(String initiatorName) {
		this.initiatorName = initiatorName;
	}
	public byte getStatus() {
		return status;
	}
	public void setStatus(byte status) {
		this.status = status;
	}
	public long getServerVolumeListId() {
		return serverVolumeListId;
	}
	public void setServerVolumeListId(long serverVolumeListId) {
		this.serverVolumeListId = serverVolumeListId;
	}
	public String getTargetPortName() {
		return targetPortName;
	}
	public void setTargetPortName(String targetPortName) {
		this.targetPortName = targetPortName;
	}
	public long getTransportServerId() {
		return transportServerId;
	}
	public void setTransportServerId(long transportServerId) {
		this.transportServerId = transportServerId;
	}
	
}
