/*
 * Decodes one client record (id, name, version string and incarnation) from the message bytes at
 * the given offset into a DbdClient, with no version branching.
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.model.DbdClient;

public class DbdClientBuilder extends AbstractBuilder<DbdClient> {

    final private DbdClient dbdClient = new DbdClient();

    /**
     * Every entry is a scalar, so parseSchema hands each one to the inherited property parser in
     * this order.
     */
    private PropertyMetaInfo[] schema = {
        new PropertyMetaInfo("id", Long.class),
        new PropertyMetaInfo("name", String.class),
        new PropertyMetaInfo("version", String.class),
        new PropertyMetaInfo("incarnation", Integer.class)
    };

    /**
     * The model object is attached here so it exists before a parent sets its management group and
     * calls parse().
     */
    public DbdClientBuilder(byte[] msgBytes, int byteIndex) {
        super(msgBytes, byteIndex);
        setModelObject(dbdClient);
    }

    @Override
    public void parse() throws Exception {
        byteIndex = super.parseSchema(byteIndex, schema);
    }

}
