/*
 * Wraps a single int performance value for a server in a ModelObject; the value is 0 until set.
 */
package com.hp.lhn.core.model;

public class ServerPerformance extends ModelObject {

	private static final long serialVersionUID = -5113513442071796875L;
	
	
	private int serverPerformance;

	public int getServerPerformance() {
		return serverPerformance;
	}

	public void setServerPerformance(int serverPerformance) {
		this.serverPerformance = serverPerformance;
	}
	
}
