/*
 * Builds an outgoing version request as a 128-byte buffer: the VERSION type code in byte 0 and the
 * version int in bytes 1 to 4. getLength reports those 5 bytes.
 */
package com.hp.lhn.core.messages;

import com.hp.lhn.core.ByteConverter;

public class VersionClientMessage extends SaniqClientMessage{

	private int version;
	private int length;
	
	public VersionClientMessage(int version) {
		this.version = version;
	}
	
	@Override
	public byte[] getMessage() {
     	byte[] msg = new byte[128];

		msg[0] = SaniqClientMessage.VERSION;
		byte[] versionAsBytes = ByteConverter.convertIntToBytes(version);
		System.arraycopy(versionAsBytes, 0, msg, 1, 4);

		return msg;				
	}

	@Override
	public int getLength() {
		return 5;
	}
	
}
