/*
 * Reads one fixed 6-byte entry, a 4-byte address then a 2-byte port, both through the
 * network-byte-order converters, and passes a single IpAddressPortPair to the setter.
 */
package com.hp.lhn.core.messages;

import com.hp.lhn.core.ByteConverter;
import com.hp.lhn.core.model.IpAddressPortPair;

import java.lang.reflect.Method;

public class SaniqIpAddressPortPairProperty extends SaniqProperty {

	public SaniqIpAddressPortPairProperty(byte[] msgBytes, int byteIndex, Method setter) {
		super(msgBytes, byteIndex, setter);
	}

	@Override
	public void assignProperty(Object target) throws Exception {
		byte[] ipAddressBytes = new byte[Integer.SIZE/8];
		System.arraycopy(msgBytes, byteIndex, ipAddressBytes, 0, Integer.SIZE/8);
		int ipAddress = ByteConverter.convertNetByteOrderToInt(ipAddressBytes);
		byteIndex += Integer.SIZE/8;
		
		byte[] portBytes = new byte[Short.SIZE/8];
		System.arraycopy(msgBytes, byteIndex, portBytes, 0, Short.SIZE/8);
		short port = ByteConverter.convertNetByteOrderToShort(portBytes);
		// byteIndex now sits 6 bytes past the start, which getNextByteIndex reports to the message
		// parser; that value is only correct after assignProperty has run.
		byteIndex += Short.SIZE/8;
		IpAddressPortPair ipPortPair = new IpAddressPortPair(ipAddress, port);
		setter.invoke(target, ipPortPair);
	}

	@Override
	public int getNextByteIndex() {
		return byteIndex;
	}

}
