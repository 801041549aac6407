/*
 * Builds a statistics request: the STATISTICS type byte followed by eight bytes converted from the
 * long 0, in a 128-byte buffer of which getLength reports 9.
 */
package com.hp.lhn.core.messages;

import com.hp.lhn.core.ByteConverter;

public class StatisticsClientMessage extends SaniqClientMessage {

    @Override
    public int getLength() {
        return 9;
    }

    @Override
    public byte[] getMessage() {
        byte [] msg = new byte[128];
        msg[0] = SaniqClientMessage.STATISTICS;
        final byte[] versionAsBytes =  ByteConverter.convertLongToBytes( 0x0L );
        System.arraycopy(versionAsBytes, 0, msg, 1, 8);
        return msg;
    }
}
