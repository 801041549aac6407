/*
 * Holds the client-side model of one management group: lists of managers, Nsm entries, clusters,
 * volumes, servers, sites and other children, plus the group's scalar settings and a live alarm
 * list. The list setters replace a list wholesale and, for most kinds, point each child back at
 * this group. The getters hand out the live lists, so callers that change a returned list change
 * the group directly. Lookups walk these lists linearly by id, name or address, and
 * getModelObjects routes a requested class to one of the name-filtered getMatching methods.
 * Incoming statistics are pushed down to devices and volume chains by id, and version checks
 * compare the stored version against the encoded GDB constants.
 */
package com.hp.lhn.core.model;

import com.hp.lhn.core.AlarmsAdapter;
import com.hp.lhn.core.messages.StatisticsMessage;
import com.hp.lhn.core.messages.StatusMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ManagementGroup extends ModelObject {
	/**
	 * Picks a child collection by exact class identity, so a subclass of one of the listed types
	 * matches no branch and the call returns null, as it does for any other type. The name list is
	 * passed on unchanged; in each getMatching method a null or empty list means all entries of
	 * that kind. Alarm requests are served by a fresh adapter query rather than by the stored
	 * alarm list.
	 */
	public List<? extends Serializable> getModelObjects(
			Class<? extends Serializable> responseType,
			List<String> responseEntities) {
System.out.println("in MG get results");
		if(responseType == VolumeStack.class) {
			return getMatchingVolumes(responseEntities);			
		} else if(responseType == Cluster.class) {
			return getMatchingClusters(responseEntities);			
		} else if(responseType == Site.class) {
			return getMatchingSites(responseEntities);			
		} else if(responseType == Server.class) { 
			return getMatchingServers(responseEntities);
		} else if(responseType == Alarm.class) {
			return getMatchingAlarms(responseEntities);		
		} else if(responseType == Nsm.class) {
			return getMatchingNsms(responseEntities);		 
		}
			
		return null;
	}
	
	private static final long serialVersionUID = -516448135175515998L;

	/**
	 * GDB versions (MajorVersion, MinorVersion)
	 * Encoded as MajorVersion * 0x01000000 + MinorVersion * 0x00010000
	 */
	public static final long GDB_VERSION_9_5 = 9*16777216 + 5*65536;
	/**
	 * Worked value: 10*16777216 + 0*65536 = 167772160, and the 9.5 constant above is 150994944 +
	 * 327680 = 151322624. A higher major version therefore outranks any minor value below 256. The
	 * products are computed in int and then widened; the largest, 12.5, is 201654272 and fits.
	 */
	public static final long GDB_VERSION_10_0 = 10*16777216 + 0*65536;
	public static final long GDB_VERSION_10_5 = 10*16777216 + 5*65536;
	public static final long GDB_VERSION_11_0 = 11*16777216 + 0*65536;
	public static final long GDB_VERSION_11_5 = 11*16777216 + 5*65536;
	public static final long GDB_VERSION_12_0 = 12*16777216 + 0*65536;
	public static final long GDB_VERSION_12_5 = 12*16777216 + 5*65536;

    /**
     * Each child list starts empty rather than null, so lookups and loops work on a fresh group.
     * The setters accept null and store it as given, after which methods that iterate that list
     * need it replaced first.
     */
    private List<Manager> managers = new ArrayList<Manager>();
    private List<Nsm> nsms = new ArrayList<Nsm>();
    private List<Cluster> clusters = new ArrayList<Cluster>();
    private List<Volume> volumes = new ArrayList<Volume>();
    private List<VolumeStackChain> volumeStackChains = new ArrayList<VolumeStackChain>();
    private List<DbdClient> dbdClients = new ArrayList<DbdClient>();
    private List<Server> servers = new ArrayList<Server>();
    private List<Schedule> schedules = new ArrayList<Schedule>();
    private List<RemoteManagementGroup> remoteManagementGroups = new ArrayList<RemoteManagementGroup>();
    private List<DisplayRemoteCopyInfo> displayRemoteCopyInfos = new ArrayList<DisplayRemoteCopyInfo>();
    private List<Site> sites = new ArrayList<Site>();
    private List<VolumeList> volumeLists = new ArrayList<VolumeList>();
    private List<LiveEntry> liveEntries = new ArrayList<LiveEntry>();
    private List<PropertyEntry> propertyEntries = new ArrayList<PropertyEntry>();
    private List<UpgradeClient> upgradeClients = new ArrayList<UpgradeClient>();
    private List<TransportServer> transportServers = new ArrayList<TransportServer>();
    private List<ServerPerformance> serverPerformances = new ArrayList<ServerPerformance>();
    /**
     * Encoded database version, compared against the GDB_VERSION constants by the supportsVersion
     * methods; it is an int and is widened to long for those comparisons.
     */
    private int version;
    private int internalVersion;
    private long sequenceNumber;
    /**
     * Held by reference; toString prints it with Arrays.toString, which renders a null array as
     * the text null.
     */
    private byte[] md5;
    /**
     * Read by toString as milliseconds since the epoch through java.util.Date.
     */
    private long time;
    private long managerSequenceNumber;
    private boolean storeClusterShare;
    private long managerSyncBandwidth;
	private long storeSyncBandwidth;
	private boolean registeredForVMan;
	private long replyNumFromManager;
	private String userLatestDatabaseOperation;
	private String licenseData;
	private long timeBomb;
	private byte timeBombStatus;
	private int scriptingEnabledMask;
	private String iscsiTargetPrefix;
	private byte availMode;
	private int metaDataVersionGoal;
	private long versionGoalSeqNum;
	private int versionGoal;
	private int windowSyncCount;
	private boolean windowSync;
	private boolean managersAreInAutoUpgradeMode;
	private long defaultAutoGrow;
	private long defaultAutoGrowSeconds;
	private long defaultInitialQuota;
	private long defaultReserveQuota;
	private long defaultScratchQuota;
	private int defaultStride;
    private long pbnrAutoSnapPageCount;
    private int pbnrAutoSnapPercent;
    private long numberOfForcedQuorums;
    private long mostRecentForcedQuorum;
    private int dsmTestVersion;
    /**
     * Starts as a new eight-byte array; setTargetwwn replaces the reference with whatever array it
     * is given, of any length.
     */
    private byte[] targetwwn = new byte[8];
    private int fiberChannelActivePaths;
    private long testCoordinatorManagerId;
    private boolean unmapEnabled;

    /**
     * Latest status snapshot. getCoordinatingManager prefers managers in the order it lists them,
     * and falls back to the managers list while this is null.
     */
    private StatusMessage statusMessage = null;

    /**
     * Set only through setCredentials, which also copies the pair onto the Nsm entries present at
     * that time.
     */
    private String userName = null;
    private String password = null;
    
    /**
	 * @return the unmapEnabled
	 */
	public boolean isUnmapEnabled() {
		return unmapEnabled;
	}

	/**
	 * @param unmapEnabled the unmapEnabled to set
	 */
	public void setUnmapEnabled(boolean unmapEnabled) {
		this.unmapEnabled = unmapEnabled;
	}

	/**
	 * Final, so the same AlarmList instance lives as long as the group; clearAlarms empties it in
	 * place and getAlarms exposes it directly.
	 */
	private final AlarmList alarms = new AlarmList();

    /**
     * Points the inherited management-group reference at the group itself, matching what the list
     * setters do for their children.
     */
    public ManagementGroup() {
        setManagementGroup(this);
    }

    /**
     * Rejects null before appending. Duplicates are not checked, so adding the same manager twice
     * lists it twice. Unlike setManagers, it leaves the manager's own group reference as it is.
     */
    public void addManager(Manager mgr) {
        if (mgr == null) {
            throw new IllegalArgumentException("The manager cannot be null");
        }
        managers.add(mgr);
    }

    /**
     * Returns the list itself, not a copy, as do the other list getters, so adds and removes
     * through it change the group.
     */
    public List<Manager> getManagers() {
        return managers;
    }

    @Override
    public String toString() {
        // Lists only Nsm entries, clusters and top-level volumes. The top-level filter rescans the
        // whole volume list for each volume, so output for large groups costs quadratic time.
        StringBuffer buf = new StringBuffer("ManagementGroup: \n");
        buf.append("   Version: " + version + "\n");
        buf.append("   Internal Version: " + internalVersion + "\n");
        buf.append("   Sequence Number: " + sequenceNumber + "\n");
        buf.append("   Name: " + name + "\n");
        buf.append("   Md5: " + Arrays.toString(md5) + "\n");
        buf.append("   Time: " + new Date(time) + "\n");
        for (Nsm nsm : nsms) {
            buf.append("   Node: " + nsm.getName() + " " + nsm.getIpAddress() + "\n");
        }
        for (Cluster cluster : clusters) {
            buf.append("   Cluster: " + cluster.getName() + "\n");
        }
        for (VolumeStack volume : getTopLevelVolumes()) {
            buf.append("   Volume: " + volume.getName() + "\n");
        }
        return buf.toString();
    }

    //
    // Methods to set/get properties from the management group
    //
    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getInternalVersion() {
        return internalVersion;
    }

    public void setInternalVersion(int internalVersion) {
        this.internalVersion = internalVersion;
    }

    public long getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public long getManagerSyncBandwidth() {
		return managerSyncBandwidth;
	}

	public void setManagerSyncBandwidth(long managerSyncBandwidth) {
		this.managerSyncBandwidth = managerSyncBandwidth;
	}

	public boolean isStoreClusterShare() {
		return storeClusterShare;
	}

	public void setStoreClusterShare(boolean storeClusterShare) {
		this.storeClusterShare = storeClusterShare;
	}

	public byte[] getMd5() {
        return md5;
    }

    public void setMd5(byte[] md5) {
        this.md5 = md5;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getManagerSequenceNumber() {
        return managerSequenceNumber;
    }

    public void setManagerSequenceNumber(long managerSequenceNumber) {
        this.managerSequenceNumber = managerSequenceNumber;
    }

    /**
     * Replaces the list reference, not its contents, and points each manager at this group; a null
     * list is stored without error.
     */
    public void setManagers(List<Manager> mgrs) {
        this.managers = mgrs;
        if (managers != null) {
            for (Manager mgr : managers) {
                mgr.setManagementGroup(this);
            }
        }
    }

	public long getStoreSyncBandwidth() {
		return storeSyncBandwidth;
	}

	public void setStoreSyncBandwidth(long storeSyncBandwidth) {
		this.storeSyncBandwidth = storeSyncBandwidth;
	}

	public boolean isRegisteredForVMan() {
		return registeredForVMan;
	}

	public void setRegisteredForVMan(boolean registeredForVMan) {
		this.registeredForVMan = registeredForVMan;
	}

	public long getReplyNumFromManager() {
		return replyNumFromManager;
	}

	public void setReplyNumFromManager(long replyNumFromManager) {
		this.replyNumFromManager = replyNumFromManager;
	}

	public String getUserLatestDatabaseOperation() {
		return userLatestDatabaseOperation;
	}

	public void setUserLatestDatabaseOperation(
			String userLatestDatabaseOperation) {
		this.userLatestDatabaseOperation = userLatestDatabaseOperation;
	}

	public String getLicenseData() {
		return licenseData;
	}

	public void setLicenseData(String licenseData) {
		this.licenseData = licenseData;
	}

	public long getTimeBomb() {
		return timeBomb;
	}

	public void setTimeBomb(long timeBomb) {
		this.timeBomb = timeBomb;
	}

	public byte getTimeBombStatus() {
		return timeBombStatus;
	}

	public void setTimeBombStatus(byte timeBombStatus) {
		this.timeBombStatus = timeBombStatus;
	}

	public boolean isWindowSync() {
		return windowSync;
	}

	public void setWindowSync(boolean windowSync) {
		this.windowSync = windowSync;
	}

	public int getScriptingEnabledMask() {
		return scriptingEnabledMask;
	}

	public void setScriptingEnabledMask(int scriptingEnabledMask) {
		this.scriptingEnabledMask = scriptingEnabledMask;
	}

	public String getIscsiTargetPrefix() {
		return iscsiTargetPrefix;
	}

	public void setIscsiTargetPrefix(String iscsiTargetPrefix) {
		this.iscsiTargetPrefix = iscsiTargetPrefix;
	}

	public byte getAvailMode() {
		return availMode;
	}

	public void setAvailMode(byte availMode) {
		this.availMode = availMode;
	}

	public int getMetaDataVersionGoal() {
		return metaDataVersionGoal;
	}

	public void setMetaDataVersionGoal(int metaDataVersionGoal) {
		this.metaDataVersionGoal = metaDataVersionGoal;
	}

	public long getVersionGoalSeqNum() {
		return versionGoalSeqNum;
	}

	public void setVersionGoalSeqNum(long versionGoalSeqNum) {
		this.versionGoalSeqNum = versionGoalSeqNum;
	}

	public int getVersionGoal() {
		return versionGoal;
	}

	public void setVersionGoal(int versionGoal) {
		this.versionGoal = versionGoal;
	}

	public int getWindowSyncCount() {
		return windowSyncCount;
	}

	public void setWindowSyncCount(int windowSyncCount) {
		this.windowSyncCount = windowSyncCount;
	}

	public boolean isManagersAreInAutoUpgradeMode() {
		return managersAreInAutoUpgradeMode;
	}

	public void setManagersAreInAutoUpgradeMode(boolean managersAreInAutoUpgradeMode) {
		this.managersAreInAutoUpgradeMode = managersAreInAutoUpgradeMode;
	}

	public long getDefaultAutoGrow() {
		return defaultAutoGrow;
	}

	public void setDefaultAutoGrow(long defaultAutoGrow) {
		this.defaultAutoGrow = defaultAutoGrow;
	}

	public long getDefaultAutoGrowSeconds() {
		return defaultAutoGrowSeconds;
	}

	public void setDefaultAutoGrowSeconds(long defaultAutoGrowSeconds) {
		this.defaultAutoGrowSeconds = defaultAutoGrowSeconds;
	}

	public long getDefaultInitialQuota() {
		return defaultInitialQuota;
	}

	public void setDefaultInitialQuota(long defaultInitialQuota) {
		this.defaultInitialQuota = defaultInitialQuota;
	}

	public long getDefaultReserveQuota() {
		return defaultReserveQuota;
	}

	public void setDefaultReserveQuota(long defaultReserveQuota) {
		this.defaultReserveQuota = defaultReserveQuota;
	}

	public long getDefaultScratchQuota() {
		return defaultScratchQuota;
	}

	public void setDefaultScratchQuota(long defaultScratchQuota) {
		this.defaultScratchQuota = defaultScratchQuota;
	}

	public int getDefaultStride() {
		return defaultStride;
	}

	public void setDefaultStride(int defaultStride) {
		this.defaultStride = defaultStride;
	}

	public long getPbnrAutoSnapPageCount() {
		return pbnrAutoSnapPageCount;
	}

	public void setPbnrAutoSnapPageCount(long pbnrAutoSnapPageCount) {
		this.pbnrAutoSnapPageCount = pbnrAutoSnapPageCount;
	}

	public int getPbnrAutoSnapPercent() {
		return pbnrAutoSnapPercent;
	}

	public void setPbnrAutoSnapPercent(int pbnrAutoSnapPercent) {
		this.pbnrAutoSnapPercent = pbnrAutoSnapPercent;
	}

	public long getNumberOfForcedQuorums() {
		return numberOfForcedQuorums;
	}

	public void setNumberOfForcedQuorums(long numberOfForcedQuorums) {
		this.numberOfForcedQuorums = numberOfForcedQuorums;
	}

	public long getMostRecentForcedQuorum() {
		return mostRecentForcedQuorum;
	}

	public void setMostRecentForcedQuorum(long mostRecentForcedQuorum) {
		this.mostRecentForcedQuorum = mostRecentForcedQuorum;
	}

	public int getDsmTestVersion() {
		return dsmTestVersion;
	}

	public void setDsmTestVersion(int dsmTestVersion) {
		this.dsmTestVersion = dsmTestVersion;
	}

	/**
	 * The accessor names are spelled FiberChannle while the field they read and write is
	 * fiberChannelActivePaths, so a search by field name will not find them.
	 */
	public int getFiberChannleActivePaths() {
		return fiberChannelActivePaths;
	}

	public void setFiberChannleActivePaths(int fiberChannleActivePaths) {
		this.fiberChannelActivePaths = fiberChannleActivePaths;
	}

	/**
	 * Same naming split as above: the Coordinatpr accessors read and write
	 * testCoordinatorManagerId.
	 */
	public long getTestCoordinatprManagerId() {
		return testCoordinatorManagerId;
	}

	public void setTestCoordinatprManagerId(long testCoordinatprManagerId) {
		this.testCoordinatorManagerId = testCoordinatprManagerId;
	}
	
	public byte[] getTargetwwn() {
		return targetwwn;
	}

	/**
	 * Stores the caller's array itself, so later changes to that array show through getTargetwwn.
	 */
	public void setTargetwwn(byte[] targetwwn) {
		this.targetwwn = targetwwn;
	}




	//
    // These methods are used to get/set the child lists for the management group.
    //
    public List<Cluster> getClusters() {
        return clusters;
    }

    /**
     * Points each cluster at this group after storing the list, so clusters read the group back
     * from themselves.
     */
    public void setClusters(List<Cluster> clstrs) {
        this.clusters = clstrs;
        if (clusters != null) {
            for (Cluster cluster : clusters) {
                cluster.setManagementGroup(this);
            }
        }
    }

    public List<Nsm> getNsms() {
        return nsms;
    }

    /**
     * Unlike the neighbouring list setters, leaves each Nsm's group reference untouched. Nsm
     * entries set here also do not receive credentials stored earlier by setCredentials; call
     * setCredentials afterwards to push them.
     */
    public void setNsms(List<Nsm> nsms) {
        this.nsms = nsms;
    }

    public List<Volume> getVolumes() {
        return this.volumes;
    }

    public void setVolumes(List<Volume> volumes) {
        this.volumes = volumes;

        // now set the management group in the volume
        if (this.volumes != null) {
            for (Volume volume : this.volumes) {
                volume.setManagementGroup(this);
            }
        }
    }

    public List<VolumeStackChain> getVolumeStackChains() {
		return volumeStackChains;
	}

	public void setVolumeStackChains(List<VolumeStackChain> volumeStackChains) {
		this.volumeStackChains = volumeStackChains;
	}
  
    /**
     * Each supportsVersion check is a plain >= against the encoded constant. A version of 10.5
     * (168099840) passes 9.5, 10 and 10.5 but fails 11 (184549376). A version left at its default
     * of 0 fails them all.
     */
    public boolean supportsVersion9dot5(){
    	return this.version >= GDB_VERSION_9_5;
    }
    
    public boolean supportsVersion10(){
    	return this.version >= GDB_VERSION_10_0;
    }

    public boolean supportsVersion10dot5(){
    	return this.version >= GDB_VERSION_10_5;
    }

    public boolean supportsVersion11(){
    	return this.version >= GDB_VERSION_11_0;
    }

    public boolean supportsVersion11dot5(){
    	return this.version >= GDB_VERSION_11_5;
    }
    
    public boolean supportsVersion12(){
    	return this.version >= GDB_VERSION_12_0;
    }

    public boolean supportsVersion12_5(){
    	return this.version >= GDB_VERSION_12_5;
    }

    public List<DbdClient> getDbdClients() {
        return dbdClients;
    }

    public void setDbdClients(List<DbdClient> dbdClients) {
        this.dbdClients = dbdClients;
        if (this.dbdClients != null) {
            for (DbdClient dbdClient : this.dbdClients) {
                dbdClient.setManagementGroup(this);
            }
        }
    }

    public List<Server> getServers() {
        return servers;
    }

    /**
     * Returns the first server whose volume list id equals the argument, or null. Each server's
     * Long id is unboxed, so every server in the list must carry a non-null volume list id.
     */
    public Server getServerForVolumeListId(long volumeListId){
    	for(Server server : servers){
    		if(volumeListId == server.getVolumeListId().longValue())
    			return server;
    	}
    	return null;
    }
    
    public void setServers(List<Server> servers) {
        this.servers = servers;
        if (this.servers != null) {
            for (Server server : this.servers) {
                server.setManagementGroup(this);
            }
        }
    }

    public List<Schedule> getSchedules() {
        return schedules;
    }

    public void setSchedules(List<Schedule> schedules) {
        this.schedules = schedules;
        if (this.schedules != null) {
            for (Schedule schedule : this.schedules) {
                schedule.setManagementGroup(this);
            }
        }
    }

    public List<RemoteManagementGroup> getRemoteManagementGroups() {
    	return remoteManagementGroups;
    }

    /**
     * Stores the list and points each remote group entry back at this group, the same pattern as
     * the other child setters.
     */
    public void setRemoteManagementGroups(List<RemoteManagementGroup> remoteManagementGroup) {
    this.remoteManagementGroups=remoteManagementGroup;
    if (remoteManagementGroups != null) {
    	for (RemoteManagementGroup remoteGroup : remoteManagementGroups) {
    		remoteGroup.setManagementGroup(this);
    		}
    	}
    }

    public List<DisplayRemoteCopyInfo> getDisplayRemoteCopyInfos() {
    	return displayRemoteCopyInfos;
    }

    public void setDisplayRemoteCopyInfos(List<DisplayRemoteCopyInfo> remoteCopyInfos) {
    displayRemoteCopyInfos=remoteCopyInfos;
    if (displayRemoteCopyInfos != null) {
    	for (DisplayRemoteCopyInfo displayRemoteCopyInfo : displayRemoteCopyInfos) {
    		displayRemoteCopyInfo.setManagementGroup(this);
    		}
    	}
    }

    
    public List<Site> getSites() {
    	return sites;
    }

    public void setSites(List<Site> sites) {
    	this.sites=sites;
    	if(this.sites != null) {
    		for (Site site : this.sites) {
    			site.setManagementGroup(this);
    		}
    	}
    }

    public List<VolumeList> getVolumeLists() {
        return volumeLists;
    }

    public void setVolumeLists(List<VolumeList> volumeLists) {
        this.volumeLists = volumeLists;
        if (this.volumeLists != null) {
            for (VolumeList volumelist : this.volumeLists) {
                volumelist.setManagementGroup(this);
            }
        }
    }

    public List<LiveEntry> getLiveEntries() {
        return liveEntries;
    }

    public void setLiveEntries(List<LiveEntry> liveEntries) {
        this.liveEntries = liveEntries;
        if (this.liveEntries != null) {
            for (LiveEntry liveEntry : this.liveEntries) {
                liveEntry.setManagementGroup(this);
            }
        }
    }

    public List<PropertyEntry> getPropertyEntries() {
    	return propertyEntries;
}

public void setPropertyEntries(List<PropertyEntry> propEntry) {
	this.propertyEntries=propEntry;
	if (propertyEntries != null) {
		for (PropertyEntry  propertyEntry : propertyEntries) {
			propertyEntry.setManagementGroup(this);
		}
	}
}

	public List<UpgradeClient> getUpgradeClients() {
        return upgradeClients;
    }

    public void setUpgradeClients(List<UpgradeClient> upgradeClients) {
        this.upgradeClients = upgradeClients;
        if (this.upgradeClients != null) {
            for (UpgradeClient upgradeClient : this.upgradeClients) {
                upgradeClient.setManagementGroup(this);
            }
        }
    }

    public List<TransportServer> getTransportServers() {
        return transportServers;
    }

    public void setTransportServers(List<TransportServer> transportServers) {
        this.transportServers = transportServers;
        if (this.transportServers != null) {
            for (TransportServer transportServer : this.transportServers) {
                transportServer.setManagementGroup(this);
            }
        }
    }

    public StatusMessage getStatusMessage() {
        return statusMessage;
    }

    public void setStatusMessage(StatusMessage statusMessage) {
        this.statusMessage = statusMessage;
    }

    /**
     * Returns the first manager that is the member of a MG status. In other words,
     * return the first manager that can access the MG.
     * @return a manager
     */
    public Manager getCoordinatingManager(){
    	
    	
        // With no status yet, or a status that lists no managers, the choice falls back to the
        // first manager in the list that is neither virtual nor a failover manager.
        if(statusMessage == null){
            return getFirstNonVirtualManager();
        }
        List<StatusMessage.ManagerMessage> mgrMessages = statusMessage.getManagerMessages();
        if(mgrMessages.size() == 0){
            return getFirstNonVirtualManager();
        }
        // Walks the status entries in order, skipping client entries and names that match no known
        // manager, and takes the first match that is neither virtual nor a failover manager. For
        // entries [client X, M2, F, M1], where F is a failover manager, M2 is returned even if M1
        // comes first in the managers list.
        for(StatusMessage.ManagerMessage mMsg : mgrMessages){
            if(mMsg.isClient()){
                continue;
            }
            Manager mgr = getManagerWithName(mMsg.getName());
            if(mgr == null){
                continue;
            }
            if(!mgr.isVirtual() && !mgr.isFailoverManager()){
                return mgr;
            }
        }
        // Reached when no status entry qualifies. It can still return null when the managers list
        // is empty or holds only virtual or failover managers.
        return getFirstNonVirtualManager();
    }

    private Manager getFirstNonVirtualManager(){
        for(Manager mgr : managers){
            if(!mgr.isFailoverManager() && !mgr.isVirtual()){
                return mgr;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive match on the manager name; the first manager with that name wins.
     */
    private Manager getManagerWithName(String name){
        if(name == null){
            return null;
        }
        for(Manager mgr : managers){
            if(name.equals(mgr.getName())){
                return mgr;
            }
        }
        return null;
    }
    
    /**
     * Returns the gateway addresses with the coordinating manager's address up front.
     */
    public List<String> getGatewayAddresses() {
        return getGatewayAddresses(true);
    }

    public List<String> getGatewayAddresses(boolean coordManagerFirst) {    
        List<String> gatewayAddresses = new ArrayList<String>();
        // Computed once up front. A coordinating manager whose IP matches no Nsm simply leaves the
        // list in Nsm order.
        String coordManagerAddress = getCoordManagerAddress();
        getSerialNumberList();

        for (Nsm nsm : nsms) {
            String address = nsm.getIpAddress();
            if (address == null || address.equals("0.0.0.0")) {
                // dont want to add these to the list
                continue;
            } else if (coordManagerFirst && address.equals(coordManagerAddress)) {
                // Worked example with Nsm addresses A, B, B, C and coordinator B: A is appended, B
                // goes to index 0, the second B is skipped by contains, then C is appended, giving
                // [B, A, C]. With coordManagerFirst false the result is [A, B, C].
                if (!gatewayAddresses.contains(address)) {
                    gatewayAddresses.add(0, address);
                }
            } else {
                if (!gatewayAddresses.contains(address)) {
                    gatewayAddresses.add(address);
                }
            }
        }
        return gatewayAddresses;
    }

    private String getCoordManagerAddress() {
        Manager coordManager = getCoordinatingManager();

        // Null when there is no coordinating manager. A null here equals no address in the loop,
        // because null addresses are skipped before the comparison.
        return (coordManager == null) ? null : coordManager.getIpAddress();
    }

    /**
     * Collects serial numbers in Nsm order, nulls and duplicates included.
     */
    private List<String> getSerialNumberList() {
        List<String> snList = new ArrayList<String>();

        for (Nsm nsm : nsms) {
            snList.add(nsm.getSerialNumber());
        }

        return snList;
    }

    /**
     * Exact string match against each Nsm address. A null argument returns null rather than
     * matching an Nsm that has no address.
     */
    public Nsm getNsm(String ipAddress) {
        if (ipAddress == null) {
            return null;
        }

        for (Nsm nsm : nsms) {
            if (ipAddress.equals(nsm.getIpAddress())) {
                return nsm;
            }
        }
        return null;
    }

    /**
     * Stores the pair on the group and copies it onto every Nsm now in the list. Nsm entries
     * supplied later through setNsms keep whatever credentials they had.
     */
    public void setCredentials(String userName, String password) {
        this.userName = userName;
        this.password = password;

        // assume the NSM's always have the same credentials as the MG
        for (Nsm nsm : nsms) {
            nsm.setCredentials(this.userName, this.password);
        }
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }


    public List<String> getNsmIpAddresses() {
        List<String> nsmIps = new ArrayList<String>();
        for (Nsm nsm : nsms) {
            nsmIps.add(nsm.getIpAddress());
        }
        return nsmIps;
    }


    public void clearAlarms() {
        alarms.clear();
    }

    public AlarmList getAlarms() {
        return alarms;
    }

    /**
     * Null alarms are ignored. Others get this group as their owner before joining the stored
     * list, which is separate from what requestAlarms fetches.
     */
    public void addAlarm(Alarm alarm) {
        if (alarm != null) {
        	System.out.println("JUST ADDED alarm to MG:: " + alarm.getBriefMessage());
            alarm.setManagementGroup(this);
            alarms.add(alarm);
        }
    }


    /**
     * Null names are rejected with an exception, whereas getNsm just returns null; otherwise the
     * first cluster with an equal name wins.
     */
    public Cluster getClusterNamed(String clusterName) {
        if(clusterName == null) {
            throw new IllegalArgumentException("The cluster name cannot be null");
        }
        for(Cluster c : clusters) {
            if(clusterName.equals(c.getName())) {
                return c;
            }
        }
        return null;
    }

    /**
     * Matches by numeric id in list order and returns null when no cluster has that id.
     */
    public Cluster getClusterForId(long id) {
    	for(Cluster cluster : clusters) {
    		if(id == cluster.getId()) {
    			return cluster;
    		}
    	}
    	return null;
    }
    
    
    /**
     * Returns the first virtual manager found, or null. getFailoverManager does the same for
     * failover managers, and a manager flagged both ways is returned by both.
     */
    public Manager getVirtualManager(){
        for(Manager mgr : managers){
            if(mgr.isVirtual()){
                return mgr;
            }
        }
        return null;
    }

    public Manager getFailoverManager(){
        for(Manager mgr : managers){
            if(mgr.isFailoverManager()){
                return mgr;
            }
        }
        return null;
    }


    /**
     * Keeps only VolumeStack instances that no volume names as its child, in list order; see
     * isTopVolume for the rule.
     */
    public List<VolumeStack> getTopLevelVolumes() {
        List<VolumeStack> topLevelVolumes = new ArrayList<VolumeStack>();
        for(Volume vol : volumes) {
            if(vol instanceof VolumeStack && isTopVolume(vol.getId())) {
                topLevelVolumes.add((VolumeStack)vol);
            }
        }
        return topLevelVolumes;
    }
    
    /**
     * Builds a new adapter on each call with the default locale and the GMT zone, so every call
     * asks again instead of reusing the stored alarm list.
     */
    public List<Alarm> requestAlarms(){         
    	AlarmsAdapter alarmAdapter = new AlarmsAdapter(Locale.getDefault(), this, Alarm.GMT_TIME_ZONE);
    	
    	return alarmAdapter.getAlarms();
    }
    
    /**
     * Keeps only VolumeStack entries. With a non-empty name list, an entry is kept when its name
     * equals one in the list: names [a, c] over stacks a, b, c give [a, c], and a name matching
     * nothing adds nothing. The size check only skips the loop for an empty volume list.
     */
    List<VolumeStack> getMatchingVolumes(List<String> responseEntities){    	
    	List<VolumeStack> vols = new ArrayList<VolumeStack>();
    	if(volumes.size() > 0) {
    		for(Volume vol:volumes){
    			if(vol instanceof VolumeStack) {
    				if(responseEntities!= null && responseEntities.size() > 0) {
		    			if(responseEntities.contains(vol.getName())) {
		    				vols.add((VolumeStack)vol);
		    			}
    				} else {
    				  vols.add((VolumeStack)vol);
    				}
    			}    		
    		}
    	}
    	return vols;
    }
    
    /**
     * Compares the decimal text of each stack id with the argument, so 42 matches the string 42
     * but not 042 or a padded value. Volumes that are not stacks are never returned.
     */
    public VolumeStack getVolumeStackForId(String id) {
        if (id == null) {
            return null;
        }

        for (Volume vol : volumes) {
            if (vol instanceof VolumeStack) {
                if(id.equals(String.valueOf(vol.getId()))) {
                    return (VolumeStack)vol;
                }
            }    		
    	}
        return null;
    }

    /**
     * Matches any Volume kind by numeric id; the first hit wins.
     */
    public Volume getVolumeForId(long id) {
        for(Volume vol : volumes) {
            if (id == vol.getId()) {
                return vol;
            }
        }
        return null;
    }

    /**
     * Same filtering rule as getMatchingVolumes, by cluster name, over every cluster.
     */
    List<Cluster> getMatchingClusters(List<String> responseEntities){
    	List<Cluster> clusts = new ArrayList<Cluster>();
    	if(clusters.size() > 0) {
    		for(Cluster cluster : clusters){
    			if(responseEntities!=null && responseEntities.size() > 0) {
	    			if(responseEntities.contains(cluster.getName())) {
	    				clusts.add(cluster);
	    			}
    			} else {
    				clusts.add(cluster);
    			}
    		}
    	}
    	return clusts;
    }
    
    /**
     * Same rule by site name: a null or empty name list returns every site.
     */
    List<Site> getMatchingSites(List<String> responseEntities){
    	List<Site> sts = new ArrayList<Site>();
    	if(sites.size() > 0) {
    		for(Site site : sites){
    			if(responseEntities!= null && responseEntities.size() > 0) {
	    			if(responseEntities.contains(site.getName())) {
	    				sts.add(site);
	    			}
    			} else {
    				sts.add(site);
    			}
    		}
    	}
    	return sts;
    }
    
    /**
     * Same rule by server name, keeping list order.
     */
    List<Server> getMatchingServers(List<String> responseEntities) {
    	List<Server> srvrs = new ArrayList<Server>();
    	if(servers.size() > 0) {
    		for(Server server : servers){
    			if(responseEntities!= null && responseEntities.size() > 0) {
	    			if(responseEntities.contains(server.getName())) {
	    				srvrs.add(server);
	    			}
    			} else {
    				srvrs.add(server);
    			}
    		}
    	}
    	return srvrs;
    }
    
    /**
     * Filters the alarms fetched by requestAlarms by name, so each call triggers a fresh fetch and
     * the stored alarm list plays no part.
     */
    List<Alarm> getMatchingAlarms(List<String> responseEntities) {
    	List<Alarm> alrms = new ArrayList<Alarm>();
    	List<Alarm> mgAlarms = this.requestAlarms();
    	if(mgAlarms.size() > 0) {
    		for(Alarm alarm : mgAlarms){
    			if(responseEntities!= null && responseEntities.size() > 0) {
	    			if(responseEntities.contains(alarm.getName())) {
	    				alrms.add(alarm);
	    			}
    			} else {
    				alrms.add(alarm);
    			}
    		}
    	}
    	return alrms;
    }
    
    /**
     * Same name rule, reading each Nsm's name field directly rather than through a getter.
     */
    List<Nsm> getMatchingNsms(List<String> responseEntities) {
    	List<Nsm> nsmlst = new ArrayList<Nsm>();
    	if(nsms.size() > 0) {
    		for(Nsm nsm : nsms){
    			if(responseEntities!= null && responseEntities.size() > 0) {
	    			if(responseEntities.contains(nsm.name)) {
	    				nsmlst.add(nsm);
	    			}
    			} else {
    				nsmlst.add(nsm);
    			}
    		}
    	}
    	return nsmlst;
    }
    
	/**
	 * Matches by numeric id; newStatistics relies on this to find the Nsm for a store id.
	 */
	public Nsm getNsmForId(long id) {
		for (Nsm nsm : nsms) {
			if (id == nsm.getId()) {
				return nsm;
			}
		}
		return null;
	}

	/**
	 * A volume is top-level when no volume in the list names it as its child. Example: volume 1
	 * with child 2, volume 2 with child 3, and volume 3 whose child id matches no volume: only 1
	 * is top-level. An id absent from the list counts as top-level unless some volume names it as
	 * a child.
	 */
	public boolean isTopVolume(long volumeId) {
		boolean topVol = true;
		for (Volume volume : volumes) {
			if (volume.getChildId() == volumeId) {
				topVol = false;
				break;
			}
		}
		return topVol;
	}

	/**
	 * Routes each device statistic by store id to an Nsm, then by device id to a Device. Entries
	 * whose Nsm or device is not found are dropped without error.
	 */
	public void newStatistics(StatisticsMessage.Statistics statistics) {
		for (Device.StoreDeviceStatistics storeDeviceStatistics : statistics
				.getStoreDeviceStatistics()) {
			Nsm nsm = getNsmForId(storeDeviceStatistics.getStoreId());
			if (nsm != null) {
				Device device = nsm.getDevice(storeDeviceStatistics
						.getDeviceId());
				if (device != null) {
					device.setStoreDeviceStatistics(storeDeviceStatistics);
				}
			}
		}

		// Volume statistics go by volume id to a volume, which must be a VolumeChain, then by
		// store id to its store reference. Other volume kinds, unknown ids and missing references
		// are skipped.
		for (VolumeChain.StoreVolumeStatistics storeVolumeStatistics : statistics
				.getStoreVolumeStatistics()) {
			Volume volChain = getVolumeForId(storeVolumeStatistics
					.getVolumeId());
			if (volChain != null && volChain instanceof VolumeChain) {
				VolumeChain.StoreReference storeRef = ((VolumeChain) volChain)
						.getStoreReference(storeVolumeStatistics.getStoreId());
				if (storeRef != null) {
					storeRef.setStoreVolumeStatistics(storeVolumeStatistics);
				}
			}
		}
	}	

	public List<ServerPerformance> getServerPerformances() {
		return serverPerformances;
	}

	/**
	 * Stores the list as given, without setting group references on its entries.
	 */
	public void setServerPerformances(
			List<ServerPerformance> serverPerformances) {
		this.serverPerformances = serverPerformances;
	}


}
