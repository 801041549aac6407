/*
 * Decodes remote-copy display info: a local volume id, then one nested remote id pair built by
 * PrimaryRemoteIdPairBuilder, then a synchronization flag.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.model.DisplayRemoteCopyInfo;

public class DisplayRemoteCopyInfoBuilder extends AbstractBuilder<DisplayRemoteCopyInfo> {

    final private DisplayRemoteCopyInfo displayRemoteCopyInfo = new DisplayRemoteCopyInfo();

    /**
     * remoteIdPair names a builder class, so parseSchema decodes it in place as a nested record.
     * beingSynchronized is read from the offset that nested builder reports.
     */
    private PropertyMetaInfo[] schema = {
        new PropertyMetaInfo("localVolumeId", Long.class),
        new PropertyMetaInfo("remoteIdPair", PrimaryRemoteIdPairBuilder.class, true),
        new PropertyMetaInfo("beingSynchronized", Boolean.class)
    };

    public DisplayRemoteCopyInfoBuilder(byte[] msgBytes, int byteIndex) {
        super(msgBytes, byteIndex);
        setModelObject(displayRemoteCopyInfo);
    }

    @Override
    public void parse() throws Exception {
        byteIndex = super.parseSchema(byteIndex, schema);
    }

}
