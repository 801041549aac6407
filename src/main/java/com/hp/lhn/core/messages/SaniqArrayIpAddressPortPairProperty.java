/*
 * Reads a count-prefixed list of address/port entries starting at the given index and builds one
 * IpAddressPortPair per 6-byte entry. It hands the list to the setter and leaves byteIndex just
 * past the last entry for getNextByteIndex.
 */
package com.hp.lhn.core.messages;

import com.hp.lhn.core.ByteConverter;
import com.hp.lhn.core.model.IpAddressPortPair;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class SaniqArrayIpAddressPortPairProperty extends SaniqProperty {
	
	public SaniqArrayIpAddressPortPairProperty(byte[] msgBytes, int byteIndex, Method setter) {
		super(msgBytes, byteIndex, setter);
	}

	@Override
	public void assignProperty(Object target) throws Exception {
		byte[] lengthAsBytes = new byte[4];
		System.arraycopy(msgBytes, byteIndex, lengthAsBytes, 0, 4);
		byteIndex += 4;
		int length = ByteConverter.convertBytesToInt(lengthAsBytes);
		// Each entry takes 4 address bytes and 2 port bytes. The product is computed as a long so
		// a huge count cannot overflow int, and a count of 3 needs at least 18 bytes left after
		// the prefix.
		if (length < 0 || (long) length * 6 > msgBytes.length - byteIndex) {
			throw new IndexOutOfBoundsException("Invalid address array length: " + length);
		}
		List<IpAddressPortPair> ipPortPairs = new ArrayList<IpAddressPortPair>();
		for (int i = 0; i < length; i++) {
			byte[] ipAddressBytes = new byte[4];
			System.arraycopy(msgBytes, byteIndex, ipAddressBytes, 0, 4);
			int ipAddress = ByteConverter.convertNetByteOrderToInt(ipAddressBytes);
			byteIndex += 4;
			
			byte[] portBytes = new byte[2];
			System.arraycopy(msgBytes, byteIndex, portBytes, 0, 2);
			short port = ByteConverter.convertNetByteOrderToShort(portBytes);
			byteIndex += 2;
			IpAddressPortPair ipPortPair = new IpAddressPortPair(ipAddress, port);
			ipPortPairs.add(ipPortPair);
		}
		setter.invoke(target, ipPortPairs);
	}

	@Override
	public int getNextByteIndex() {
		return byteIndex;
	}

}
