/*
 * Reads one Server record from the caller-supplied index and defines a nested HostSecretBuilder
 * for host/secret string pairs. parse() reads the base schema, then the single mpio flag when the
 * server's management group supports version 12. Each step continues from the byteIndex the
 * previous one returned. The server must be linked to its management group by the time the base
 * schema finishes, because the version check goes through server.getManagementGroup().
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.model.HostSecret;
import com.hp.lhn.core.model.Server;

public class ServerBuilder extends AbstractBuilder<Server> {

	/**
	 * Static nested builder shaped like the top-level ones: it owns a HostSecret model and reads a
	 * host string and then a secret string from the index it is given.
	 */
	public static class HostSecretBuilder extends AbstractBuilder<HostSecret> {
		private HostSecret hostSecret = new HostSecret();
		private PropertyMetaInfo[] schema = {
				new PropertyMetaInfo("host", String.class),
				new PropertyMetaInfo("secret", String.class) };

		public HostSecretBuilder(byte[] msgBytes, int byteIndex) {
			super(msgBytes, byteIndex);
			setModelObject(hostSecret);
		}

		public void parse() throws Exception {
			byteIndex = super.parseSchema(byteIndex, schema);
		}
	}

	public ServerBuilder(byte[] msgBytes, int byteIndex) {
		super(msgBytes, byteIndex);
		// server is declared below, but field initializers run before this body, so the registered
		// model is non-null.
		setModelObject(server);
	}

	private Server server = new Server();
	/**
	 * Entries typed with IPAndMaskBuilder and WorldWideNameBuilder name other builders instead of
	 * value types; volumeListId has the same name as the key ManagementGroupBuilder passes to
	 * getServerForVolumeListId.
	 */
	private PropertyMetaInfo[] schema = {
			new PropertyMetaInfo("id", Long.class),
			new PropertyMetaInfo("name", String.class),
			new PropertyMetaInfo("description", String.class),
			new PropertyMetaInfo("enabledAebs", Boolean.class),
			new PropertyMetaInfo("ipEnabledAebs", Boolean.class),
			new PropertyMetaInfo("ipAndMasks", IPAndMaskBuilder.class),
			new PropertyMetaInfo("iscsiEnabled", Boolean.class),
			new PropertyMetaInfo("chapRequired", Boolean.class),
			new PropertyMetaInfo("fibreChannelEnabled", Boolean.class),
			new PropertyMetaInfo("enabledFiberChannel", Boolean.class),
			new PropertyMetaInfo("fiberChannelWorldWideNodeNames",
					WorldWideNameBuilder.class),
			new PropertyMetaInfo("volumeListId", Long.class),
			new PropertyMetaInfo("volumeListName", String.class),
			new PropertyMetaInfo("iqnName", String.class),
			new PropertyMetaInfo("chapName", String.class),
			new PropertyMetaInfo("initiatorSecretName", String.class),
			new PropertyMetaInfo("targetSecretName", String.class),
			new PropertyMetaInfo("loadBalancing", Boolean.class),
			new PropertyMetaInfo("siteId", Long.class),
			new PropertyMetaInfo("controllingServerEnable", Boolean.class),
			new PropertyMetaInfo("controllingServerIpAddress", String.class),
			new PropertyMetaInfo("ltime", Long.class),
			new PropertyMetaInfo("iscsiUnitAttention", Boolean.class),
			new PropertyMetaInfo("hasFCUnitAttention", Boolean.class),
			new PropertyMetaInfo("deleting", Boolean.class),
			new PropertyMetaInfo("bootVolumeId", Long.class),
			new PropertyMetaInfo("bootVolumeLun", Long.class) };

	private PropertyMetaInfo[] schema12_0 = {
			new PropertyMetaInfo("mpio", Boolean.class)
	};

	public void parse() throws Exception {
		byteIndex = super.parseSchema(byteIndex, schema);
		// A null management group here throws NullPointerException; when the group does not
		// support 12, mpio is not read and byteIndex stays where the base schema left it.
		if (server.getManagementGroup().supportsVersion12()) {
			byteIndex = super.parseSchema(byteIndex, schema12_0);
		}
	}

}
