/*
 * Models a device as flags, byte length, page count, a short metadata version range and a one-byte
 * schema. It also holds an optional StoreDeviceStatistics record that carries page and
 * auto-tiering counters for one store/device pair. toString reports the device's own fields and
 * the inherited id and name, but not the statistics.
 */
package com.hp.lhn.core.model;

public class Device extends ModelObject{
    private boolean journal;
    private boolean deleting;
    private long length;
    private long numPages;
    /**
     * The minimum and maximum are stored separately and the setters do not check that the minimum
     * stays at or below the maximum.
     */
    private short metadataVersionMinimum;
    private short metadataVersionMaximum;
    /**
     * Being a Java byte, this holds -128 to 127.
     */
    private byte metadataSchema;

    /**
     * Stays null until setStoreDeviceStatistics is called.
     */
    private StoreDeviceStatistics storeDeviceStatistics;
    
    public boolean isJournal() {
        return journal;
    }
    public void setJournal(boolean journal) {
        this.journal = journal;
    }
    public boolean isDeleting() {
        return deleting;
    }
    public void setDeleting(boolean deleting) {
        this.deleting = deleting;
    }
    public long getLength() {
        return length;
    }
    public void setLength(long length) {
        this.length = length;
    }
    public long getNumPages() {
        return numPages;
    }
    public void setNumPages(long numPages) {
        this.numPages = numPages;
    }
    public short getMetadataVersionMinimum() {
        return metadataVersionMinimum;
    }
    public void setMetadataVersionMinimum(short metadataVersionMinimum) {
        this.metadataVersionMinimum = metadataVersionMinimum;
    }
    public short getMetadataVersionMaximum() {
        return metadataVersionMaximum;
    }
    public void setMetadataVersionMaximum(short metadataVersionMaximum) {
        this.metadataVersionMaximum = metadataVersionMaximum;
    }
    public byte getMetadataSchema() {
        return metadataSchema;
    }
    public void setMetadataSchema(byte metadataSchema) {
        this.metadataSchema = metadataSchema;
    }
    

    public StoreDeviceStatistics getStoreDeviceStatistics() {
        return storeDeviceStatistics;
    }
    public void setStoreDeviceStatistics(StoreDeviceStatistics storeDeviceStatistics) {
        this.storeDeviceStatistics = storeDeviceStatistics;
    }
    
    @Override
    public String toString() {
        StringBuffer buf=new StringBuffer("   Device:\n");
        buf.append("   Id: "+id+"\n");
        buf.append("   Name: "+name+"\n");
        buf.append("   Journal: "+journal+"\n");
        buf.append("   Deleting: "+deleting+"\n");
        buf.append("   Length: "+length+"\n");
        buf.append("   Num Pages: "+numPages+"\n");
        buf.append("   Metadata Version Minimum: "+metadataVersionMinimum+"\n");
        buf.append("   Metadata Version Maximum: "+metadataVersionMaximum+"\n");
        buf.append("   Metadata Schema: "+metadataSchema+"\n");
        return buf.toString();
        
    }
    
    /**
     * Static nested class, so an instance holds no reference to a Device. The link is carried by
     * the storeId and deviceId values instead.
     */
    public static class StoreDeviceStatistics extends ModelObject{
        /**
         * A fixed serialVersionUID keeps serialized forms compatible while the field set is
         * unchanged.
         */
        private static final long serialVersionUID = 1L;
        
        private long storeId;
        private long deviceId;
        private long len;
        private long pagesTotal;
        private long pagesUsed;
        /**
         * Held as a long, unlike the int tier counts and tier indexes that Cluster uses.
         */
        private long tierNum;
        private long autoTieringOps;
        private long autoTieringMigrations;
        public long getStoreId() {
            return storeId;
        }
        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }
        public long getDeviceId() {
            return deviceId;
        }
        public void setDeviceId(long deviceId) {
            this.deviceId = deviceId;
        }
        public long getLen() {
            return len;
        }
        public void setLen(long len) {
            this.len = len;
        }
        public long getPagesTotal() {
            return pagesTotal;
        }
        public void setPagesTotal(long pagesTotal) {
            this.pagesTotal = pagesTotal;
        }
        public long getPagesUsed() {
            return pagesUsed;
        }
        public void setPagesUsed(long pagesUsed) {
            this.pagesUsed = pagesUsed;
        }
        public long getTierNum() {
            return tierNum;
        }
        public void setTierNum(long tierNum) {
            this.tierNum = tierNum;
        }
        public long getAutoTieringOps() {
            return autoTieringOps;
        }
        public void setAutoTieringOps(long autoTieringOps) {
            this.autoTieringOps = autoTieringOps;
        }
        public long getAutoTieringMigrations() {
            return autoTieringMigrations;
        }
        public void setAutoTieringMigrations(long autoTieringMigrations) {
            this.autoTieringMigrations = autoTieringMigrations;
        }
    }
}
