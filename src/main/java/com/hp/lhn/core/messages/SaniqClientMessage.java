/*
 * Type codes placed in the first byte of outgoing client messages, plus the two operations each
 * concrete message supplies: its encoded buffer and its length.
 */
package com.hp.lhn.core.messages;

public abstract class SaniqClientMessage {
	public static final byte VERSION = 0x00;
	public static final byte STATUS = 0x01;
	public static final byte SEQNO = 0x02;
	public static final byte STATISTICS = 0x03;
	public static final byte OP = 0x04;
	public static final byte GLOBAL = 0x05;
	public static final byte OP_RESULT = 0x06;
	public static final byte INFO = 0x07;
	public static final byte INFO_REPLY = 0x08;
	public static final byte COMMAND = 0x09;
	public static final byte COMMAND_REPLY = 0x0A;

	public abstract byte[] getMessage();

	public abstract int getLength();

}
