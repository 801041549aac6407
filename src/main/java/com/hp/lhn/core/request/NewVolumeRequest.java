/*
 * Describes the volume-creation message sent with operation code 0x86. The constructor passes that
 * code and the request properties to SaniqRequest. buildRequest hands over the schema, an ordered
 * list of property names, each paired with the type it is declared as.
 */
package com.hp.lhn.core.request;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqStringProperty;

public class NewVolumeRequest extends SaniqRequest {
	private final static int SaniqOperationCode = 0x86;
	
	/**
	 * Several names match the keys LocalRequestHandler reads when creating a volume, such as
	 * volumeName, clusterId and length.
	 */
	PropertyMetaInfo[] schema = {
			new PropertyMetaInfo("volumeName", SaniqStringProperty.class),
			new PropertyMetaInfo("clusterId", Long.class),
			new PropertyMetaInfo("nReplica", Integer.class),
			new PropertyMetaInfo("minimumReplica", Integer.class),
			new PropertyMetaInfo("stride", Integer.class),
			new PropertyMetaInfo("length", Long.class),
			new PropertyMetaInfo("initialQuota", Long.class),
			new PropertyMetaInfo("reserveQuota", Long.class),
			new PropertyMetaInfo("autoGrow", Long.class),
			new PropertyMetaInfo("scratchQuota", Long.class),
			new PropertyMetaInfo("rpcChecksum", Boolean.class),
			new PropertyMetaInfo("thinProvision", Boolean.class),
			new PropertyMetaInfo("description", SaniqStringProperty.class) };
	
	public NewVolumeRequest(RequestProperties props) {
		super(SaniqOperationCode, props);
	}
	
	@Override
	public void buildRequest() throws Exception {		
		super.buildRequest(schema);
	}
}
