/*
 * Holds a cluster's capacity figures, quotas, store references, iSCSI VIPs and serial numbers, and
 * derives page counts from other model objects. The computed methods walk storeReferences, look up
 * each store through the inherited managementGroup with getNsmForId, and combine that store's page
 * or tier figures. clusterPagesAllocatedForHQ instead scans the management group's volumes for
 * volume stacks whose cluster id matches this cluster. managementGroup and storeReferences must
 * both be set before these methods run. The tier methods call getMaxNumberOfTiers first and size
 * or bound their work by its result.
 */
package com.hp.lhn.core.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Cluster extends ModelObject {
    private static final long serialVersionUID = -52933812558757415L;
    
    private long spareTime;
    private long managedSpace;
    private long pageSize;
    private long blockSize;
    private long remainingManagedSpace;
    private long totalManagedSpace;
    private String description;
    /**
     * Marked transient, so Java serialization leaves it out. Each entry's inherited id is what the
     * page and tier methods pass to getNsmForId.
     */
    transient private List<StoreReferences> storeReferences=new ArrayList<StoreReferences>();
    private long hotSpareTimeOut;
    private boolean disableVip;
    /**
     * Marked transient like storeReferences, so Java serialization leaves it out too.
     */
    transient private List<IscsiVip> iscsiVips=new ArrayList<IscsiVip>();
    /**
     * Starts as an empty array rather than null, so toString's loop prints no serial numbers until
     * a real array is set.
     */
    private String[] iSerialNumbers=new String[0];
    private long totalPages;
    private long totalAvailablePages;
    private long allVolumesLength;
    private long hardQuota;
    private long softQuota;
    /**
     * Keeps its spelling in the getter and setter. Added to scratchPages in getProvisionedPages,
     * it reduces the pages that clusterPagesAvailableForHQ reports.
     */
    private long reserevdPages;
    private long scratchPages;
    private boolean multiSite;
    private boolean unknownBoolean;
    private boolean autoTieringCapable;
    boolean unmapEnabled;
    private boolean vsaTermLicenseExpired;
    
    /**
     * The two threshold percentages are package-private and stored as given, with no range check.
     */
    int softThresholdPercent;
    int hardThresholdPercent;
    
    /**
     * One store in the cluster. Its inherited id identifies the Nsm that the page methods look up.
     * The spare flag is not checked by any page or tier method here, so spare stores are counted
     * like any other store.
     */
    public static class StoreReferences extends ModelObject{
        private long deviceGroupId;
        private boolean spare;
        
        public long getDeviceGroupId() {
            return deviceGroupId;
        }
        public void setDeviceGroupId(long deviceGroupId) {
            this.deviceGroupId = deviceGroupId;
        }
        public boolean isSpare() {
            return spare;
        }
        public void setSpare(boolean spare) {
            this.spare = spare;
        }
        
        @Override
        public String toString() {
            StringBuffer buf=new StringBuffer("Cluster Stores:\n");
            buf.append("   Id: "+id + "\n");
            buf.append("   Device Group Id: "+deviceGroupId + "\n");
            buf.append("   Spare: "+spare + "\n");
            return buf.toString();
        }
    }
    
    public long getManagedSpace() {
        return managedSpace;
    }
    public void setManagedSpace(long managedSpace) {
        this.managedSpace = managedSpace;
    }
    public long getPageSize() {
        return pageSize;
    }
    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }
    public long getRemainingManagedSpace() {
        return remainingManagedSpace;
    }
    public void setRemainingManagedSpace(long remainingManagedSpace) {
        this.remainingManagedSpace = remainingManagedSpace;
    }
    public long getTotalManagedSpace() {
        return totalManagedSpace;
    }
    public void setTotalManagedSpace(long totalManagedSpace) {
        this.totalManagedSpace = totalManagedSpace;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public long getBlockSize() {
        return blockSize;
    }
    public void setBlockSize(long blockSize) {
        this.blockSize = blockSize;
    }
    
    /**
     * Builds a multi-line dump that nests each store's own toString and lists the VIPs and serial
     * numbers. The threshold percentages, spareTime and the tiering, unmap and licence flags do
     * not appear in it.
     */
    @Override
    public String toString() {
        StringBuffer buf=new StringBuffer("Cluster Info\n");
        buf.append("   Id: "+id + "\n");
        buf.append("   Name: "+name + "\n");
        buf.append("   Managed Space: "+managedSpace + "\n");
        buf.append("   Page Sizep: "+pageSize + "\n");
        buf.append("   Block Size: "+blockSize + "\n");
        buf.append("   Reamining Mnaged Space: "+remainingManagedSpace + "\n");
        buf.append("   Total Managed Space: "+totalManagedSpace + "\n");
        buf.append("   Description: "+description + "\n");
        
        buf.append("    ----------------------------------------\n");
        buf.append("    Cluster Stores: \n");
        
        for(StoreReferences s:storeReferences) {
            buf.append("    Store:  " + s +"\n");
        }
        
        buf.append("    ----------------------------------------\n");
        buf.append("   Hot Spare Time Out: "+hotSpareTimeOut + "\n");
        buf.append("   Disable Vip: "+disableVip + "\n");
        buf.append("   Description: "+description + "\n");
        
        buf.append("    ----------------------------------------\n");
        buf.append("    Iscsi Vips: \n");
        
        for(IscsiVip iscsiVip:iscsiVips) {
            buf.append(iscsiVip + "\n");
        }
        
        buf.append("    ----------------------------------------\n");
        buf.append("    I Serial Numbers: \n");
        
        for(String sn:iSerialNumbers) {
            buf.append("   " + sn + "\n");
        }
        
        buf.append("    ----------------------------------------\n");
        buf.append("   Total Pages: "+totalPages + "\n");
        buf.append("   Total Available Pages: "+totalAvailablePages + "\n");
        buf.append("   All Volumes Length: "+allVolumesLength + "\n");
        buf.append("   Hard Quota: "+hardQuota + "\n");
        buf.append("   Soft Quota: "+softQuota + "\n");
        buf.append("   Reserevd Pages: "+reserevdPages + "\n");
        buf.append("   Scracth Pages: "+scratchPages + "\n");
        buf.append("   Multi Site: "+multiSite + "\n");
        buf.append("   Unknown Boolean: "+unknownBoolean + "\n");
        
        return buf.toString();        
    }
    public long getSpareTime() {
        return spareTime;
    }
    public void setSpareTime(long spareTime) {
        this.spareTime = spareTime;
    }
    public List<StoreReferences> getStoreReferences() {
        return storeReferences;
    }
    public void setStoreReferences(List<StoreReferences> storeReferences) {
        this.storeReferences = storeReferences;
    }
    public long getHotSpareTimeOut() {
        return hotSpareTimeOut;
    }
    public void setHotSpareTimeOut(long hotSpareTimeOut) {
        this.hotSpareTimeOut = hotSpareTimeOut;
    }
    public boolean isDisableVip() {
        return disableVip;
    }
    public void setDisableVip(boolean disableVip) {
        this.disableVip = disableVip;
    }
    public List<IscsiVip> getIscsiVips() {
        return iscsiVips;
    }
    public void setIscsiVips(List<IscsiVip> iscsiVips) {
        this.iscsiVips = iscsiVips;
    }
    public long getTotalPages() {
        return totalPages;
    }
    public void setTotalPages(long totalPages) {
        this.totalPages = totalPages;
    }
    public long getTotalAvailablePages() {
        return totalAvailablePages;
    }
    public void setTotalAvailablePages(long totalAvailablePages) {
        this.totalAvailablePages = totalAvailablePages;
    }
    public long getAllVolumesLength() {
        return allVolumesLength;
    }
    public void setAllVolumesLength(long allVolumesLength) {
        this.allVolumesLength = allVolumesLength;
    }
    public long getHardQuota() {
        return hardQuota;
    }
    public void setHardQuota(long hardQuota) {
        this.hardQuota = hardQuota;
    }
    public long getSoftQuota() {
        return softQuota;
    }
    public void setSoftQuota(long softQuota) {
        this.softQuota = softQuota;
    }
    public long getReserevdPages() {
        return reserevdPages;
    }
    public void setReserevdPages(long reserevdPages) {
        this.reserevdPages = reserevdPages;
    }
    public long getScratchPages() {
        return scratchPages;
    }
    public void setScratchPages(long scratchPages) {
        this.scratchPages = scratchPages;
    }
    public boolean isMultiSite() {
        return multiSite;
    }
    public void setMultiSite(boolean multiSite) {
        this.multiSite = multiSite;
    }
    public boolean isUnknownBoolean() {
        return unknownBoolean;
    }
    public void setUnknownBoolean(boolean unknownBoolean) {
        this.unknownBoolean = unknownBoolean;
    }
    public String[] getiSerialNumbers() {
        return iSerialNumbers;
    }
    public void setiSerialNumbers(String[] iSerialNumbers) {
        this.iSerialNumbers = iSerialNumbers;
    }
    public boolean isAutoTieringCapable() {
        return autoTieringCapable;
    }
    public void setAutoTieringCapable(boolean autoTieringCapable) {
        this.autoTieringCapable = autoTieringCapable;
    }
    public boolean isUnmapEnabled() {
        return unmapEnabled;
    }
    public void setUnmapEnabled(boolean unmapEnabled) {
        this.unmapEnabled = unmapEnabled;
    }
    public int getSoftThresholdPercent() {
        return softThresholdPercent;
    }
    public void setSoftThresholdPercent(int softThresholdPercent) {
        this.softThresholdPercent = softThresholdPercent;
    }
    public int getHardThresholdPercent() {
        return hardThresholdPercent;
    }
    public void setHardThresholdPercent(int hardThresholdPercent) {
        this.hardThresholdPercent = hardThresholdPercent;
    }
    
    public boolean isVsaTermLicenseExpired() {
        return vsaTermLicenseExpired;
    }
    public void setVsaTermLicenseExpired(boolean vsaTermLicenseExpired) {
        this.vsaTermLicenseExpired = vsaTermLicenseExpired;
    }
    /**
     * This method will return the pages allocated on this cluster for the volumes' hard quotas.
     */
    public long clusterPagesAllocatedForHQ() {
    	long pagesAlloc = 0;
    	// sum the pages of all volume stacks that belong to this cluster
		for(Volume volume: managementGroup.getVolumes()){
			// The cast to VolumeStack runs only after the instanceof check, so other Volume kinds
			// are skipped. A stack counts only when its cluster id equals this cluster's inherited
			// id.
			if (volume instanceof VolumeStack){
	    			if(((VolumeStack)volume).getClusterId() == id)
	    				pagesAlloc += ((VolumeStack)volume).VolumePagesTotalHQ();
			}
		}
    	
    	return pagesAlloc;
    }
    /**
     * This method will return the pages available on this cluster for hard quotas
     * for the given replication level.
     */
    public long clusterPagesAvailableForHQ(long inRepLevel) {
		// Subtracts provisioned pages from available pages and then splits the rest by the
		// replication level. For example, 1000 available, 100 reserved and 50 scratch pages at
		// level 2 give (1000 - 150) / 2 = 425.
		long pagesAvail = (totalAvailablePages - getProvisionedPages());
		// Integer division, so remainders are dropped. A replication level of zero throws
		// ArithmeticException.
		pagesAvail /= inRepLevel;
		
		// The clamp runs after the division, so a shortfall reports 0 rather than a negative
		// count. For example, -5 / 2 truncates toward zero to -2, which then becomes 0.
		if (pagesAvail < 0) pagesAvail =0;
    	return pagesAvail;
    }
    /**
     * Takes the smallest store's page total and multiplies it by the number of stores. For
     * example, stores with 500, 400 and 600 pages give 3 * 400 = 1200.
     */
    public long clusterPagesTotal() {
    	long smallestPage = Long.MAX_VALUE;

		for (Iterator<StoreReferences> storeRefsIter = storeReferences.iterator(); storeRefsIter.hasNext();){
			StoreReferences storeRefs=storeRefsIter.next();
			Nsm store = managementGroup.getNsmForId(storeRefs.getId());
			long storePagesTotal = store.storePagesTotal();
			if (storePagesTotal < smallestPage)
				smallestPage = storePagesTotal;
    	}

    	// With no store references the loop never lowers smallestPage, and 0 * Long.MAX_VALUE
    	// gives 0.
    	return storeReferences.size() * smallestPage;
    }
    
    /**
     * Unlike clusterPagesTotal, adds each store's used pages directly. For example, 120, 80 and
     * 200 give 400, and no stores give 0.
     */
    public long clusterPagesUsed() {
    	long pagesUsed = 0;

		for (Iterator<StoreReferences> storeRefsIter = storeReferences.iterator(); storeRefsIter.hasNext();){
			StoreReferences storeRefs=storeRefsIter.next();
			Nsm store = managementGroup.getNsmForId(storeRefs.getId());
        	pagesUsed += store.storePagesUsed();
    	}

    	return pagesUsed;
    }

    /**
     * Reserved plus scratch pages.
     */
    public long getProvisionedPages(){
    	return reserevdPages + scratchPages;
    }

	/**
	 * Returns the largest tier count reported by any store, whether or not that store has
	 * auto-tiering enabled. It returns 0 when there are no stores.
	 */
	public int getMaxNumberOfTiers(){
		int maxNumberOfTiers = 0;
		for (Iterator<StoreReferences> storeRefsIter = storeReferences.iterator(); storeRefsIter.hasNext();){
			StoreReferences storeRefs=storeRefsIter.next();
			Nsm store = managementGroup.getNsmForId(storeRefs.getId());
			maxNumberOfTiers = Math.max(maxNumberOfTiers,store.getNumTiers());
		}
		return maxNumberOfTiers;
	}
	
	/**
	 * Returns one slot per tier, sized by getMaxNumberOfTiers. Each slot sums that tier's used
	 * device pages over the stores with auto-tiering enabled.
	 */
	public long[] getUsedSpaceByTiers(){
		int maxTierCount = getMaxNumberOfTiers();
		long[] clusterUsedSpaceByTier = new long[maxTierCount];
		
		// With one tier or none, the loop is skipped and the array stays zero-filled: [0] for one
		// tier, an empty array for none.
		if (maxTierCount > 1){
			for(int tier=0; tier<maxTierCount; tier++){
				long pages = 0;

				for (Iterator<StoreReferences> storeRefsIter = storeReferences.iterator(); storeRefsIter.hasNext();){
					StoreReferences storeRefs=storeRefsIter.next();
					Nsm store = managementGroup.getNsmForId(storeRefs.getId());
					// Stores without auto-tiering add nothing to any tier, even when they report
					// several tiers.
					if (store.isAutoTierEnabled())
						pages += store.getDevicePagesUsedByTier(tier);
				}

				clusterUsedSpaceByTier[tier] = pages;
			}
		}
		
		return clusterUsedSpaceByTier;
	}
	
	/**
	 * Gives the same figure as one slot of getUsedSpaceByTiers, but computes only the requested
	 * tier.
	 */
	public long getUsedSpaceByTierNumber(int tierNumber){
		int maxTierCount = getMaxNumberOfTiers();
		long pages = 0;
		
		// A tier number at or past the largest tier count returns 0 without querying any store.
		if (tierNumber >= maxTierCount)
			return pages;
		
		// As in getUsedSpaceByTiers, a cluster with one tier or none reports 0 used pages for the
		// tier.
		if (maxTierCount > 1){

			for (Iterator<StoreReferences> storeRefsIter = storeReferences.iterator(); storeRefsIter.hasNext();){
				StoreReferences storeRefs=storeRefsIter.next();
				Nsm store = managementGroup.getNsmForId(storeRefs.getId());
				if (store.isAutoTierEnabled())
					pages += store.getDevicePagesUsedByTier(tierNumber);
			}
		}
		
		return pages;
	}
}
