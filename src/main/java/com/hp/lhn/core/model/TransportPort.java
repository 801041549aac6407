/*
 * One port of a transport: its ident string, a byte status and a list of TransportNexus objects,
 * so Transport, TransportPort and TransportNexus form a three-level tree.
 */
package com.hp.lhn.core.model;

import java.util.ArrayList;
import java.util.List;

public class TransportPort extends ModelObject {

	/**
	 * Fixed serialization version, as in Transport.
	 */
	private static final long serialVersionUID = -6038128871907455130L;
	
	private String ident;
	private byte status;
	private List<TransportNexus> transportNexuses = new ArrayList<TransportNexus>();
	
	public String getIdent() {
		return ident;
	}
	public void setIdent(String ident) {
		this.ident = ident;
	}
	public byte getStatus() {
		return status;
	}
	public void setStatus(byte status) {
		this.status = status;
	}
	public List<TransportNexus> getTransportNexuses() {
		return transportNexuses;
	}
	public void setTransportNexuses(List<TransportNexus> transportNexuses) {
		this.transportNexuses = transportNexuses;
	}
	
}
