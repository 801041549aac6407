/*
 * Reads one RemoteManager record from the caller-supplied index: a login name, a login password
 * and an array of address/port pairs. RemoteManagementGroupBuilder names this builder for
 * remoteManagers.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqArrayIpAddressPortPairProperty;
import com.hp.lhn.core.model.RemoteManager;

public class RemoteManagerBuilder extends AbstractBuilder<RemoteManager> {

	private RemoteManager remoteManager = new RemoteManager();
	/**
	 * The last entry holds an array of address/port pairs, unlike ManagerBuilder's single
	 * ipAddressPortPair.
	 */
	PropertyMetaInfo[] schema = {
			new PropertyMetaInfo("loginUsername", String.class),
			new PropertyMetaInfo("loginUserPassword", String.class),
			new PropertyMetaInfo("ipAddressPortPairs",
					SaniqArrayIpAddressPortPairProperty.class) };

	public RemoteManagerBuilder(byte[] msgBytes, int byteIndex) {
		super(msgBytes, byteIndex);
		setModelObject(remoteManager);
	}

	public void parse() throws Exception {
		byteIndex = super.parseSchema(byteIndex, schema);
	}
}
