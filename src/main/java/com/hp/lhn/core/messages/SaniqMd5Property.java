/*
 * Copies a fixed 16-byte field into a new array for the setter. byteIndex itself is not moved, so
 * getNextByteIndex adds the 16.
 */
package com.hp.lhn.core.messages;

import java.lang.reflect.Method;

public class SaniqMd5Property extends SaniqProperty {
	private static final int NUMBER_OF_BYTES = 16;
	
	public SaniqMd5Property(byte[] msgBytes, int byteIndex, Method setter) {
		super(msgBytes, byteIndex, setter);
	}


	@Override
	public void assignProperty(Object target) throws Exception {
		byte[] md5Bytes = new byte[NUMBER_OF_BYTES ];
		System.arraycopy(msgBytes, byteIndex, md5Bytes, 0, NUMBER_OF_BYTES );
		setter.invoke(target, new Object[] { md5Bytes } );
	}

	@Override
	public int getNextByteIndex() {
		return byteIndex + NUMBER_OF_BYTES;
	}

}
