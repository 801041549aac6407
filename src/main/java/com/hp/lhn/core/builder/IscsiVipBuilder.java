/*
 * Decodes one iSCSI virtual IP record into an IscsiVip. ClusterBuilder reaches it through its
 * iscsiVips entry, where AbstractBuilder creates and parses one per counted entry.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqIpAddressProperty;
import com.hp.lhn.core.messages.SaniqMd5Property;
import com.hp.lhn.core.model.IscsiVip;

public class IscsiVipBuilder extends AbstractBuilder<IscsiVip> {

    final private IscsiVip iscsiVip = new IscsiVip();

    /**
     * Wire order: address and mask, lock time and mode, an MD5 value, a client string, then the
     * ignore-lock time. Each entry is a non-builder property, so none of them nests.
     */
    PropertyMetaInfo[] schema = {
        new PropertyMetaInfo("virtualIp", SaniqIpAddressProperty.class),
        new PropertyMetaInfo("subnetMask", SaniqIpAddressProperty.class),
        new PropertyMetaInfo("volumeLockTime", Long.class),
        new PropertyMetaInfo("volumeLockMode", Byte.class),
        new PropertyMetaInfo("md5", SaniqMd5Property.class),
        new PropertyMetaInfo("client", String.class),
        new PropertyMetaInfo("ignoreLockTime", Long.class)
    };

    /**
     * Called reflectively by AbstractBuilder with the parent's byte array and current offset, so
     * this signature must stay (byte[], int).
     */
    public IscsiVipBuilder(byte[] msgBytes, int byteIndex) {
        super(msgBytes, byteIndex);
        setModelObject(iscsiVip);
    }

    @Override
    public void parse() throws Exception {
    	byteIndex = super.parseSchema(byteIndex, schema);
    }

}
