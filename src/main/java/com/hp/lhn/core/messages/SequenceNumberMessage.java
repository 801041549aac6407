package com.hp.lhn.core.messages;

public class SequenceNumberMessage extends SaniqMessage {

    protected long sequenceNumber;
    
    /**
     * After the type byte comes one 8-byte sequence number. The name must match setSequenceNumber
     * for the setter lookup.
     */
    PropertyMetaInfo[] schema = {
    		new PropertyMetaInfo("sequenceNumber", Long.class)
    };

    /**
     * Constructor for SequenceNumberMessage. msgBytes is the message buffer.
     * @param msgBytes
     */
    public SequenceNumberMessage(byte[] msgBytes) {
        super(msgBytes);
    }

	@Override
    public void parse() throws Exception
    {
		int byteIndex = 1; //1 as the first byte is message type
        byteIndex = parseSchema(byteIndex, schema);
    }

    /**
     * Returns the sequence number. If the property is unset then 0 will be returned.
     * @return the sequence number
     */
    public long getSequenceNumber() {
        // Before parse() runs, this returns 0.
        return sequenceNumber;
    }
    
    /**
     * Sets the sequence number. The validity of the value is not checked here.
     * @param sn
     */
    public void setSequenceNumber(long sn) {
        this.sequenceNumber = sn;
    }
    
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("Sequence Number Message\n");
        buf.append("   Sequence Number: " + sequenceNumber + "\n");
        return buf.toString();
    }
    
}
