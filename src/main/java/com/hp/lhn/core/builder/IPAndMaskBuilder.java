/*
 * Decodes an IP address and subnet mask pair into an IPAndMask, using the IP address property type
 * for both fields.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqIpAddressProperty;
import com.hp.lhn.core.model.IPAndMask;

public class IPAndMaskBuilder extends AbstractBuilder<IPAndMask> {
	
	final private IPAndMask ipAndMask = new IPAndMask();
	
	/**
	 * Neither entry is a builder class, so both go to the inherited property parser, address first
	 * and then mask.
	 */
	PropertyMetaInfo[] schema = {
		new PropertyMetaInfo("ipAddr", SaniqIpAddressProperty.class),
		new PropertyMetaInfo("subnetMask", SaniqIpAddressProperty.class)
	};
	
	public IPAndMaskBuilder(byte[] msgBytes, int byteIndex) {
		super(msgBytes, byteIndex);
		setModelObject(ipAndMask);
	}
	
	@Override
    public void parse() throws Exception {
        byteIndex = super.parseSchema(byteIndex, schema);
    }
}
