/*
 * Reads two 8-byte ids followed by a 4-byte length and that many name bytes. It fills a
 * PrimaryRemoteIdPair, passes it to the setter, and leaves byteIndex after the name.
 */
package com.hp.lhn.core.messages;

import com.hp.lhn.core.ByteConverter;
import com.hp.lhn.core.model.PrimaryRemoteIdPair;

import java.lang.reflect.Method;

public class SaniqPrimaryRemoteIdPairProperty extends SaniqProperty {

	public SaniqPrimaryRemoteIdPairProperty(byte[] msgBytes, int byteIndex, Method setter) {
		super(msgBytes, byteIndex, setter);
	}

	@Override
	public void assignProperty(Object target) throws Exception {
		byte[] byteBuffer = new byte[Long.SIZE/8];
		System.arraycopy(msgBytes, byteIndex, byteBuffer, 0, Long.SIZE/8);
		long primaryId = ByteConverter.convertBytesToLong(byteBuffer);
		byteIndex += Long.SIZE/8;
		byteBuffer = new byte[Long.SIZE/8];
		System.arraycopy(msgBytes, byteIndex, byteBuffer, 0, Long.SIZE/8);
		long remoteId = ByteConverter.convertBytesToLong(byteBuffer);
		byteIndex += Long.SIZE/8;
		byte[] tmpBuffer = new byte[Integer.SIZE/8];
		System.arraycopy(msgBytes, byteIndex, tmpBuffer, 0, Integer.SIZE/8);
		int strLen = ByteConverter.convertBytesToInt(tmpBuffer);
		byteIndex += Integer.SIZE/8;
		String remoteElName = new String();
		// A zero length leaves the name as an empty string rather than null; the name bytes are
		// decoded with the platform default charset.
		if (strLen > 0) {
			if (strLen > msgBytes.length - byteIndex) {
				throw new IndexOutOfBoundsException("Invalid string length: " + strLen);
			}
			byte[] sBuf = new byte[strLen];
			System.arraycopy(msgBytes, byteIndex, sBuf, 0, strLen);
			remoteElName = new String(sBuf);
		}
		// For a 3-byte name the entry spans 8+8+4+3 = 23 bytes from the start index.
		byteIndex += strLen;
		PrimaryRemoteIdPair pridPair = new PrimaryRemoteIdPair();
		pridPair.setPrimaryId(primaryId);
		pridPair.setRemoteId(remoteId);
		pridPair.setRemoteElementName(remoteElName);
		setter.invoke(target, pridPair);
	}

	@Override
	public int getNextByteIndex() {
		return byteIndex;
	}

}
