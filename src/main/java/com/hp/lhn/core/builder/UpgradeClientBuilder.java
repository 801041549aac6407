/*
 * Reads an upgrade client record into an UpgradeClient: id, client type byte, serial string and a
 * versions list read as an integer array property. parse hands the schema to parseSchema and keeps
 * the index it returns for the caller.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqIntegerArrayProperty;
import com.hp.lhn.core.model.UpgradeClient;

public class UpgradeClientBuilder extends AbstractBuilder<UpgradeClient>
{
	private UpgradeClient   upgradeClient = new UpgradeClient();
	private PropertyMetaInfo schema[]      = {
	        new PropertyMetaInfo("id", Long.class),
	        new PropertyMetaInfo("clientType", Byte.class),
	        new PropertyMetaInfo("serial", String.class),
	        new PropertyMetaInfo("versions",SaniqIntegerArrayProperty.class)
	                                                 };

	public UpgradeClientBuilder(byte[] msgBytes, int byteIndex)
    {
	    super(msgBytes, byteIndex);
	    setModelObject(upgradeClient);
    }

	@Override
    public void parse() throws Exception
    {
	    byteIndex = super.parseSchema(byteIndex, schema);
    }

}
