/*
 * Decodes a device group (id, name and a list of device ids) into a DeviceGroup at the given
 * offset.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqLongArrayProperty;
import com.hp.lhn.core.model.DeviceGroup;

public class DeviceGroupBuilder extends AbstractBuilder<DeviceGroup> {
	
	final private DeviceGroup deviceGroup = new DeviceGroup();
	
	/**
	 * deviceIds uses an array property class, not a builder class, so it goes through the
	 * inherited property parser rather than the nested-record path.
	 */
	PropertyMetaInfo[] schema = {
		new PropertyMetaInfo("id", Long.class),
		new PropertyMetaInfo("name", String.class),
		new PropertyMetaInfo("deviceIds", SaniqLongArrayProperty.class),
	};
	
	public DeviceGroupBuilder(byte[] msgBytes, int byteIndex) {
		super(msgBytes, byteIndex);
		setModelObject(deviceGroup);
	}
	
	@Override
    public void parse() throws Exception {
        byteIndex = super.parseSchema(byteIndex, schema);
    }
	
}
