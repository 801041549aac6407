package com.hp.lhn.core.messages;

import com.hp.lhn.core.ByteConverter;

import java.lang.reflect.Method;

/**
 * Reads a 4-byte count, then for each string a 4-byte length and its bytes, and passes the
 * resulting String array to the setter.
 */
public class SaniqStringArrayProperty extends SaniqProperty {

	public SaniqStringArrayProperty(byte[] msgBytes, int byteIndex, Method setter) {
		super(msgBytes, byteIndex, setter);
	}

	@Override
	public void assignProperty(Object target) throws Exception {
		byte[] numStringsAsBytes = new byte[Integer.SIZE/8];
		System.arraycopy(msgBytes, byteIndex, numStringsAsBytes, 0, Integer.SIZE/8);
		byteIndex += Integer.SIZE/8;
		int numStrings = ByteConverter.convertBytesToInt(numStringsAsBytes);
		// Each string needs at least its 4-byte length prefix, so 3 strings need at least 12 bytes
		// left. This bounds the array size before any string is read.
		if (numStrings < 0 || (long) numStrings * (Integer.SIZE/8) > msgBytes.length - byteIndex) {
			throw new IndexOutOfBoundsException("Invalid string array length: " + numStrings);
		}
		String[] strings = new String[numStrings];
		for(int i = 0; i < strings.length; i++)
		{
			byte[] tmpBuffer = new byte[Integer.SIZE/8];
			System.arraycopy(msgBytes, byteIndex, tmpBuffer, 0, Integer.SIZE/8);
			int strLen = ByteConverter.convertBytesToInt( tmpBuffer );
			byteIndex += Integer.SIZE/8;
			if (strLen > 0) {
				if (strLen > msgBytes.length - byteIndex) {
					throw new IndexOutOfBoundsException("Invalid string length: " + strLen);
				}
				byte[] sBuf = new byte[strLen];
				System.arraycopy(msgBytes, byteIndex, sBuf, 0, strLen);
				strings[i] = new String(sBuf);
			}
			else
			{
				// A zero length stores an empty string, so no element is left null.
				strings[i] = new String();
			}
			byteIndex += strLen;
		}
		
		// Wrapping in Object[] makes the whole array a single argument; passed bare, the String[]
		// would be spread by the varargs invoke into separate arguments.
		setter.invoke(target, new Object[] { strings });
	}

	@Override
	public int getNextByteIndex() {
		return byteIndex;
	}

}
