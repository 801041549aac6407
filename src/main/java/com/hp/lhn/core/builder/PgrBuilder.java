/*
 * Reads one Pgr record, six fixed properties with no version gating, from the caller-supplied
 * index.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.model.Pgr;

public class PgrBuilder extends AbstractBuilder<Pgr> {
	private Pgr pgr = new Pgr();
	PropertyMetaInfo[] schema = {
		new PropertyMetaInfo("entryTime", Long.class),
		new PropertyMetaInfo("reserveType", Byte.class),
		new PropertyMetaInfo("lock", Boolean.class),
		new PropertyMetaInfo("key", Long.class),
		new PropertyMetaInfo("initiatorPort", String.class),
		new PropertyMetaInfo("initiatorName", String.class)
	};

	public PgrBuilder(byte[] msgBytes, int byteIndex) {
		super(msgBytes, byteIndex);
		setModelObject(pgr);
	}

	@Override
	public void parse() throws Exception {
		// The value returned by parseSchema replaces byteIndex, leaving the builder's position
		// after the last property in the schema.
		byteIndex = parseSchema(byteIndex, schema);
	}
}
