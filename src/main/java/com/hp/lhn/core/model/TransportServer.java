/*
 * Describes one transport server as a bean on ModelObject. It holds transport and cluster ids, a
 * status byte, a node id, an md5 byte array and the list of Transport objects it carries. Members
 * only store and return fields.
 */
package com.hp.lhn.core.model;

import java.util.ArrayList;
import java.util.List;

public class TransportServer extends ModelObject {

	private static final long serialVersionUID = -1754113808314716258L;
	
	private long transportID;
	/**
	 * Null until set. The getter returns and the setter stores the array itself, so changing its
	 * bytes changes this object.
	 */
	private byte[] md5;
	private long clusterID;
	private byte transportServerStatus;
	private byte nodeId;
	private List<Transport> transports = new ArrayList<Transport>();
	
	public long getTransportID() {
		return transportID;
	}
	public void setTransportID(long transportID) {
		this.transportID = transportID;
	}
	public byte[] getMd5() {
		return md5;
	}
	public void setMd5(byte[] md5) {
		this.md5 = md5;
	}
	public long getClusterID() {
		return clusterID;
	}
	public void setClusterID(long clusterID) {
		this.clusterID = clusterID;
	}
	public byte getTransportServerStatus() {
		return transportServerStatus;
	}
	public void setTransportServerStatus(byte transportServerStatus) {
		this.transportServerStatus = transportServerStatus;
	}	
	public byte getNodeId() {
		return nodeId;
	}
	public void setNodeId(byte nodeId) {
		this.nodeId = nodeId;
	}
	public List<Transport> getTransports() {
		return transports;
	}
	public void setTransports(List<Transport> transports) {
		this.transports = transports;
	}
	
	
}
