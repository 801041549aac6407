/*
 * Reads one ServerPerformance record, a single integer property, from the caller-supplied index;
 * ManagementGroupBuilder names this builder for serverPerformances.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.model.ServerPerformance;

public class ServerPerformanceBuilder extends AbstractBuilder<ServerPerformance> {

	private ServerPerformance serverPerformance = new ServerPerformance();
	private PropertyMetaInfo[] schema = {
			new PropertyMetaInfo("serverPerformance", Integer.class) };

	public ServerPerformanceBuilder(byte[] msgBytes, int byteIndex) {
		super(msgBytes, byteIndex);
		setModelObject(serverPerformance);
	}

	public void parse() throws Exception {
		byteIndex = super.parseSchema(byteIndex, schema);

	}
}
