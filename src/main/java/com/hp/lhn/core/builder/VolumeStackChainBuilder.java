/*
 * Reads a single integer named volumeStackChain into a VolumeStackChain. parse hands the one-entry
 * schema to parseSchema and keeps the index it returns so the caller can continue from there.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.model.VolumeStackChain;

public class VolumeStackChainBuilder extends AbstractBuilder<VolumeStackChain>
{
	VolumeStackChain           chain         = new VolumeStackChain();
	private PropertyMetaInfo[] schema        = { new PropertyMetaInfo(
	                                                 "volumeStackChain",
	                                                 Integer.class) };

	public VolumeStackChainBuilder(byte[] msgBytes, int byteIndex)
	{
		super(msgBytes, byteIndex);
		setModelObject(chain);
	}

	@Override
	public void parse() throws Exception
	{
		byteIndex = super.parseSchema(byteIndex, schema);
	}

}
