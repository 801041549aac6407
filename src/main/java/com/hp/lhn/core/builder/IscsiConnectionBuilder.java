/*
 * Decodes one iSCSI connection record (session, server and gateway ids, status, timestamps, target
 * and initiator address/port pairs, initiator name and iSCSI session identifiers) into an
 * IscsiConnection, in fixed schema order.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqIpAddressPortPairProperty;
import com.hp.lhn.core.model.IscsiConnection;

public class IscsiConnectionBuilder extends AbstractBuilder<IscsiConnection> {

    /**
     * Wire order. The two address/port entries use a dedicated property class, while everything
     * else is a scalar, and all of them go through the inherited property parser.
     */
    PropertyMetaInfo[] schema = {
        new PropertyMetaInfo("sessionRestting", Boolean.class),
        new PropertyMetaInfo("serverId", Long.class),
        new PropertyMetaInfo("status", Byte.class),
        new PropertyMetaInfo("logicalTime", Long.class),
        new PropertyMetaInfo("modifiedTime", Long.class),
        new PropertyMetaInfo("targetIpPortPair", SaniqIpAddressPortPairProperty.class),
        new PropertyMetaInfo("initiatorIpPortPair", SaniqIpAddressPortPairProperty.class),
        new PropertyMetaInfo("initiatorIqn", String.class),
        new PropertyMetaInfo("gatewayLcId", Long.class),
        new PropertyMetaInfo("gatewayId", Long.class),
        new PropertyMetaInfo("iscsiTpgt", Short.class),
        new PropertyMetaInfo("iscsiIsId", Long.class),
        new PropertyMetaInfo("sessionId", Long.class)
    };

    /**
     * Declared after the schema, but instance initializers run after super() returns and before
     * the rest of the constructor body, so setModelObject receives a non-null object.
     */
    final private IscsiConnection iscsiConnection = new IscsiConnection();

    public IscsiConnectionBuilder(byte[] msgBytes, int byteIndex) {
        super(msgBytes, byteIndex);
        setModelObject(iscsiConnection);
    }

    @Override
    public void parse() throws Exception {
        byteIndex = super.parseSchema(byteIndex, schema);
    }
}
