/*
 * Reads a world wide name as two strings, node name then port name, into a WorldWideName model
 * object, storing the index parseSchema returns so a caller can resume after it.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.model.WorldWideName;

public class WorldWideNameBuilder extends AbstractBuilder<WorldWideName>
{
	private WorldWideName   wwn    = new WorldWideName();
	private PropertyMetaInfo schema[] = {
	        new PropertyMetaInfo("wwNodeName", String.class),
	        new PropertyMetaInfo("wwPortName", String.class)
	};

	public WorldWideNameBuilder(byte[] msgBytes, int byteIndex)
    {
	    super(msgBytes, byteIndex);
	    setModelObject(wwn);
    }

	@Override
	public void parse() throws Exception
    {
	    byteIndex = super.parseSchema(byteIndex, schema);
    }
}
