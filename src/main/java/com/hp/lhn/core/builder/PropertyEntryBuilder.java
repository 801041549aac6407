/*
 * Reads one PropertyEntry record (an id, name, value and time) from the caller-supplied index;
 * ManagementGroupBuilder names this builder for its propertyEntries property.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.model.PropertyEntry;

public class PropertyEntryBuilder extends AbstractBuilder<PropertyEntry> {
	private PropertyEntry propertyEntry = new PropertyEntry();
	
	public PropertyEntryBuilder(byte[] msgBytes, int byteIndex) {
		super(msgBytes, byteIndex);
		setModelObject(propertyEntry);
	}

	/**
	 * Initialized along with the object, so its position below the constructor does not matter.
	 */
	private PropertyMetaInfo[] schema = {
			new PropertyMetaInfo("id", Long.class),
			new PropertyMetaInfo("name", String.class),
			new PropertyMetaInfo("value", String.class),
			new PropertyMetaInfo("time", Long.class) };

	public void parse() throws Exception {
		byteIndex = super.parseSchema(byteIndex, schema);

	}
}
