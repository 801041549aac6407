/*
 * Model object carrying a single int, volumeStackChain, with its getter and setter.
 */
package com.hp.lhn.core.model;

public class VolumeStackChain extends ModelObject {

	private static final long serialVersionUID = 2552984165633798878L;

	private int volumeStackChain;
	
	public int getVolumeStackChain() {
		return volumeStackChain;
	}
	public void setVolumeStackChain(int volumeStackChain) {
		this.volumeStackChain = volumeStackChain;
	}
}
