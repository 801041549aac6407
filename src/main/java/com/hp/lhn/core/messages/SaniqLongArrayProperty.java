/*
 * Reads a 4-byte count followed by that many 8-byte longs into a long array for the setter,
 * leaving byteIndex after the last element.
 */
package com.hp.lhn.core.messages;

import com.hp.lhn.core.ByteConverter;

import java.lang.reflect.Method;

public class SaniqLongArrayProperty extends SaniqProperty {

	public SaniqLongArrayProperty(byte[] msgBytes, int byteIndex, Method setter) {
		super(msgBytes, byteIndex, setter);
	}

	@Override
	public void assignProperty(Object target) throws Exception {
		byte[] numLongsAsBytes = new byte[Integer.SIZE/8];
		System.arraycopy(msgBytes, byteIndex, numLongsAsBytes, 0, Integer.SIZE/8);
		byteIndex += Integer.SIZE/8;
		int numLongs = ByteConverter.convertBytesToInt(numLongsAsBytes);
		// Each element needs 8 bytes, so a count of 4 needs 32 bytes left after the count. A
		// negative or larger count throws before any array is allocated.
		if (numLongs < 0 || (long) numLongs * (Long.SIZE/8) > msgBytes.length - byteIndex) {
			throw new IndexOutOfBoundsException("Invalid long array length: " + numLongs);
		}
		long[] longs = new long[numLongs];
		for(int i = 0; i < longs.length; i++)
		{
			byte[] longAsBytes = new byte[Long.SIZE/8];
			System.arraycopy(msgBytes, byteIndex, longAsBytes, 0, Long.SIZE/8);
			longs[i] = ByteConverter.convertBytesToLong(longAsBytes);
			byteIndex += Long.SIZE/8;
		}
		setter.invoke(target, new Object[] { longs });
	}

	@Override
	public int getNextByteIndex() {
		return byteIndex;
	}

}
