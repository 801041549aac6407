/*
 * Reads a single Manager record from the message, starting at the byte index its creator supplies;
 * parse() runs one fixed schema with no version-dependent additions and stores the resulting
 * byteIndex.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqIntegerArrayProperty;
import com.hp.lhn.core.messages.SaniqIpAddressPortPairProperty;
import com.hp.lhn.core.messages.SaniqMd5Property;
import com.hp.lhn.core.model.Manager;

public class ManagerBuilder extends AbstractBuilder<Manager> {

	private Manager manager = new Manager();
	/**
	 * Fixed field list for every manager; unlike NsmBuilder and ServerBuilder, no extension array
	 * here depends on the management group's version.
	 */
	PropertyMetaInfo[] schema = {
			new PropertyMetaInfo("id", Long.class),
			new PropertyMetaInfo("name", String.class),
			new PropertyMetaInfo("version", String.class),
			new PropertyMetaInfo("md5", SaniqMd5Property.class),
			new PropertyMetaInfo("serialId", String.class),
			new PropertyMetaInfo("virtual", Boolean.class),
			new PropertyMetaInfo("failoverManager", Boolean.class),
			new PropertyMetaInfo("voter", Boolean.class),
			new PropertyMetaInfo("virtualMd5", SaniqMd5Property.class),
			new PropertyMetaInfo("ipAddressPortPair",
					SaniqIpAddressPortPairProperty.class),
			new PropertyMetaInfo("upgradeVersions",
					SaniqIntegerArrayProperty.class) };
	
	public ManagerBuilder(byte[] msgBytes, int byteIndex) {
		super(msgBytes,byteIndex);
		setModelObject(manager);
	}

	public void parse() throws Exception {
		byteIndex = super.parseSchema(byteIndex, schema);
	}
}
