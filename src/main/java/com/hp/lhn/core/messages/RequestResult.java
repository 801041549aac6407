/*
 * Decodes a result message whose bytes follow a leading type byte. The schema below drives
 * SaniqMessage.parseSchema, which reads each field in order and stores it through the matching
 * bean setter found by introspection.
 */
package com.hp.lhn.core.messages;

public class RequestResult extends SaniqMessage {
	private long requestNumber;
	private int databaseVersion;
	private byte type;
	private String errorMsg;
	private long sequenceNumber;
	
	/**
	 * Entry order is the wire order, and each name must match a setter. After the type byte the
	 * layout is 8, 4 and 1 bytes, then a 4-byte length plus that many string bytes, then 8 bytes,
	 * so an errorMsg of "ok" gives 1+8+4+1+4+2+8 = 28 bytes.
	 */
	PropertyMetaInfo[] schema = {
		new PropertyMetaInfo("requestNumber", Long.class),
		new PropertyMetaInfo("databaseVersion", Integer.class),
		new PropertyMetaInfo("type", Byte.class),
		new PropertyMetaInfo("errorMsg", String.class),
		new PropertyMetaInfo("sequenceNumber", Long.class)
	};
	
	public RequestResult(byte[] msgBytes) {
		super(msgBytes);
	}
	
	@Override
	public void parse() throws Exception {
		int byteIndex = 1;  // account for the type byte
		byteIndex = parseSchema(byteIndex, schema);
	}

	public long getRequestNumber() {
		return requestNumber;
	}

	public void setRequestNumber(long requestNumber) {
		this.requestNumber = requestNumber;
	}

	public int getDatabaseVersion() {
		return databaseVersion;
	}

	public void setDatabaseVersion(int databaseVersion) {
		this.databaseVersion = databaseVersion;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public long getSequenceNumber() {
		return sequenceNumber;
	}

	public void setSequenceNumber(long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

}
