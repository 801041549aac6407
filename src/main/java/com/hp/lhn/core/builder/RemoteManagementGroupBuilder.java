/*
 * Reads one RemoteManagementGroup record from the caller-supplied index with a single fixed
 * schema. Its remoteManagers entry names RemoteManagerBuilder and appears in the schema between
 * md5 and connected. ManagementGroupBuilder names this builder for remoteManagementGroups.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqMd5Property;
import com.hp.lhn.core.model.RemoteManagementGroup;

public class RemoteManagementGroupBuilder extends
		AbstractBuilder<RemoteManagementGroup> {

	private RemoteManagementGroup remoteManagementGroup = new RemoteManagementGroup();
	/**
	 * No version-dependent extension follows; parse() reads only this array.
	 */
	private PropertyMetaInfo[] schema = {
			new PropertyMetaInfo("id", Long.class),
			new PropertyMetaInfo("name", String.class),
			new PropertyMetaInfo("md5", SaniqMd5Property.class),
			new PropertyMetaInfo("remoteManagers",
					RemoteManagerBuilder.class),
			new PropertyMetaInfo("connected", Boolean.class),
			new PropertyMetaInfo("bandwidth", Long.class) };

	public RemoteManagementGroupBuilder(byte[] msgBytes, int byteIndex) {
		super(msgBytes, byteIndex);
		setModelObject(remoteManagementGroup);
	}

	public void parse() throws Exception {
		byteIndex = super.parseSchema(byteIndex, schema);
	}
}
