/*
 * Reads a 4-byte count followed by that many 4-byte integers into an int array, passes the array
 * to the setter, and leaves byteIndex after the last element.
 */
package com.hp.lhn.core.messages;

import com.hp.lhn.core.ByteConverter;

import java.lang.reflect.Method;

public class SaniqIntegerArrayProperty extends SaniqProperty {

	public SaniqIntegerArrayProperty(byte[] msgBytes, int byteIndex, Method setter) {
		super(msgBytes, byteIndex, setter);
	}

	@Override
	public void assignProperty(Object target) throws Exception {
		byte[] numVersionsAsBytes = new byte[Integer.SIZE/8];
		System.arraycopy(msgBytes, byteIndex, numVersionsAsBytes, 0, Integer.SIZE/8);
		byteIndex += Integer.SIZE/8;
		int numVersions = ByteConverter.convertBytesToInt(numVersionsAsBytes);
		// Rejects a negative count or one whose elements would not fit in the bytes left; for
		// example, 5 elements need 20 bytes after the count. The check uses long arithmetic.
		if (numVersions < 0 || (long) numVersions * (Integer.SIZE/8) > msgBytes.length - byteIndex) {
			throw new IndexOutOfBoundsException("Invalid integer array length: " + numVersions);
		}
		int[] upgradeVersions = new int[numVersions];
		for(int i = 0; i < upgradeVersions.length; i++)
		{
			byte[] versionAsBytes = new byte[Integer.SIZE/8];
			System.arraycopy(msgBytes, byteIndex, versionAsBytes, 0, Integer.SIZE/8);			
			upgradeVersions[i] = ByteConverter.convertBytesToInt(versionAsBytes);
			byteIndex += Integer.SIZE/8;
		}
		setter.invoke(target, new Object[] { upgradeVersions });
	}

	@Override
	public int getNextByteIndex() {
		return byteIndex;
	}

}
