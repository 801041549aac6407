/*
 * Decodes a device point (identity, status, availability, RAID type, length, owning device and
 * format-source fields) into a DevicePoint, reading each field in schema order.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.model.DevicePoint;

public class DevicePointBuilder extends AbstractBuilder<DevicePoint> {
	final private DevicePoint devicePoint = new DevicePoint();
	
	/**
	 * All entries are scalars handled by the inherited property parser. Their order must match the
	 * message layout exactly, because each field starts where the previous one ended.
	 */
	PropertyMetaInfo[] schema = {
		new PropertyMetaInfo("id", Long.class),
		new PropertyMetaInfo("name", String.class),
		new PropertyMetaInfo("status", String.class),
		new PropertyMetaInfo("available", Boolean.class),
	        new PropertyMetaInfo("raidType", String.class),
		new PropertyMetaInfo("length", Long.class),
                new PropertyMetaInfo("deviceId", Long.class),
		new PropertyMetaInfo("formatDevicePointId", Long.class),		
		new PropertyMetaInfo("formatDevicePointName", String.class)
	};
	
	/**
	 * The model object is attached here so a parent can give it a management group before parse().
	 */
	public DevicePointBuilder(byte[] msgBytes, int byteIndex) {
		super(msgBytes, byteIndex);
		setModelObject(devicePoint);
	}
	
	@Override
    public void parse() throws Exception {
        byteIndex = super.parseSchema(byteIndex, schema);
    }
}
