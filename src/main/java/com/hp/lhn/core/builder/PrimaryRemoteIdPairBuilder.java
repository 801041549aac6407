/*
 * Reads one PrimaryRemoteIdPair record, two longs and a string, from the caller-supplied index;
 * ScheduleBuilder names this builder for its two remote-id-pair properties.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.model.PrimaryRemoteIdPair;

public class PrimaryRemoteIdPairBuilder extends
		AbstractBuilder<PrimaryRemoteIdPair> {
	
	private PrimaryRemoteIdPair primaryRemoteIdPair = new PrimaryRemoteIdPair();
	
	public PrimaryRemoteIdPairBuilder(byte[] msgBytes, int byteIndex) {
		super(msgBytes, byteIndex);
		setModelObject(primaryRemoteIdPair);
	}

	/**
	 * Declared after the constructor, but as a field initializer it is already set before parse()
	 * can use it.
	 */
	private PropertyMetaInfo[] schema = {
			new PropertyMetaInfo("primaryId", Long.class),
			new PropertyMetaInfo("remoteId", Long.class),
			new PropertyMetaInfo("remoteElementName", String.class) };

	public void parse() throws Exception {
		byteIndex = parseSchema(byteIndex, schema);
	}
}
