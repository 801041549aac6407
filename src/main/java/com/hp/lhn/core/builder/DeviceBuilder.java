/*
 * Decodes a device record into a Device by reading a fixed, version-independent list of fields;
 * after parse() the cursor sits just past the metadata schema field.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.model.Device;

public class DeviceBuilder extends AbstractBuilder<Device> {

	final private Device device = new Device();

	/**
	 * Field order is wire order. Every entry is a scalar, so moving or removing one shifts the
	 * offset of every later field and of any record that follows.
	 */
	PropertyMetaInfo[] schema = {
			new PropertyMetaInfo("id", Long.class),
			new PropertyMetaInfo("name", String.class),
			new PropertyMetaInfo("journal", Boolean.class),
			new PropertyMetaInfo("deleting", Boolean.class),
			new PropertyMetaInfo("length", Long.class),
			new PropertyMetaInfo("numPages", Long.class),
            new PropertyMetaInfo("metadataVersionMinimum", Short.class),
            new PropertyMetaInfo("metadataVersionMaximum", Short.class),
            new PropertyMetaInfo("metadataSchema", Byte.class)
	};
	
	/**
	 * The model object is attached in the constructor because a parent builder attaches the
	 * management group to it before calling parse().
	 */
	public DeviceBuilder(byte[] msgBytes, int byteIndex) {
		super(msgBytes, byteIndex);
		setModelObject(device);
	}
	
	@Override
    public void parse() throws Exception {
        byteIndex = super.parseSchema(byteIndex, schema);
    }
}
