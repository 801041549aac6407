/*
 * Decodes a version reply by reading one integer property, version, starting at the second byte of
 * the message; toString prints it under a Version Message heading.
 */
package com.hp.lhn.core.messages;

public class VersionMessage extends SaniqMessage {
	
	protected int version;
	PropertyMetaInfo[] schema = {
			new PropertyMetaInfo("version", Integer.class)
	};	
	
	public VersionMessage(byte[] msgBytes) {
		super(msgBytes);
	}
	
	@Override
	public void parse() throws Exception {
		int byteIndex = 1;
		byteIndex = super.parseSchema(byteIndex, schema);
	}

	public int getVersion() {
		return this.version;
	}
	public void setVersion(int v) {
		this.version = v;
	}
	
	public String toString() {
		StringBuffer buf = new StringBuffer("Version Message\n");
		buf.append("   Version: " + version + "\n");
		return buf.toString();	
	}	
}
