/*
 * Decodes one live-entry record (id, MD5 value, name, address/port pair and serial string) into a
 * LiveEntry at the given offset, with no version branching.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqIpAddressPortPairProperty;
import com.hp.lhn.core.messages.SaniqMd5Property;
import com.hp.lhn.core.model.LiveEntry;

public class LiveEntryBuilder extends AbstractBuilder<LiveEntry> {

    final private LiveEntry liveEntry = new LiveEntry();

    /**
     * No entry is a builder class, so parseSchema reads all five through the inherited property
     * parser in this order.
     */
    private PropertyMetaInfo[] schema = {
        new PropertyMetaInfo("id", Long.class),
        new PropertyMetaInfo("md5", SaniqMd5Property.class),
        new PropertyMetaInfo("name", String.class),
        new PropertyMetaInfo("address", SaniqIpAddressPortPairProperty.class),
        new PropertyMetaInfo("serial", String.class)

    };

    /**
     * Attaching the model object here lets a parent builder set its management group before
     * parse() runs.
     */
    public LiveEntryBuilder(byte[] msgBytes, int byteIndex) {
        super(msgBytes, byteIndex);
        setModelObject(liveEntry);
    }

    @Override
    public void parse() throws Exception {
        byteIndex = super.parseSchema(byteIndex, schema);
    }

}
