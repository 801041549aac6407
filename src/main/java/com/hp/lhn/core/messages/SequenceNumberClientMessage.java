/*
 * Encodes a sequence-number request: the SEQNO type byte followed by the 8 bytes of the number.
 */
package com.hp.lhn.core.messages;

import com.hp.lhn.core.ByteConverter;

public class SequenceNumberClientMessage extends SaniqClientMessage {
    private long sequenceNumber;

    public SequenceNumberClientMessage(long seqNumber) {
        this.sequenceNumber = seqNumber;
    }

    @Override
    public int getLength() {
        // (8 + 64) / 8 = 9 bytes, the type byte plus the long. The buffer from getMessage is 128
        // bytes, with everything past index 8 left zero.
        return (Byte.SIZE + Long.SIZE)/8;
    }

    @Override
    public byte[] getMessage() {
        byte[] msg = new byte[128];
        msg[0] = SaniqClientMessage.SEQNO;
        final byte[] sequenceNumberAsBytes = ByteConverter.convertLongToBytes( sequenceNumber );
        System.arraycopy(sequenceNumberAsBytes, 0, msg, 1, 8);
        return msg;
    }

}
