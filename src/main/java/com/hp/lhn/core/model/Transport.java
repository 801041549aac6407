/*
 * Holds a transport's byte type and its TransportPort list, which starts empty and is handed out
 * by reference.
 */
package com.hp.lhn.core.model;

import java.util.ArrayList;
import java.util.List;

public class Transport extends ModelObject {

	/**
	 * Fixed so serialization doesn't derive a version from the class's members.
	 */
	private static final long serialVersionUID = 4520960372918564113L;
	
	private byte type;
	private List<TransportPort> transportPorts = new ArrayList<TransportPort>();
	
	public byte getType() {
		return type;
	}
	public void setType(byte type) {
		this.type = type;
	}
	public List<TransportPort> getTransportPorts() {
		return transportPorts;
	}
	public void setTransportPorts(List<TransportPort> transportPorts) {
		this.transportPorts = transportPorts;
	}
	
}
