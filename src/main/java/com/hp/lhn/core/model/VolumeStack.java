/*
 * Models a volume stack: a Volume that carries quota, replication, remote-copy, reservation, iSCSI
 * and transport settings as plain getters and setters, plus methods that derive page counts and
 * progress figures. The derived methods start at the volume whose id is this stack's child id,
 * looked up through the inherited managementGroup. They keep following child ids for as long as
 * each volume found is a VolumeChain. Along that walk they either sum per-store statistics from
 * each chain's store references or compare chains to tell whether protection level or store layout
 * differs. getPhysicalPages turns logical page counts into physical ones, and the quota and store
 * methods reuse it. The walking methods dereference managementGroup without a check, so it must be
 * set before they are called.
 */
package com.hp.lhn.core.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import com.hp.lhn.core.model.VolumeChain.StoreReference;

/**
 * Marks the class as a JAXB root element so a stack can be marshalled to and from XML on its own.
 */
@XmlRootElement()
public class VolumeStack extends Volume 
{
    /**
     * The serialization unique id
     */
    private static final long serialVersionUID = -3099600729863910760L;

	/**
	 * No-argument constructor, which JAXB needs to create instances while unmarshalling; every
	 * field keeps its initial value.
	 */
	public VolumeStack() {
	}

	/**
	 * Hands the properties to the Volume constructor; the fields declared here keep their initial
	 * values until their setters are called.
	 */
	public VolumeStack(VolumeProperties props) {
		super(props);
	}

	/**
	 * Looked up in the management group by aggregateWrittenVolumeSpaceByTier to learn how many
	 * tiers to report.
	 */
	private long clusterId;
	/**
	 * Multiplier getPhysicalPages applies on the mirror path, e.g. 2 turns 100 logical pages into
	 * 200.
	 */
	private int replica;
	private long length;
	private long actualProvisionedAmount;
	private long quotaSoft;
	/**
	 * Treated as a logical page count by VolumePagesTotalHQ, which passes it through
	 * getPhysicalPages.
	 */
	private long quotaHard;
	private long initialQuota;
	private long reserveQuota;
	private long scratchQuota;
	private boolean thinProvision;
	private boolean checksum;
	private String targetDescription;
	private String description;
    /**
     * Starts empty; its getter writes this stack into each element as a back-reference before
     * returning the live list.
     */
    private List<VolumeServerAssociation> volumeServerAssociations = new ArrayList<VolumeServerAssociation>();  
    private List<IscsiConnection> iscsiConnections = new ArrayList<IscsiConnection>();
    private long scheduleId;
    private boolean backupCopyRemoteCopy;
    /**
     * Transient, like watermarkGroupMd5 and pgrs below, so Java serialization leaves it out;
     * toString prints it through string concatenation.
     */
    private transient PrimaryRemoteIdPair primaryRemoteIdPair = new PrimaryRemoteIdPair();
    private transient byte[] watermarkGroupMd5;
    private long watermarkVolumeId;	
    private String watermarkGroupName;
	private String watermarkVolumeName;
	private long remoteCopyStartTime;
    private byte remoteCopyStatus;
    private int currentSyncRemoteCopyOffset;
    private int currentSyncRemoteCopyLength;
    private long copyUpdate;
    private long copyPages;
    private long copyWorkingMgrId;
    private int workingWindowCopyOffset;
    private int workingWindowCopyLength;
    private long copyWorkingCursor;
	private long copyWorkingUpdate;
	private long copyWorkingPages;
	private String remoteCopyStatusString;
	private long copyErrorTime;
    private String reservationOwner;
    private boolean reservationIsSet;
    private long reservationChangeTime;
    /**
     * Starts null, as does servers below, unlike the lists above; addSchedule creates it on first
     * use, so getSchedules returns null until a schedule is added or a list is set.
     */
    private List<Schedule> schedules;
    private List<Server> servers;
    private long pgrTime;
    private int pgrUpdateGen;
    private transient List<Pgr> pgrs = new ArrayList<Pgr>();
    private int numberAvailability;
    private String iscsiTargetSecret;
    private String iscsiIqnName;
    private long worldWideNodeName;
    private long autoGrow;
    private long autoGrowSeconds;
    private byte unknown;
    private int featureUsage;
    private byte primaryStatus;
    private boolean userIo;
    private boolean vipRebalance;
    private boolean multiPortalCapable;
    private long attributeTime;
    private int stride;
    private int shift;
    private byte scsiLuStatus;
    /**
     * Any non-zero value selects the PBNR path in getPhysicalPages, unless the management group
     * reports this stack's id as a top volume.
     */
    private byte pbnrEnabled;
    /**
     * N in the ratio (N + K) / N that getPhysicalPages applies on the PBNR path.
     */
    private int prnrN;
    /**
     * K in that ratio; getPhysicalPages accepts only 1 or 2 and throws IllegalStateException
     * otherwise.
     */
    private int pbnrK;
    private boolean managedBySaniq;
    private byte quiesced;
    private long associatedSnapshotId;
    private long pbnrAutoSnapTriggerPageCount;
    private int pbnrAutoSnapTriggerPercent;
    private long tmfTime;
    private int foot;
    private long iserverId;
    private byte transportStatus;
    private long transportTime;
    private long transportModified;
    private byte transportType;
    private boolean autoTieringEnabled;
    private byte mpioStatus;
    private boolean sharedSnapshot;
    private List<TransportNexus> nexuses = new ArrayList<TransportNexus>();
    

	public long getClusterId() {
		return clusterId;
	}

	public void setClusterId(long clusterId) {
		this.clusterId = clusterId;
	}

	public int getReplica() {
		return replica;
	}

	public void setReplica(int replica) {
		this.replica = replica;
	}

	public long getLength() {
		return length;
	}

	public void setLength(long length) {
		this.length = length;
	}

	public long getActualProvisionedAmount() {
		return actualProvisionedAmount;
	}

	public void setActualProvisionedAmount(long actualProvisionedAmount) {
		this.actualProvisionedAmount = actualProvisionedAmount;
	}

	public long getQuotaSoft() {
		return quotaSoft;
	}

	public void setQuotaSoft(long quotaSoft) {
		this.quotaSoft = quotaSoft;
	}

	public long getQuotaHard() {
		return quotaHard;
	}

	public void setQuotaHard(long quotaHard) {
		this.quotaHard = quotaHard;
	}

	public long getInitialQuota() {
		return initialQuota;
	}

	public void setInitialQuota(long initialQuota) {
		this.initialQuota = initialQuota;
	}

	public long getReserveQuota() {
		return reserveQuota;
	}

	public void setReserveQuota(long reserveQuota) {
		this.reserveQuota = reserveQuota;
	}

	public long getScratchQuota() {
		return scratchQuota;
	}

	public void setScratchQuota(long scratchQuota) {
		this.scratchQuota = scratchQuota;
	}

	public boolean isThinProvision() {
		return thinProvision;
	}

	public void setThinProvision(boolean thinProvision) {
		this.thinProvision = thinProvision;
	}

	public boolean isChecksum() {
		return checksum;
	}

	public void setChecksum(boolean checksum) {
		this.checksum = checksum;
	}

	public String getTargetDescription() {
		return targetDescription;
	}

	public void setTargetDescription(String targetDescription) {
		this.targetDescription = targetDescription;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Builds a multi-line dump: a header, the Volume part from super.toString(), then the
	 * inherited name and id and a subset of this class's fields in a fixed order; the remote-copy
	 * progress, reservation, transport and tier fields are not included.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer("   Volume Stack:\n");
		sb.append(super.toString());
		sb.append("   Name: " + name +"\n");
		sb.append("   Id: " + id +"\n");
		sb.append("   Cluster Id: " + clusterId +"\n");
		sb.append("   Length: " + length +"\n");
		sb.append("   Actual Provisioned Amount: " + actualProvisionedAmount +"\n");
		sb.append("   Quota Soft: " + quotaSoft +"\n");
		sb.append("   Initial Quota: " + initialQuota +"\n");
		sb.append("   Replica: " + replica +"\n");
		sb.append("   Reserve Quota: " + reserveQuota +"\n");
		sb.append("   Scratch Quota: " + scratchQuota +"\n");
		sb.append("   Thin Provision: " + thinProvision +"\n");
		sb.append("   Checksum: " + checksum +"\n");
		sb.append("   Target Description: " + targetDescription +"\n");
		sb.append("   Description: " + description +"\n");
		sb.append("   Quota Hard: " + quotaHard +"\n");
		sb.append("   Schedule Id: " + scheduleId +"\n");
		sb.append("   Backup Copy Remote Copy: " + backupCopyRemoteCopy +"\n");
		sb.append("   Primary Remote Id Pair: " + primaryRemoteIdPair +"\n");
		sb.append("   Auto Grow: " + autoGrow +"\n");
		sb.append("   Iscsi IQN Name: " + iscsiIqnName +"\n");
		sb.append("   Feature Usage: " + featureUsage +"\n");
		sb.append("   Attribute Time: " + attributeTime +"\n");
		sb.append("   World Wide Node Name: " + worldWideNodeName +"\n");
		sb.append("   Pbnr Auto Snap Trigger Page Count: " + pbnrAutoSnapTriggerPageCount +"\n");
		sb.append("   Pbnr Auto Snap Trigger Percent: " + pbnrAutoSnapTriggerPercent +"\n");
		return  sb.toString();
	}

	/**
	 * Sets this stack as the volume of every association on each call, so associations supplied
	 * through the setter point back here before a caller sees them; the returned list is the field
	 * itself, so changes to it change this stack.
	 */
	public List<VolumeServerAssociation> getVolumeServerAssociations() {
	    for (VolumeServerAssociation association : volumeServerAssociations) {
	        association.setVolume(this);
	    }
		return volumeServerAssociations;
	}

    /**
     * Replaces the list without linking its elements; the links are made on the next
     * getVolumeServerAssociations call.
     */
    public void setVolumeServerAssociations(List<VolumeServerAssociation> volumeServerAssociations) {
		this.volumeServerAssociations = volumeServerAssociations;
	}

	public List<IscsiConnection> getIscsiConnections() {
		return iscsiConnections;
	}

	public void setIscsiConnections(List<IscsiConnection> iscsiConnections) {
		this.iscsiConnections = iscsiConnections;
	}

	public long getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(long scheduleId) {
		this.scheduleId = scheduleId;
	}

	public boolean isBackupCopyRemoteCopy() {
		return backupCopyRemoteCopy;
	}

	public void setBackupCopyRemoteCopy(boolean backupCopyRemoteCopy) {
		this.backupCopyRemoteCopy = backupCopyRemoteCopy;
	}

	public PrimaryRemoteIdPair getPrimaryRemoteIdPair() {
		return primaryRemoteIdPair;
	}

	public void setPrimaryRemoteIdPair(PrimaryRemoteIdPair primaryRemoteIdPair) {
		this.primaryRemoteIdPair = primaryRemoteIdPair;
	}

	public byte[] getWatermarkGroupMd5() {
		return watermarkGroupMd5;
	}

	public void setWatermarkGroupMd5(byte[] watermarkGroupMd5) {
		this.watermarkGroupMd5 = watermarkGroupMd5;
	}

	public long getWatermarkVolumeId() {
		return watermarkVolumeId;
	}

	public void setWatermarkVolumeId(long watermarkVolumeId) {
		this.watermarkVolumeId = watermarkVolumeId;
	}

	public String getWatermarkGroupName() {
		return watermarkGroupName;
	}

	public void setWatermarkGroupName(String watermarkGroupName) {
		this.watermarkGroupName = watermarkGroupName;
	}

	public String getWatermarkVolumeName() {
		return watermarkVolumeName;
	}

	public void setWatermarkVolumeName(String watermarkVolumeName) {
		this.watermarkVolumeName = watermarkVolumeName;
	}

	public long getRemoteCopyStartTime() {
		return remoteCopyStartTime;
	}

	public void setRemoteCopyStartTime(long remoteCopyStartTime) {
		this.remoteCopyStartTime = remoteCopyStartTime;
	}

	public byte getRemoteCopyStatus() {
		return remoteCopyStatus;
	}

	public void setRemoteCopyStatus(byte remoteCopyStatus) {
		this.remoteCopyStatus = remoteCopyStatus;
	}

	public int getCurrentSyncRemoteCopyOffset() {
		return currentSyncRemoteCopyOffset;
	}

	public void setCurrentSyncRemoteCopyOffset(int currentSyncRemoteCopyOffset) {
		this.currentSyncRemoteCopyOffset = currentSyncRemoteCopyOffset;
	}

	public int getCurrentSyncRemoteCopyLength() {
		return currentSyncRemoteCopyLength;
	}

	public void setCurrentSyncRemoteCopyLength(int currentSyncRemoteCopyLength) {
		this.currentSyncRemoteCopyLength = currentSyncRemoteCopyLength;
	}

	public long getCopyUpdate() {
		return copyUpdate;
	}

	public void setCopyUpdate(long copyUpdate) {
		this.copyUpdate = copyUpdate;
	}

	public long getCopyPages() {
		return copyPages;
	}

	public void setCopyPages(long copyPages) {
		this.copyPages = copyPages;
	}

	public long getCopyWorkingMgrId() {
		return copyWorkingMgrId;
	}

	public void setCopyWorkingMgrId(long copyWorkingMgrId) {
		this.copyWorkingMgrId = copyWorkingMgrId;
	}

	public int getWorkingWindowCopyOffset() {
		return workingWindowCopyOffset;
	}

	public void setWorkingWindowCopyOffset(int workingWindowCopyOffset) {
		this.workingWindowCopyOffset = workingWindowCopyOffset;
	}

	public int getWorkingWindowCopyLength() {
		return workingWindowCopyLength;
	}

	public void setWorkingWindowCopyLength(int workingWindowCopyLength) {
		this.workingWindowCopyLength = workingWindowCopyLength;
	}

	public long getCopyWorkingCursor() {
		return copyWorkingCursor;
	}

	public void setCopyWorkingCursor(long copyWorkingCursor) {
		this.copyWorkingCursor = copyWorkingCursor;
	}

	public long getCopyWorkingUpdate() {
		return copyWorkingUpdate;
	}

	public void setCopyWorkingUpdate(long copyWorkingUpdate) {
		this.copyWorkingUpdate = copyWorkingUpdate;
	}

	public long getCopyWorkingPages() {
		return copyWorkingPages;
	}

	public void setCopyWorkingPages(long copyWorkingPages) {
		this.copyWorkingPages = copyWorkingPages;
	}

	public String getRemoteCopyStatusString() {
		return remoteCopyStatusString;
	}

	public void setRemoteCopyStatusString(String remoteCopyStatusString) {
		this.remoteCopyStatusString = remoteCopyStatusString;
	}

	public long getCopyErrorTime() {
		return copyErrorTime;
	}

	public void setCopyErrorTime(long copyErrorTime) {
		this.copyErrorTime = copyErrorTime;
	}

	public String getReservationOwner() {
		return reservationOwner;
	}

	public void setReservationOwner(String reservationOwner) {
		this.reservationOwner = reservationOwner;
	}

	public boolean isReservationIsSet() {
		return reservationIsSet;
	}

	public void setReservationIsSet(boolean reservationIsSet) {
		this.reservationIsSet = reservationIsSet;
	}

	public long getReservationChangeTime() {
		return reservationChangeTime;
	}

	public void setReservationChangeTime(long reservationChangeTime) {
		this.reservationChangeTime = reservationChangeTime;
	}

	public long getPgrTime() {
		return pgrTime;
	}

	public void setPgrTime(long pgrTime) {
		this.pgrTime = pgrTime;
	}

	public int getPgrUpdateGen() {
		return pgrUpdateGen;
	}

	public void setPgrUpdateGen(int pgrUpdateGen) {
		this.pgrUpdateGen = pgrUpdateGen;
	}

	public List<Pgr> getPgrs() {
		return pgrs;
	}

	public void setPgrs(List<Pgr> pgrs) {
		this.pgrs = pgrs;
	}

	public int getNumberAvailability() {
		return numberAvailability;
	}

	public void setNumberAvailability(int numberAvailability) {
		this.numberAvailability = numberAvailability;
	}

	public String getIscsiTargetSecret() {
		return iscsiTargetSecret;
	}

	public void setIscsiTargetSecret(String iscsiTargetSecret) {
		this.iscsiTargetSecret = iscsiTargetSecret;
	}

	public String getIscsiIqnName() {
		return iscsiIqnName;
	}

	public void setIscsiIqnName(String iscsiIqnName) {
		this.iscsiIqnName = iscsiIqnName;
	}

	public long getWorldWideNodeName() {
		return worldWideNodeName;
	}

	public void setWorldWideNodeName(long worldWideNodeName) {
		this.worldWideNodeName = worldWideNodeName;
	}

	public long getAutoGrow() {
		return autoGrow;
	}

	public void setAutoGrow(long autoGrow) {
		this.autoGrow = autoGrow;
	}

	public long getAutoGrowSeconds() {
		return autoGrowSeconds;
	}

	public void setAutoGrowSeconds(long autoGrowSeconds) {
		this.autoGrowSeconds = autoGrowSeconds;
	}

	public byte getUnknown() {
		return unknown;
	}

	public void setUnknown(byte unknown) {
		this.unknown = unknown;
	}

	public int getFeatureUsage() {
		return featureUsage;
	}

	public void setFeatureUsage(int featureUsage) {
		this.featureUsage = featureUsage;
	}

	public byte getPrimaryStatus() {
		return primaryStatus;
	}

	public void setPrimaryStatus(byte primaryStatus) {
		this.primaryStatus = primaryStatus;
	}

	public boolean isUserIo() {
		return userIo;
	}

	public void setUserIo(boolean userIo) {
		this.userIo = userIo;
	}

	public boolean isVipRebalance() {
		return vipRebalance;
	}

	public void setVipRebalance(boolean vipRebalance) {
		this.vipRebalance = vipRebalance;
	}

	public boolean isMultiPortalCapable() {
		return multiPortalCapable;
	}

	public void setMultiPortalCapable(boolean multiPortalCapable) {
		this.multiPortalCapable = multiPortalCapable;
	}

	public long getAttributeTime() {
		return attributeTime;
	}

	public void setAttributeTime(long attributeTime) {
		this.attributeTime = attributeTime;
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

	public byte getScsiLuStatus() {
		return scsiLuStatus;
	}

	public void setScsiLuStatus(byte scsiLuStatus) {
		this.scsiLuStatus = scsiLuStatus;
	}

	public byte getPbnrEnabled() {
		return pbnrEnabled;
	}

	public void setPbnrEnabled(byte pbnrEnabled) {
		this.pbnrEnabled = pbnrEnabled;
	}

	public int getPrnrN() {
		return prnrN;
	}

	public void setPrnrN(int prnrN) {
		this.prnrN = prnrN;
	}

	public int getPbnrK() {
		return pbnrK;
	}

	public void setPbnrK(int pbnrK) {
		this.pbnrK = pbnrK;
	}

	public boolean isManagedBySaniq() {
		return managedBySaniq;
	}

	public void setManagedBySaniq(boolean managedBySaniq) {
		this.managedBySaniq = managedBySaniq;
	}

	public byte getQuiesced() {
		return quiesced;
	}

	public void setQuiesced(byte quiesced) {
		this.quiesced = quiesced;
	}

	public long getAssociatedSnapshotId() {
		return associatedSnapshotId;
	}

	public void setAssociatedSnapshotId(long associatedSnapshotId) {
		this.associatedSnapshotId = associatedSnapshotId;
	}

	public long getPbnrAutoSnapTriggerPageCount() {
		return pbnrAutoSnapTriggerPageCount;
	}

	public void setPbnrAutoSnapTriggerPageCount(long pbnrAutoSnapTriggerPageCount) {
		this.pbnrAutoSnapTriggerPageCount = pbnrAutoSnapTriggerPageCount;
	}

	public int getPbnrAutoSnapTriggerPercent() {
		return pbnrAutoSnapTriggerPercent;
	}

	public void setPbnrAutoSnapTriggerPercent(int pbnrAutoSnapTriggerPercent) {
		this.pbnrAutoSnapTriggerPercent = pbnrAutoSnapTriggerPercent;
	}

	public long getTmfTime() {
		return tmfTime;
	}

	public void setTmfTime(long tmfTime) {
		this.tmfTime = tmfTime;
	}

	public long getIserverId() {
		return iserverId;
	}

	public void setIserverId(long iserverId) {
		this.iserverId = iserverId;
	}

	public byte getTransportStatus() {
		return transportStatus;
	}

	public void setTransportStatus(byte transportStatus) {
		this.transportStatus = transportStatus;
	}

	public long getTransportTime() {
		return transportTime;
	}

	public void setTransportTime(long transportTime) {
		this.transportTime = transportTime;
	}

	public long getTransportModified() {
		return transportModified;
	}

	public void setTransportModified(long transportModified) {
		this.transportModified = transportModified;
	}

	public byte getTransportType() {
		return transportType;
	}

	public void setTransportType(byte transportType) {
		this.transportType = transportType;
	}

	public boolean isAutoTieringEnabled() {
		return autoTieringEnabled;
	}

	public void setAutoTieringEnabled(boolean autoTieringEnabled) {
		this.autoTieringEnabled = autoTieringEnabled;
	}

	public byte getMpioStatus() {
		return mpioStatus;
	}

	public void setMpioStatus(byte mpioStatus) {
		this.mpioStatus = mpioStatus;
	}

	public boolean isSharedSnapshot() {
		return sharedSnapshot;
	}

	public void setSharedSnapshot(boolean sharedSnapshot) {
		this.sharedSnapshot = sharedSnapshot;
	}

    /**
     * Always throws RuntimeException whatever fields and depth are passed, so generic cloning code
     * cannot copy a stack.
     */
    @Override
    public VolumeStack cloneInstanceWithFields(@SuppressWarnings("unused") List<String> fields,
                                                @SuppressWarnings("unused") int assocDepth) {
        throw new RuntimeException("No current support to clone objects of type: " + this.getClass());
    }

    /**
     * Sums total pages over every store reference of each VolumeChain reached by following child
     * ids from this stack; the walk ends at the first null or non-chain volume, and stores with no
     * statistics add nothing. A missing or non-chain child gives 0.
     */
    public long getTotalPagesForAllChains(boolean justTopOne) {
        long totalPages = 0;
        Volume child = managementGroup.getVolumeForId(getChildId());
        while (child != null && child instanceof VolumeChain) {
            for (StoreReference storeReference : ((VolumeChain) child).getStoreReferences()) {
                VolumeChain.StoreVolumeStatistics storeVolStat = 
                                                                         storeReference.getStoreVolumeStatistics();
                if (storeVolStat != null) {
                    totalPages = totalPages + storeVolStat.getTotalPages();
                }
            }
            // Breaking here, after the first chain's stores are summed, yields the top chain
            // alone, which getVolumeRestripingPercent uses as its numerator.
            if (justTopOne) {
                break;
            }
            child = managementGroup.getVolumeForId(child.getChildId());
        }
        return totalPages;
    }

    /**
     * Hard quota in physical pages, e.g. quotaHard 1000 with replica 2 on the mirror path gives
     * 2000.
     */
    public long VolumePagesTotalHQ() {
        return getPhysicalPages(getQuotaHard());
    }

    /**
     * Converts a logical page count to physical pages. On the PBNR path it multiplies by (N + K) /
     * N in float arithmetic and truncates toward zero: N 4, K 1 and 101 logical pages give 101 *
     * 1.25 = 126.25, so 126. Otherwise it multiplies by replica, e.g. 101 * 2 = 202.
     */
    public long getPhysicalPages(long logicalPages) {
        long physicalPages;
        if (usePbnrTechnique()) { // using PBNR
            // K is checked only on the PBNR path, so an out-of-range K passes unnoticed while the
            // mirror path is used.
            if (pbnrK != 1 && pbnrK != 2) {
                throw new IllegalStateException("Invalid PBNR K value (K = " + pbnrK + ")");
            }
            // The float casts keep (N + K) / N from being integer division, which would turn 6 / 4
            // into 1 and drop the overhead entirely.
            physicalPages = (long)(logicalPages * ((float)(prnrN + pbnrK) / (float)prnrN)); 
        } else { // using Mirror technique
            physicalPages = logicalPages * replica;
        }
        return physicalPages;
    }

    /**
     * When the management group reports this id as a top volume, the mirror path is used whatever
     * pbnrEnabled holds; otherwise any non-zero pbnrEnabled selects PBNR.
     */
    private boolean usePbnrTechnique() {
        if (this.managementGroup.isTopVolume(this.id)) {
            return false;
        }
        return pbnrEnabled != 0;
    }
    
    /**
     * Adds up pages still to resync across every store of every chain in the child walk. A
     * negative count from any store becomes the result at once instead of being summed, so a
     * negative result means one store reported a negative count, and chains later in the walk are
     * not visited.
     */
    public long getPagesToResyncForAllChains() {
        long total = 0;
        Volume child = managementGroup.getVolumeForId(getChildId());
        while (child != null && child instanceof VolumeChain) {
            for (StoreReference storeReference : ((VolumeChain) child).getStoreReferences()) {
                VolumeChain.StoreVolumeStatistics storeVolStat = 
                                                                         storeReference.getStoreVolumeStatistics();
                if (storeVolStat != null) {
                    long pageVal = storeVolStat.getPagesToResync(); 
                    if (pageVal < 0) {
                        return pageVal;
                    }
                    total = total + pageVal;
                } 
            }
            child = managementGroup.getVolumeForId(child.getChildId());
        }
        return total;
    }
    
    /**
     * Sums the pages on one tier across all stores of all chains in the child walk; stores without
     * statistics add nothing.
     */
    public long getVolumeStackPagesOnTier(int tierNum) {
        long pages = 0;
        Volume child = managementGroup.getVolumeForId(getChildId());
        while (child != null && child instanceof VolumeChain) {
            for (StoreReference storeReference : ((VolumeChain) child).getStoreReferences()) {
                VolumeChain.StoreVolumeStatistics storeVolStat = storeReference.getStoreVolumeStatistics();
                if (storeVolStat != null) {
                    // This assert and the one below only fire with assertions enabled; otherwise
                    // an out-of-range tier still reaches getTierBasedNPages.
                    if (tierNum > storeVolStat.getNumTiers() - 1) {
                        assert false : String.format("The tier number requested (%d) is greater " 
                                        + "than the number of tiers (%d) on the storage system.", tierNum, storeVolStat.getNumTiers());
                    }
                    long tierPages = storeVolStat.getTierBasedNPages(tierNum);
                    // Negative counts are never added, so with assertions off they are skipped and
                    // the sum covers only the non-negative stores.
                    if (tierPages >= 0) {
                        pages = pages + tierPages;
                    } else {
                        assert false : String.format("Invalid value for tier (%d) on the storage system, received '%d'", tierNum, tierPages);
                    }
                } 
            }    
            child = managementGroup.getVolumeForId(child.getChildId());
        }
        return pages;
    }
    
    /**
     * Mutable result holder: pages is the summed page count and numOfChains the number of chains
     * reported as matching the given stores.
     */
    public static class ChainInStorePages {
        public long pages  = 0;
        public long numOfChains = 0;
    }
    
    /**
     * Runs the same walk as volumeNPagesInStores, then converts pages from logical to physical
     * with getPhysicalPages; numOfChains is returned as counted.
     */
    public ChainInStorePages VolumePagesUsedInStores(List<Nsm> stores) {
        ChainInStorePages cisp = volumeNPagesInStores(stores);
        cisp.pages = getPhysicalPages(cisp.pages);
        return cisp;    
    }
    
    /**
     * Follows the child walk and asks each chain for its pages on the given stores. Every chain's
     * pages are added, but a chain is counted in numOfChains only when its result reports
     * didChainMatch. With no chains, both fields stay 0.
     */
    public ChainInStorePages volumeNPagesInStores(List<Nsm> stores) {
        ChainInStorePages cisp = new ChainInStorePages();
        Volume child = managementGroup.getVolumeForId(getChildId());
        while (child != null && child instanceof VolumeChain) {
            VolumeChain.StorePagesForChain chainPages = ((VolumeChain)child).getChainNPagesInStores(stores);
            cisp.pages = cisp.pages + chainPages.pages;
            if (chainPages.didChainMatch) {
                cisp.numOfChains = cisp.numOfChains + 1;
            }
            child = managementGroup.getVolumeForId(child.getChildId());
        } 
        return cisp;           
    }
    
    /**
     * Looks only at the direct child chain and returns true if any of its store references is
     * syncing; later chains in the walk are not checked, and a missing or non-chain child gives
     * false.
     */
    public boolean isVolumeResyncing() {
        Volume child = managementGroup.getVolumeForId(getChildId());
        if (child != null && child instanceof VolumeChain) {
            for (StoreReference storeReference : ((VolumeChain)child).getStoreReferences()) {
                if (storeReference.isSyncing())     
                 {
                    return true;
                }
            }
            return false;
        }
        return false;
    }
    
    /**
     * Returns progress as a fraction from 0 to 1 rather than a percentage. The walk only looks for
     * the first syncing store; once one is found, the figure is (total - toResync) / total over
     * all chains, e.g. 1000 total and 250 to resync give 0.75. No syncing store gives 0.
     */
    public double getVolumeResyncingPercent() {
        Volume child = managementGroup.getVolumeForId(getChildId());
        while (child != null && child instanceof VolumeChain) {
            for (StoreReference storeReference : ((VolumeChain)child).getStoreReferences()) {
                if (storeReference.isSyncing()) {
                    long totalPages = getTotalPagesForAllChains(false);
                    // A syncing volume with no pages counts as fully done, which also avoids
                    // dividing by zero.
                    if (totalPages == 0) {
                        return 1;
                    }
                    long pagesToResync = getPagesToResyncForAllChains();
                    return (double) (totalPages - pagesToResync)/ totalPages;
                }
            }    
            child = managementGroup.getVolumeForId(child.getChildId());
        }
        return 0;
    }
    
    /**
     * A stack is restriping when its child walk yields two or more chains whose protection
     * settings or store lists differ; a single chain or none gives false.
     */
    public boolean isVolumeRestriping() {
        List<VolumeChain> volumeChains = new ArrayList<VolumeChain>();
        Volume child = managementGroup.getVolumeForId(getChildId());
        while (child != null && child instanceof VolumeChain) {
            volumeChains.add((VolumeChain) child);
            child = managementGroup.getVolumeForId(child.getChildId());
        }
        if (volumeChains.size() > 1) {
            if (isDataProtectionLevelAndStoresMatch(volumeChains)) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares every chain with the first, which compares with itself and always passes.
     * Redundancy type, replica and store count must match for all chains. Mirror chains stop
     * there, so their store ids are not compared. PBNR chains must also share K and list the same
     * store ids in the same positions, so the same stores in a different order count as a
     * mismatch.
     */
    private boolean isDataProtectionLevelAndStoresMatch(List<VolumeChain> volumeChains) {
        // With assertions off, a single-chain list still returns true and an empty list makes
        // get(0) throw IndexOutOfBoundsException.
        assert (volumeChains.size()> 1);
        VolumeChain benchMarkVolumeChain = volumeChains.get(0);
        for (VolumeChain volumeChain : volumeChains) {
            if (benchMarkVolumeChain.isRedundancyType() != volumeChain.isRedundancyType()
                            || benchMarkVolumeChain.getReplica() != volumeChain.getReplica()
                            || benchMarkVolumeChain.getStoreReferences().size() != volumeChain.getStoreReferences().size()) {
                // Different data protection levels   
                return false;
            }
            // NOW CHECKING THAT ALL NSMS MATCH
            // Mirror
            if (!benchMarkVolumeChain.isRedundancyType()) {
               continue;
            }
            // PBNR
            if (benchMarkVolumeChain.getPbnrK() != volumeChain.getPbnrK()) {
               return false;
            }
            // Store counts are already known to be equal here, so indexing both lists by the same
            // position cannot run past either.
            for (int storeRef = 0; storeRef < benchMarkVolumeChain.getStoreReferences().size(); storeRef++) {  
               if (benchMarkVolumeChain.getStoreReferences().get(storeRef).getId()
                             != volumeChain.getStoreReferences().get(storeRef).getId()) {
                  return false;
               }
            }
       }    
       return true;
    }
    
    /**
     * Returns the top chain's share of all chain pages as a fraction, e.g. 300 pages in the top
     * chain out of 1200 gives 0.25. Fewer than two chains, or chains that match, give 0.0.
     */
    public double getVolumeRestripingPercent() {
        List<VolumeChain> volumeChains = new ArrayList<VolumeChain>();
        Volume child = managementGroup.getVolumeForId(getChildId());
        while (child != null && child instanceof VolumeChain) {
            volumeChains.add((VolumeChain) child);
            child = managementGroup.getVolumeForId(child.getChildId());
        }
        // isVolumeRestriping would also return false for these lists, so this return only spares
        // that second walk.
        if (volumeChains.size() < 2) {
            return 0.0;
        }
        if (isVolumeRestriping()) {
            long totalAllPages = getTotalPagesForAllChains(false);
            // Restriping with zero total pages reports 1, which also avoids dividing by zero.
            if (totalAllPages == 0) {
                return 1;
            }
            long totalTopPage = getTotalPagesForAllChains(true);
            return (double) totalTopPage/ totalAllPages;
        }
        return 0.0;
    }
    
    /**
     * Returns one entry per tier, sized by the cluster's maximum tier count, each holding that
     * tier's pages summed by getVolumeStackPagesOnTier; the chain walk therefore runs once per
     * tier.
     */
    public long[] aggregateWrittenVolumeSpaceByTier() {
        Cluster cluster = this.managementGroup.getClusterForId(clusterId);
        int maxTierCount = cluster.getMaxNumberOfTiers();
        long[] writtenVolumeSpaceByTier = new long[maxTierCount];
        for (int tier = 0; tier < maxTierCount; tier++) {  
            writtenVolumeSpaceByTier[tier] = this.getVolumeStackPagesOnTier(tier);
        }
        return writtenVolumeSpaceByTier;
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
    }

    /**
     * Creates the list on first use because schedules starts null; duplicates are not filtered.
     */
    public void addSchedule(Schedule schedule) {
        if (schedules == null) {
            schedules = new ArrayList<Schedule> ();
        }
        schedules.add(schedule);        
    }

    public List<Server> getServers() {
        return servers;
    }

    public void setServers(List<Server> servers) {
        this.servers = servers;
    }
    
    /**
     * Same lazy creation as addSchedule, since servers also starts null.
     */
    public void addServer(Server server) {
        if (servers == null) {
            servers = new ArrayList<Server> ();
        }
        servers.add(server);
    }

    public int getFoot() {
        return foot;
    }

    public void setFoot(int foot) {
        this.foot = foot;
    }

    public List<TransportNexus> getNexuses() {
        return nexuses;
    }

    public void setNexuses(List<TransportNexus> nexuses) {
        this.nexuses = nexuses;
    }
}
