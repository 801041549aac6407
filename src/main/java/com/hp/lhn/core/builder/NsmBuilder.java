/*
 * Reads one Nsm record from the message at the caller-supplied index. parse() first reads a fixed
 * base schema and then adds fields according to what the owning management group supports: a lone
 * transportServerId for 10, schema11_0 for 11 and schema12_0 for 12. Every step continues from the
 * byteIndex returned by the one before it. The nsm must already be linked to its management group
 * by the time the base schema is done.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqIpAddressPortPairProperty;
import com.hp.lhn.core.model.Nsm;

public class NsmBuilder extends AbstractBuilder<Nsm> {

	public NsmBuilder(byte[] msgBytes, int byteIndex) {
		super(msgBytes, byteIndex);
		// Although the nsm field is declared below the constructor, Java runs field initializers
		// before the constructor body, so a non-null model object is registered here.
		setModelObject(nsm);
	}

	private Nsm nsm = new Nsm();
	/**
	 * Base fields common to every version, parsed before any version check is made.
	 */
	PropertyMetaInfo[] schema = {
			new PropertyMetaInfo("id", Long.class),
			new PropertyMetaInfo("name", String.class),
			new PropertyMetaInfo("version", String.class),
			new PropertyMetaInfo("newFieldFor90", String.class),
			new PropertyMetaInfo("statusUp", Boolean.class),
			new PropertyMetaInfo("startCount", Long.class),
			new PropertyMetaInfo("condiction", Byte.class),
			new PropertyMetaInfo("initializing", Boolean.class),
			new PropertyMetaInfo("incarnation", Integer.class),
			new PropertyMetaInfo("targetIncarnation", Integer.class),
			new PropertyMetaInfo("endpoint", Integer.class),
			new PropertyMetaInfo("ipAddressPortPair",
					SaniqIpAddressPortPairProperty.class),
			new PropertyMetaInfo("udpGossipIpAddressPortPair",
					SaniqIpAddressPortPairProperty.class),
			new PropertyMetaInfo("tcpIpAddressPortPair",
					SaniqIpAddressPortPairProperty.class),
			new PropertyMetaInfo("tcpNotUsedIpAddressPortPair",
					SaniqIpAddressPortPairProperty.class),
			new PropertyMetaInfo("timeCreated", Long.class),
			new PropertyMetaInfo("lastUpTime", Long.class),
			new PropertyMetaInfo("lastDownTime", Long.class),
			new PropertyMetaInfo("vsaTermLicenseStartTime", Long.class),
			new PropertyMetaInfo("vsaTermLicenseEndTime", Long.class),
			new PropertyMetaInfo("serialNumber", String.class),
			new PropertyMetaInfo("devicePoints", DevicePointBuilder.class),
			new PropertyMetaInfo("devices", DeviceBuilder.class),
			new PropertyMetaInfo("deviceGroups", DeviceGroupBuilder.class),
			new PropertyMetaInfo("featureBitMask", Integer.class),
			new PropertyMetaInfo("featureKey", String.class),
			new PropertyMetaInfo("hostName", String.class) };

	/*
	 * Parsed only when the management group supports V11.0
	 */
	PropertyMetaInfo[] schema11_0 = {
			new PropertyMetaInfo("volsDone", Byte.class),
			new PropertyMetaInfo("numTiers", Integer.class) };

	/*
	 * Parsed only when the management group supports V12.0
	 */
	PropertyMetaInfo[] schema12_0 = {
		new PropertyMetaInfo("backupName", String.class),
		new PropertyMetaInfo("backupState", Byte.class),
		new PropertyMetaInfo("inStandby", Boolean.class),
		new PropertyMetaInfo("degraded", Boolean.class),
		new PropertyMetaInfo("goingReady", Boolean.class),
		new PropertyMetaInfo("backupPreferred", Boolean.class),
		new PropertyMetaInfo("burySurvivor", Boolean.class)};

	public void parse() throws Exception {
		byteIndex = super.parseSchema(byteIndex, schema);

		// With assertions disabled this check is skipped, and a missing group instead fails as a
		// NullPointerException on the next line.
		assert nsm.getManagementGroup() != null;

		// transport server added in 10.0
		if (nsm.getManagementGroup().supportsVersion10()) {
			// A single long rather than a schema array; it sits between the base schema and
			// schema11_0, so it is read before the V11 fields whenever both apply.
			byteIndex = super.parseLong(byteIndex, "transportServerId");
		}

		// These were added in V11.0
		if (nsm.getManagementGroup().supportsVersion11()) {
			byteIndex = super.parseSchema(byteIndex, schema11_0);
		}

		// No 11.5 block exists here, unlike ManagementGroupBuilder; a group supporting 12 but not
		// 11 reads transportServerId (if 10 applies) followed directly by schema12_0.
		if (nsm.getManagementGroup().supportsVersion12()) {
			byteIndex = super.parseSchema(byteIndex, schema12_0);
		}

	}

}
