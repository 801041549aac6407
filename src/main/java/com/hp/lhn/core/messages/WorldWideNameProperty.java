/*
 * Reads 8 bytes at byteIndex, reverses their order and passes the reversed array to the setter, so
 * bytes 01 to 08 are delivered as 08 to 01. getNextByteIndex returns the offset just past those 8
 * bytes.
 */
package com.hp.lhn.core.messages;

import java.lang.reflect.Method;

public class WorldWideNameProperty extends SaniqProperty {
	
	private static final int NUMBER_OF_BYTES = 8;

	public WorldWideNameProperty(byte[] msgBytes, int byteIndex, Method setter) {
		super(msgBytes, byteIndex, setter);
	}

	public void assignProperty(Object target) throws Exception {
		byte[] wwnnBytes = new byte[NUMBER_OF_BYTES];
		System.arraycopy(msgBytes, byteIndex, wwnnBytes, 0, NUMBER_OF_BYTES);
		
		// Reverse the byte order
		byte[] reversedWwnn = new byte[NUMBER_OF_BYTES];
		for(int i=0; i<NUMBER_OF_BYTES; i++) {
			reversedWwnn[NUMBER_OF_BYTES-1 - i] = wwnnBytes[i];
		}
		
		setter.invoke(target, new Object[]{reversedWwnn});
	}

	public int getNextByteIndex() {
		return byteIndex + NUMBER_OF_BYTES;
	}
	
}
