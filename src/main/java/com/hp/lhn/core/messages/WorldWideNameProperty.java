package com.hp.lhn.core.messages;

import java.lang.reflect.Method;

public class WorldWideNameProperty extends SaniqProperty {
	
	private static final int NUMBER_OF_BYTES = 8;

	public WorldWideNameProperty(byte[] msgBytes, int byteIndex, Method setter) {
		super(msgBytes, byteIndex, setter);
	}

	public void assignProperty(Object target) throws Exception {
		byte[] wwnn1 = new byte[NUMBER_OF_BYTES];
		System.arraycopy(msgBytes, byteIndex, wwnn1, 0, NUMBER_OF_BYTES);
		
		// Reverse the byte order
		byte[] wwnn2 = new byte[NUMBER_OF_BYTES];
		for(int i=0; i<NUMBER_OF_BYTES; i++) {
			wwnn2[NUMBER_OF_BYTES-1 - i] = wwnn1[i];
		}
		
		setter.invoke(target, new Object[]{wwnn2});
	}

	public int getNextByteIndex() {
		return byteIndex + NUMBER_OF_BYTES;
	}
	
}
