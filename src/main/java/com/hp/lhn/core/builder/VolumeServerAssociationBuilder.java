/*
 * Reads one volume-to-server association: a LUN id whose encoding depends on the management group
 * version, then the read, write and exclusive flags and the server id. The group must be set on
 * the model object before parse.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.ByteConverter;
import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.model.VolumeServerAssociation;

public class VolumeServerAssociationBuilder extends
        AbstractBuilder<VolumeServerAssociation>
{
	private VolumeServerAssociation volServerAssoc = new VolumeServerAssociation();
	PropertyMetaInfo                schema[]      = {
	        new PropertyMetaInfo("read", Boolean.class),
	        new PropertyMetaInfo("write", Boolean.class),
	        new PropertyMetaInfo("exclusive", Boolean.class),
	        new PropertyMetaInfo("serverId", Long.class) };

	public VolumeServerAssociationBuilder(byte[] msgBytes, int byteIndex)
    {
	    super(msgBytes, byteIndex);
	    setModelObject(volServerAssoc);
    }

	@Override
    public void parse() throws Exception
    {
	    assert (volServerAssoc.getManagementGroup() != null);

	    // Version-10 groups carry lunId directly, read by parseLong with no count before it.
	    if (volServerAssoc.getManagementGroup().supportsVersion10())
	    {
	    	byteIndex = super.parseLong(byteIndex, "lunId");
	    }
	    else
	    {
	    	// First 4 bytes have the count of luns
            byte[] tmpBuffer = new byte[ByteConverter.INT_BYTES];
            // convertBytesToInt is given a separate array of exactly INT_BYTES rather than the
            // message with an offset, so the count is copied out first.
            System.arraycopy(msgBytes, byteIndex, tmpBuffer, 0, ByteConverter.INT_BYTES);
            int numLuns = ByteConverter.convertBytesToInt(tmpBuffer);
            assert (numLuns <= 1);
            byteIndex += ByteConverter.INT_BYTES;

            // A count of 0 means no lunId, so the schema starts right after the count bytes; a
            // count of 1 means lunId follows the count.
            if (numLuns == 1)
            {
            	byteIndex = super.parseLong(byteIndex, "lunId");
            }
	    }
		byteIndex = super.parseSchema(byteIndex, schema);
    }

}
