/*
 * Models a volume chain: the Volume base data plus layout and redundancy settings, and a list of
 * StoreReference entries, one per store holding part of the chain. Each StoreReference may carry a
 * StoreVolumeStatistics with page counts, optionally split per tier into
 * StoreVolumeStatisticsTierInfo rows. getChainNPagesInStores combines the redundancy flag, pbnrK
 * and replica with those per-store page totals to estimate the chain's logical page count for a
 * chosen set of stores. getStoreReference and StoreReference.isSyncing look up single stores. The
 * store list is kept out of both JAXB and Java serialization, so it has to be filled on each live
 * object.
 */
package com.hp.lhn.core.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlRootElement
public class VolumeChain extends Volume {
    private static final long serialVersionUID = 4595027044750250191L;


    /**
     * No-arg constructor, which JAXB needs to build the object from XML; fields keep Java defaults
     * and the store list starts empty.
     */
    public VolumeChain() {
    }
    /**
     * Passes the shared properties to Volume; chain-specific fields stay at their defaults until
     * the setters are called.
     */
    public VolumeChain(VolumeProperties props) {
        super(props);
    }

    /**
     * Appends the Volume text first, then each chain field, then one line per store reference;
     * autoTieringEnabled is not printed. It calls storeReferences.size(), so the list must not be
     * null here.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("   Volume Chain:\n");
        sb.append(super.toString());
        sb.append("   Hold: " + hold + "\n");
        sb.append("   Strong: " + strong + "\n");
        sb.append("   Sync Offset: " + syncOffset + "\n");
        sb.append("   Sync Length: " + synchLength + "\n");
        sb.append("   Mapped Offset: " + mappedOffset + "\n");
        sb.append("   Mapped Length: " + mappedLength + "\n");
        sb.append("   Redundancy Type: " + redundancyType + "\n");
        sb.append("   Replica: " + replica + "\n");
        sb.append("   Pbnr K: " + pbnrK + "\n");
        sb.append("   Number Available: " + numberAvailable + "\n");
        sb.append("   Stride: " + stride + "\n");
        sb.append("   Shift: " + shift + "\n");
        sb.append("   Funnel Length: " + funnelLength + "\n");
        sb.append("   Length: " + length + "\n");
        sb.append("   Quota Hard: " + quotaHard + "\n");

        sb.append("---------- Volume Chain Store References: (" + storeReferences.size() + ")  --------- " + "\n");
        for(StoreReference sr: storeReferences) {
            sb.append("   " + sr + "\n");
        }


        return sb.toString();
    }


    private boolean hold;
    private boolean strong;
    private int syncOffset;
    private int synchLength;
    private int mappedOffset;
    private int mappedLength;
    private boolean redundancyType; // true - pbnr, false - replication
    /**
     * Used as a divisor in getChainNPagesInStores; in the replication branch a value of 0 makes
     * that method throw ArithmeticException.
     */
    private int replica;
    /**
     * When redundancyType is true, getChainNPagesInStores accepts only 1 and 2 here and throws
     * IllegalArgumentException for any other value.
     */
    private int pbnrK;
    private boolean autoTieringEnabled;
    private int numberAvailable;
    private int stride;
    private int shift;
    private long funnelLength;
    private long length;
    private long quotaHard;

    @XmlTransient
    private transient List<StoreReference> storeReferences = new ArrayList<StoreReference>();


    /**
     * Byte codes matched against StoreReference.auth. Being private, they are read only inside
     * VolumeChain, and there only by isSyncing, which tests SYNCING and RECOVERABLE.
     */
    private static class Auth {
        public final static byte NONE       = 0;
        public final static byte SYNCING    = 1;
        public final static byte RECOVERABLE= 2;
        public final static byte WEAK       = 3;
        public final static byte STRONG     = 4;
    }

    /**
     * One store's share of the chain: its id, quota, status and auth bytes, device ids and
     * optional statistics. getChainNPagesInStores matches entries to stores by storeId and does
     * not sum any entry whose statistics are null.
     */
    public static class StoreReference extends ModelObject {
        private static final long serialVersionUID = 5401083756941795856L;

        /**
         * Prints only the store id, not the quota, flags or statistics.
         */
        public String toString() {
            StringBuffer buf = new StringBuffer("Volume Stores:\n");
            buf.append("   Store Id: " + storeId + "\n");
            return buf.toString();
        }

        private long storeQuota;
        private long storeId;
        private byte status;
        private byte auth;
        private boolean empty;
        /**
         * Starts as an empty array, not null; setDeviceIds assigns whatever array it is given,
         * including null.
         */
        private long[] deviceIds = new long[0];

        /**
         * Null until set; while null, getChainNPagesInStores counts this store as wanted but not
         * received.
         */
        private StoreVolumeStatistics storeVolumeStatistics;

        public long getStoreQuota() {
            return storeQuota;
        }
        public void setStoreQuota(long storeQuota) {
            this.storeQuota = storeQuota;
        }

        public long getStoreId() {
            return storeId;
        }
        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public byte getStatus() {
            return status;
        }
        public void setStatus(byte status) {
            this.status = status;
        }

        public byte getAuth() {
            return auth;
        }
        public void setAuth(byte auth) {
            this.auth = auth;
        }

        public boolean isEmpty() {
            return empty;
        }
        public void setEmpty(boolean empty) {
            this.empty = empty;
        }

        public long[] getDeviceIds() {
            return deviceIds;
        }
        public void setDeviceIds(long[] deviceIds) {
            this.deviceIds = deviceIds;
        }

        public StoreVolumeStatistics getStoreVolumeStatistics() {
            return storeVolumeStatistics;
        }

        public void setStoreVolumeStatistics(StoreVolumeStatistics storeVolumeStatistics) {
            this.storeVolumeStatistics = storeVolumeStatistics;
        }

        /**
         * A store counts as syncing when auth is SYNCING, or when auth is RECOVERABLE and its Nsm
         * is up with condition READY or DEGRADED. For example, RECOVERABLE on a store that is up
         * but in any other condition gives false.
         */
        public boolean isSyncing() {
            Nsm store = managementGroup.getNsmForId(storeId);
            // The Nsm lookup and the status check run before auth is tested, so they happen on
            // every call, even when auth alone decides the result.
            boolean isStoreFullyUp = store.isStatusUp() && (store.getCondiction() == Nsm.Condiction.READY || store.getCondiction() == Nsm.Condiction.DEGRADED);

            return (auth == Auth.SYNCING ||
                    (auth == Auth.RECOVERABLE && isStoreFullyUp));
        }
    }

    /**
     * Per-store page counters for one volume, filled through setters; getChainNPagesInStores reads
     * only totalPages.
     */
    public static class StoreVolumeStatistics extends ModelObject {
        private static final long serialVersionUID = -4441579097738289249L;

        private long storeId;
        private long volumeId;
        private long totalPages;
        private long pagesToResync;
        private boolean validResyncData;
        private long numTiers;
        /**
         * May be null. numTiers is held separately, and getTierBasedNPages checks bounds against
         * this array's length, not against numTiers.
         */
        private StoreVolumeStatisticsTierInfo[] storeVolumeStatisticsTierInfos;
        private long totalNonPhysPages;

        public long getStoreId() {
            return storeId;
        }

        public void setStoreId(long storeId) {
            this.storeId = storeId;
        }

        public long getVolumeId() {
            return volumeId;
        }

        public void setVolumeId(long volumeId) {
            this.volumeId = volumeId;
        }

        public long getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(long totalPages) {
            this.totalPages = totalPages;
        }

        public long getPagesToResync() {
            return pagesToResync;
        }

        public void setPagesToResync(long pagesToResync) {
            this.pagesToResync = pagesToResync;
        }

        public boolean isValidResyncData() {
            return validResyncData;
        }

        public void setValidResyncData(boolean validResyncData) {
            this.validResyncData = validResyncData;
        }

        public long getNumTiers() {
            return numTiers;
        }

        public void setNumTiers(long numTiers) {
            this.numTiers = numTiers;
        }

        public StoreVolumeStatisticsTierInfo[] getStoreVolumeStatisticsTierInfos() {
            return storeVolumeStatisticsTierInfos;
        }

        public void setStoreVolumeStatisticsTierInfos(StoreVolumeStatisticsTierInfo[] storeVolumeStatisticsTierInfos) {
            this.storeVolumeStatisticsTierInfos = storeVolumeStatisticsTierInfos;
        }

        public long getTotalNonPhysPages() {
            return totalNonPhysPages;
        }

        public void setTotalNonPhysPages(long totalNonPhysPages) {
            this.totalNonPhysPages = totalNonPhysPages;
        }

        // Returns the page count of the given tier, or -1 if there is no such tier.
        public long getTierBasedNPages(long tierNum) {
            // The range check keeps the int cast within the array, so a tier number past int range
            // also fails the check and yields -1 rather than an exception.
            if (storeVolumeStatisticsTierInfos != null && tierNum >= 0 && tierNum < storeVolumeStatisticsTierInfos.length)
                return storeVolumeStatisticsTierInfos[(int) tierNum].getPages();
            return -1;
        }
    }

    /**
     * One tier's page, read, write and migration counts; in this file only pages is read, by
     * getTierBasedNPages.
     */
    public static class StoreVolumeStatisticsTierInfo {
        private long pages;
        private long reads;
        private long writes;
        private long migrations;

        public long getPages() {
            return pages;
        }

        public void setPages(long pages) {
            this.pages = pages;
        }

        public long getReads() {
            return reads;
        }

        public void setReads(long reads) {
            this.reads = reads;
        }

        public long getWrites() {
            return writes;
        }

        public void setWrites(long writes) {
            this.writes = writes;
        }

        public long getMigrations() {
            return migrations;
        }

        public void setMigrations(long migrations) {
            this.migrations = migrations;
        }
    }

    /**
     * Linear scan that returns the first entry whose storeId matches, so with duplicate ids the
     * earliest entry wins; returns null when nothing matches or the list is empty.
     */
    public StoreReference getStoreReference(long storeId) {
        StoreReference storeReference = null;
        for(StoreReference storeRef: storeReferences) {
            if(storeId == storeRef.getStoreId()) {
                storeReference = storeRef;
                break;
            }
        }
        return storeReference;
    }

    public boolean isHold() {
        return hold;
    }
    public void setHold(boolean hold) {
        this.hold = hold;
    }
    public boolean isStrong() {
        return strong;
    }
    public void setStrong(boolean strong) {
        this.strong = strong;
    }
    public int getSyncOffset() {
        return syncOffset;
    }
    public void setSyncOffset(int syncOffset) {
        this.syncOffset = syncOffset;
    }
    public int getSynchLength() {
        return synchLength;
    }
    public void setSynchLength(int synchLength) {
        this.synchLength = synchLength;
    }
    public int getMappedOffset() {
        return mappedOffset;
    }
    public void setMappedOffset(int mappedOffset) {
        this.mappedOffset = mappedOffset;
    }
    public int getMappedLength() {
        return mappedLength;
    }
    public void setMappedLength(int mappedLength) {
        this.mappedLength = mappedLength;
    }
    public boolean isRedundancyType() {
        return redundancyType;
    }
    public void setRedundancyType(boolean redundancyType) {
        this.redundancyType = redundancyType;
    }
    public int getReplica() {
        return replica;
    }
    public void setReplica(int replica) {
        this.replica = replica;
    }
    public int getPbnrK() {
        return pbnrK;
    }
    public void setPbnrK(int pbnrK) {
        this.pbnrK = pbnrK;
    }
    public int getNumberAvailable() {
        return numberAvailable;
    }
    public void setNumberAvailable(int numberAvailable) {
        this.numberAvailable = numberAvailable;
    }
    public int getStride() {
        return stride;
    }
    public void setStride(int stride) {
        this.stride = stride;
    }
    public int getShift() {
        return shift;
    }
    public void setShift(int shift) {
        this.shift = shift;
    }
    public long getFunnelLength() {
        return funnelLength;
    }
    public void setFunnelLength(long funnelLength) {
        this.funnelLength = funnelLength;
    }
    public long getLength() {
        return length;
    }
    public void setLength(long length) {
        this.length = length;
    }
    public long getQuotaHard() {
        return quotaHard;
    }
    public void setQuotaHard(long quotaHard) {
        this.quotaHard = quotaHard;
    }
    public List<StoreReference> getStoreReferences() {
        return storeReferences;
    }
    /**
     * Assigns the caller's list itself, so later changes to it show up here. Passing null makes
     * toString, getStoreReference and getChainNPagesInStores throw NullPointerException.
     */
    public void setStoreReferences(List<StoreReference> storeReferences) {
        this.storeReferences = storeReferences;
    }

    public boolean isAutoTieringEnabled() {
        return autoTieringEnabled;
    }

    public void setAutoTieringEnabled(boolean autoTieringEnabled) {
        this.autoTieringEnabled = autoTieringEnabled;
    }

    /**
     * Result holder: pages is the estimated logical page count, and didChainMatch tells whether
     * any store reference of this chain named a store in the input list, even one without
     * statistics.
     */
    public static class StorePagesForChain {
        long pages = 0;
        boolean didChainMatch = false;
    }

    // Given a set of stores in inStores, this API returns number of pages for the volume chain
    /* Returns the number of logical pages in the volume chain. */

    public StorePagesForChain getChainNPagesInStores(List<Nsm> inStores) {

        // Sums totalPages over the references whose storeId appears in inStores. It counts wanted
        // (matched) and got (matched with statistics), scales the sum by wanted/got to stand in
        // for stores without statistics, then divides out redundancy. Each reference scans
        // inStores until it finds a match, so the cost grows with the product of both list sizes.
        StorePagesForChain spfc = new StorePagesForChain();
        long numOfStoresWeGot = 0;
        long numOfStoresWeWanted = 0;

        for (StoreReference storeReference :  storeReferences) {
            boolean oneOfTheseStores = false;
            for (Nsm store: inStores) {
                if (store.getId() == storeReference.getStoreId()) {
                    oneOfTheseStores = true;
                    break;
                }
            }

            // References to stores outside inStores add nothing, not even to the two counts.
            if(oneOfTheseStores == false) {
                continue;
            }

            spfc.didChainMatch = true;
            numOfStoresWeWanted++;

            StoreVolumeStatistics storeVolStat = storeReference.getStoreVolumeStatistics();
            if(storeVolStat != null) {
             numOfStoresWeGot++;
             spfc.pages += storeVolStat.getTotalPages();
            }
        }

        // When no matched store had statistics, pages stays 0 and didChainMatch keeps what the
        // loop set. The divisions below, which need a non-zero got count, are skipped, and so is
        // the pbnrK check.
        if (numOfStoresWeGot == 0) {
            return spfc;
        }

        // pbnr: the sum, scaled by wanted/got, is divided by 1 + K/replica. With wanted = got = 3,
        // totals 900, K=1 and replica=2, the result is 900 / 1.5 = 600; K=2 and replica=4 also
        // give 900 / 1.5 = 600.
        if(isRedundancyType()) { // pbnr
            if(pbnrK == 1) {
                // The scaling multiplies and divides in long before the float cast, so the
                // quotient is already whole. For example, 1000 pages with wanted 4 and got 3 gives
                // 1333, not 1333.33. A replica of 0 makes the float divisor infinite and the
                // result 0.
                spfc.pages = (long)((float)(spfc.pages * numOfStoresWeWanted / numOfStoresWeGot) / (1 / (float)(replica) + 1));
            } else if (pbnrK == 2) {
                spfc.pages = (long)((float)(spfc.pages * numOfStoresWeWanted / numOfStoresWeGot) / (2 / (float)(replica) + 1));
            } else {
                // Reached for any K other than 1 or 2, but only when at least one matched store
                // had statistics.
                throw new IllegalArgumentException("Invalid PBNR K value (K = " + pbnrK + ")");
            }
        } else { // replicate
            // Replication: the scaled sum is divided by replica in integer arithmetic. 900 pages
            // from 3 of 3 stores with replica 3 gives 300; 900 pages from 3 stores with 4 wanted
            // gives 1200 / 3 = 400. A replica of 0 throws ArithmeticException.
            spfc.pages = (spfc.pages * numOfStoresWeWanted / numOfStoresWeGot) / replica;
        }

        return spfc;
    }
}
