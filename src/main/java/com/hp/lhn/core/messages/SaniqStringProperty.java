package com.hp.lhn.core.messages;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * This property processor handles the Saniq fixed length string type: a
 * nul terminated string in a field of 128 bytes.
 */
public class SaniqStringProperty extends SaniqProperty {
	private static final int NUMBER_OF_BYTES = 128;

	public SaniqStringProperty(byte[] msgBytes, int byteIndex, Method setter) {
		super(msgBytes, byteIndex, setter);
	}
	public SaniqStringProperty(List<String> reqParams) {
		super(reqParams);
	}

	/**
	 * Logic:
	 * <ul>
	 * <li>Iterate over the 128 string bytes
	 * <li>Catch a 0 byte and then act on the contents of the byte buffer - a
	 * nul character means an empty string
	 * </ul>
	 */
	@Override
	public void assignProperty(Object target) throws Exception {
		byte[] strBytes = new byte[NUMBER_OF_BYTES];
		int byteCount;
		// Reading stops at the first nul, but getNextByteIndex always skips the full 128 bytes. A
		// field with no nul yields all 128 bytes as the string.
		for (byteCount = 0; byteCount < NUMBER_OF_BYTES; byteCount++) {
			byte b = msgBytes[byteIndex + byteCount];
			if (b == 0x00) {
				break;
			}
			strBytes[byteCount] = b;
		}
		String propValue = new String(strBytes, 0, byteCount, "UTF8"); // no need to subtract one here: the loop guarantees no nul byte is here
		setter.invoke(target, propValue );
	}

	@Override
    public int getNextByteIndex() {
        return byteIndex + NUMBER_OF_BYTES;
    }
	
	@Override
	public void addRequestProperty(List<Byte> requestBytes) {
		byte[] buf = new byte[NUMBER_OF_BYTES];
		// With no parameters, the field is sent as 128 nul bytes, which reads back as an empty
		// string.
		if (requestParameters != null && requestParameters.size() > 0) {
			byte[] val;
			try {
				val = requestParameters.get(0).toString().getBytes("UTF8");
			} catch (UnsupportedEncodingException uee) {
				val = requestParameters.get(0).toString().getBytes();
			}
			// the last byte is left as the nul terminator
			for (int i = 0; i < NUMBER_OF_BYTES-1 && i < val.length; i++) {
				buf[i] = val[i];
			}
		}
		
		for (byte b : buf) {
			requestBytes.add(b);
		}		
	}

}
