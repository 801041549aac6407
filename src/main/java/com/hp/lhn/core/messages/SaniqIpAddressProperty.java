/*
 * Reads one 4-byte address as an int and passes it to the setter.
 */
package com.hp.lhn.core.messages;

import com.hp.lhn.core.ByteConverter;

import java.lang.reflect.Method;

public class SaniqIpAddressProperty extends SaniqProperty {

	public SaniqIpAddressProperty(byte[] msgBytes, int byteIndex, Method setter) {
		super(msgBytes, byteIndex, setter);
	}

	@Override
	public void assignProperty(Object target) throws Exception {
		byte[] ipAddressBytes = new byte[Integer.SIZE/8];
		System.arraycopy(msgBytes, byteIndex, ipAddressBytes, 0, Integer.SIZE/8);
		setter.invoke(target, ByteConverter.convertNetByteOrderToInt(ipAddressBytes));
	}

	@Override
	public int getNextByteIndex() {
		// assignProperty never advances byteIndex, so the 4 bytes are added here, and the result
		// is the same whether or not assignProperty ran.
		return byteIndex + Integer.SIZE/8;
	}

}
