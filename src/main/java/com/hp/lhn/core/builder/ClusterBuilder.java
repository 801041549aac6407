/*
 * Decodes a cluster record, together with its nested store references and iSCSI virtual IPs,
 * picking the field layout from the management group's supported version. Both the cluster and
 * each store reference choose between a 12.5 schema and an older one. On the older path the
 * cluster also appends optional trailing fields. AbstractBuilder parses the nested entries after
 * handing them the cluster's group, and every branch reads that group, so it must be set before
 * parse().
 */
package com.hp.lhn.core.builder;

import com.hp.lhn.core.messages.PropertyMetaInfo;
import com.hp.lhn.core.messages.SaniqStringArrayProperty;
import com.hp.lhn.core.model.Cluster;

public class ClusterBuilder extends AbstractBuilder<Cluster> {
    
    

    /**
     * Nested builder for store-reference entries. The cluster's parseSchema creates it
     * reflectively through the (byte[], int) constructor.
     */
    static public class StoreReferenceBuilder extends AbstractBuilder<Cluster.StoreReferences> {

        final private Cluster.StoreReferences storeReference = new Cluster.StoreReferences();
        /**
         * The pre-12.5 entry ends with a spare flag.
         */
        private PropertyMetaInfo[] schema = {
            new PropertyMetaInfo("id", Long.class),
            new PropertyMetaInfo("deviceGroupId", Long.class),
            new PropertyMetaInfo("spare", Boolean.class)
        };
        /**
         * The 12.5 entry drops the spare flag. Choosing the wrong layout misplaces every entry
         * that follows.
         */
        private PropertyMetaInfo[] schema12_5 = {
        	new PropertyMetaInfo("id", Long.class),
        	new PropertyMetaInfo("deviceGroupId", Long.class),
        };

        public StoreReferenceBuilder(byte[] msgBytes, int byteIndex) {
            super(msgBytes, byteIndex);
            setModelObject(storeReference);
        }

        @Override
        public void parse() throws Exception {
        	// When this builder is nested, the parent sets the group before calling parse(), so it
        	// is present here.
        	if(storeReference.getManagementGroup().supportsVersion12_5()) {
        		byteIndex = super.parseSchema(byteIndex, schema12_5);
        	} else {
        		byteIndex = super.parseSchema(byteIndex, schema);
        	}
        }
    }
    
    final private Cluster cluster = new Cluster();
    /**
     * Pre-12.5 base layout in wire order. storeReferences and iscsiVips name builder classes, so
     * parseSchema decodes them as nested records.
     */
    PropertyMetaInfo[] schema = {
        new PropertyMetaInfo("id", Long.class),
        new PropertyMetaInfo("name", String.class),
        new PropertyMetaInfo("storeReferences", StoreReferenceBuilder.class),
        new PropertyMetaInfo("spareTime", Long.class),
        new PropertyMetaInfo("description", String.class),
        new PropertyMetaInfo("hotSpareTimeOut", Long.class),
        new PropertyMetaInfo("disableVip", Boolean.class),
        new PropertyMetaInfo("iscsiVips", IscsiVipBuilder.class),
        new PropertyMetaInfo("iSerialNumbers", SaniqStringArrayProperty.class),
        new PropertyMetaInfo("totalPages", Long.class),
        new PropertyMetaInfo("totalAvailablePages", Long.class),
        new PropertyMetaInfo("allVolumesLength", Long.class),
        new PropertyMetaInfo("hardQuota", Long.class),
        new PropertyMetaInfo("softQuota", Long.class),
        new PropertyMetaInfo("reserevdPages", Long.class),
        new PropertyMetaInfo("scratchPages", Long.class),
        new PropertyMetaInfo("multiSite", Boolean.class),
        new PropertyMetaInfo("unknownBoolean", Boolean.class)
    };
    
    /**
     * Compared with the base layout, 12.5 omits spareTime and hotSpareTimeOut. It ends with the
     * five fields that the older path appends conditionally, in the same order.
     */
    PropertyMetaInfo[] schema12_5 = {
    	new PropertyMetaInfo("id", Long.class),
        new PropertyMetaInfo("name", String.class),
        new PropertyMetaInfo("storeReferences", StoreReferenceBuilder.class),
        new PropertyMetaInfo("description", String.class),
        new PropertyMetaInfo("disableVip", Boolean.class),
        new PropertyMetaInfo("iscsiVips", IscsiVipBuilder.class),
        new PropertyMetaInfo("iSerialNumbers", SaniqStringArrayProperty.class),
        new PropertyMetaInfo("totalPages", Long.class),
        new PropertyMetaInfo("totalAvailablePages", Long.class),
        new PropertyMetaInfo("allVolumesLength", Long.class),
        new PropertyMetaInfo("hardQuota", Long.class),
        new PropertyMetaInfo("softQuota", Long.class),
        new PropertyMetaInfo("reserevdPages", Long.class),
        new PropertyMetaInfo("scratchPages", Long.class),
        new PropertyMetaInfo("multiSite", Boolean.class),
        new PropertyMetaInfo("unknownBoolean", Boolean.class),
        new PropertyMetaInfo("autoTieringCapable", Boolean.class),
        new PropertyMetaInfo("unmapEnabled", Boolean.class),
        new PropertyMetaInfo("vsaTermLicenseExpired", Boolean.class),
        new PropertyMetaInfo("softThresholdPercent", Integer.class),
        new PropertyMetaInfo("hardThresholdPercent", Integer.class)
    };
    
    /**
     * Not a full record: only the tail that parse() appends for groups supporting version 11.5.
     */
    PropertyMetaInfo[] schema11_5 = {
    	new PropertyMetaInfo("unmapEnabled", Boolean.class),
        new PropertyMetaInfo("vsaTermLicenseExpired", Boolean.class),
        new PropertyMetaInfo("softThresholdPercent", Integer.class),
        new PropertyMetaInfo("hardThresholdPercent", Integer.class)
    };
    

    public ClusterBuilder(byte[] msgBytes, int byteIndex) {
        super(msgBytes, byteIndex);
        setModelObject(cluster);
    }

    @Override
    public void parse() throws Exception {
    	// The 12.5 check comes first, so such groups never take the incremental path, even if they
    	// also report supporting 11 and 11.5.
    	if(cluster.getManagementGroup().supportsVersion12_5()) {
    		byteIndex = super.parseSchema(byteIndex, schema12_5);
    	} else {
    		byteIndex = super.parseSchema(byteIndex, schema);
    		if(cluster.getManagementGroup().supportsVersion11()) {
    			// Must be read before the 11.5 tail. For example, a group supporting 11 and 11.5
    			// but not 12.5 reads the base layout, then autoTieringCapable, then the four
    			// schema11_5 fields, which mirrors the end of schema12_5.
    			byteIndex = super.parseBoolean(byteIndex, "autoTieringCapable");
    		}
    		if(cluster.getManagementGroup().supportsVersion11dot5()) {
    			byteIndex = super.parseSchema(byteIndex, schema11_5);
    		}
    		
    	}
    }

   
}
