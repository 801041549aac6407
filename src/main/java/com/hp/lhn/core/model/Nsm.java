/*
 * Holds the reported state of one storage node: identity and version, up and readiness flags,
 * network endpoints, timestamps, licensing times, failover and backup flags, and a hardware
 * inventory of disks, fans, sensors, batteries, controllers, NICs, firmware and patches. Callers
 * fill it in through setters and add methods. The add methods append to internal lists, and most
 * of them drop nulls; the list getters return those same lists, not copies. A few methods derive
 * values: getDevice searches devices by id, the page methods sum device and statistics figures
 * over all devices or one tier, isVsa and isAutoTierEnabled test the model text and tier count,
 * and requestAlarms passes this object to an AlarmsAdapter. Nested classes hold per-component and
 * per-setting records, and RaidStatus maps exact backend strings to enum constants.
 */
package com.hp.lhn.core.model;

import com.hp.lhn.core.AlarmsAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Nsm extends ModelObject {

    /**
     * Fixed serialization stream version. Java serialization checks this value when reading an Nsm
     * back, so changing it makes any streams written with the old value unreadable.
     */
    private static final long serialVersionUID = 2144215421555232053L;

    /**
     * Version text is stored and printed by toString exactly as set; nothing in this class parses
     * or compares it.
     */
    private String version;
    private String newFieldFor90;
    private boolean statusUp;
    private long startCount;
    /**
     * Holds one of the Condiction byte codes, 0 to 3. setCondiction stores any byte without a
     * range check, so values outside those codes can still appear here and in toString.
     */
    private byte condiction;
    private boolean initializing;
    /**
     * incarnation and targetIncarnation are independent ints that nothing in this class compares;
     * toString prints only targetIncarnation.
     */
    private int incarnation;
    private int targetIncarnation;
    private int endpoint;

    /**
     * These four address/port pairs are transient, so default Java serialization leaves them out.
     * Each starts as an empty IpAddressPortPair, yet the setters can replace it with null, which
     * is why getIpAddress still checks for null.
     */
    private transient IpAddressPortPair ipAddressPortPair = new IpAddressPortPair();
    private transient IpAddressPortPair udpGossipIpAddressPortPair = new IpAddressPortPair();
    private transient IpAddressPortPair tcpIpAddressPortPair = new IpAddressPortPair();
    private transient IpAddressPortPair tcpNotUsedIpAddressPortPair = new IpAddressPortPair();

    /**
     * Creation, last-up and last-down times are boxed Longs so that null can stand for unset.
     * toString treats non-null values as milliseconds since the epoch by wrapping them in Date.
     */
    private Long timeCreated;

    /**
     * Lifecycle states shared by the three transient manager-state fields. Those fields start as
     * null, not Unconfigured, until a setter assigns them.
     */
    public enum ManagerState {
        Unconfigured,
        Configured,
        Running
    }

    /**
     * Filled by addGossipAddress. Field initializers run only on normal construction, so if an
     * instance is restored through Java serialization this transient field comes back null instead
     * of an empty list.
     */
    private transient List<String> gossipAddresses = new ArrayList<String>();

    /**
     * Byte codes for the condiction field, from NOT_READY (0) up to READY (3). They are plain byte
     * constants, so they can be assigned to condiction and compared with == directly.
     */
    public static class Condiction {
        public static final byte NOT_READY = 0;
        public static final byte INOPERABLE = 1;
        public static final byte DEGRADED = 2;
        public static final byte READY = 3;
    }

    private Long lastUpTime;
    private Long lastDownTime;

    /**
     * License start and end times are nullable Longs kept exactly as given; this class does no
     * ordering or expiry checks on them.
     */
    private Long vsaTermLicenseStartTime;
    private Long vsaTermLicenseEndTime;

    private String serialNumber;
    /**
     * The three device lists are transient and are printed by toString. devices is also the source
     * that getDevice, storePagesUsed, storePagesTotal and the per-tier page methods iterate over.
     */
    private transient List<DevicePoint> devicePoints = new ArrayList<DevicePoint>();
    private transient List<Device> devices = new ArrayList<Device>();
    private transient List<DeviceGroup> deviceGroups = new ArrayList<DeviceGroup>();
    /**
     * The feature mask is stored and printed as a plain int; no individual bits are tested
     * anywhere in this class.
     */
    private int featureBitMask;
    private String featureKey;

    private String hostName;

    private long transportServerId;
    /**
     * volsDone is a caller-set byte with no range check. numTiers, set just below, is the only
     * input to isAutoTierEnabled.
     */
    private byte volsDone;

    private int numTiers;

    /**
     * Backup and failover fields: a name, a byte state and several flags. They are independent
     * plain values, and no combination is enforced or derived here.
     */
    private String backupName;
    private byte backupState;
    private boolean inStandby;
    private boolean degraded;
    private boolean goingReady;
    private boolean backupPreferred;
    private boolean burySurvivor;
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Manager-state getters return null until the matching setter has run, because the transient
     * fields they read have no initializer.
     */
    public ManagerState getFailoverManagerState() {
        return failoverManagerState;
    }

    public void setFailoverManagerState(ManagerState failoverManagerState) {
        this.failoverManagerState = failoverManagerState;
    }

    public ManagerState getManagerState() {
        return managerState;
    }

    public void setManagerState(ManagerState managerState) {
        this.managerState = managerState;
    }

    public ManagerState getVirtualManagerState() {
        return virtualManagerState;
    }

    public void setVirtualManagerState(ManagerState virtualManagerState) {
        this.virtualManagerState = virtualManagerState;
    }

    public String getFeatureKey() {
        return featureKey;
    }

    public void setFeatureKey(String featureKey) {
        this.featureKey = featureKey;
    }

    /**
     * Declared among the methods but ordinary instance fields. They are transient, so default
     * serialization excludes them, and they hold null until a setter assigns them.
     */
    private transient ManagerState failoverManagerState;
    private transient ManagerState managerState;
    private transient ManagerState virtualManagerState;

    /**
     * Returns the internal list itself, so an add or remove made by the caller is visible through
     * this object and in its other methods.
     */
    public List<String> getGossipAddresses() {
        return gossipAddresses;
    }

    /**
     * Replaces the list as a whole. Later addGossipAddress calls then append to whatever list
     * object was passed in here.
     */
    public void setGossipAddresses(List<String> gossipAddresses) {
        this.gossipAddresses = gossipAddresses;
    }

    /**
     * Null addresses are ignored without any signal. Any non-null value is appended, including one
     * already present.
     */
    public void addGossipAddress(String addr) {
        if (addr != null) {
            this.gossipAddresses.add(addr);
        }
    }

    /**
     * Free-text model name, whose only use in this class is the substring test in isVsa.
     */
    private String model;

    private long autogrowPages;
    private long totalVirtualMemory;
    private long totalSwatSpaceSize;
    private String supportKey;
    private String licenseKey;
    private long freeVirtualMemory;
    private long freeSpaceInPagingFiles;

    /**
     * bondTypes is transient but the hardware lists below are not, so default serialization keeps
     * disks, fans and the other records while dropping bondTypes.
     */
    private transient List<String> bondTypes = new ArrayList<String>();
    /**
     * Hardware lists start empty and grow only through their add methods; nothing in this class
     * removes, sorts or deduplicates their entries.
     */
    private List<Disk> disks = new ArrayList<Disk>();
    private List<Backplane> backplanes = new ArrayList<Backplane>();
    private List<Fan> fans = new ArrayList<Fan>();
    private List<Temperature> temperatures = new ArrayList<Temperature>();
    private List<Voltage> voltages = new ArrayList<Voltage>();
    private List<Battery> batteries = new ArrayList<Battery>();
    private List<Controller> controllers = new ArrayList<Controller>();
    /**
     * raidStatus stays null until setRaidStatus is called.
     * RaidStatus.getRaidStatusForHydraResponse also returns null for unmatched text, so callers
     * that store its result directly can set null here too.
     */
    private RaidStatus raidStatus;
    private NsmTime nsmTime;
    private List<NtpServer> ntpList = new ArrayList<NtpServer>();

    /**
     * The two credentials start null and are assigned together by setCredentials; no other method
     * in this class reads them.
     */
    private String userName = null;
    private String password = null;

    /**
     * firmwareVersions and nics take every value passed to their add methods, null included,
     * unlike the null-filtered hardware lists above.
     */
    private List<String> firmwareVersions = new ArrayList<String>();
    private List<Nic> nics = new ArrayList<Nic>();
    private BootController bootController;
    private String bios;
    private String fibreChannelFirmware;
    private ILO ilo;

    /**
     * Holds patch names in first-added order with no duplicates, as kept by setAppiledPatches.
     */
    private List<String> appliedPatches = new ArrayList<String>();

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public NsmTime getNsmTime() {
        return nsmTime;
    }

    public void setNsmTime(NsmTime nsmTime) {
        this.nsmTime = nsmTime;
    }

    public ILO getILO() {
        return ilo;
    }

    public void setILO(ILO ilo) {
        this.ilo = ilo;
    }

    /**
     * Builds a multi-line text dump: header fields one per line, then the device points, devices
     * and device groups. Incarnation, model, hardware records, license times and credentials are
     * not included.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("NSM \n");
        sb.append("   IP Address: " + ipAddressPortPair + '\n');
        sb.append("   Serial Number: " + serialNumber + '\n');
        sb.append("   Host Name: " + hostName + '\n');
        sb.append("   Version: " + version + '\n');
        sb.append("   NewFieldFor90: " + newFieldFor90 + '\n');
        sb.append("   Status Up: " + statusUp + '\n');
        sb.append("   Start Count: " + startCount + '\n');
        sb.append("   Condiction: " + condiction + '\n');
        sb.append("   Initializing: " + initializing + '\n');
        sb.append("   Target Incarnation: " + targetIncarnation + '\n');
        sb.append("   Endpoint: " + endpoint + '\n');
        sb.append("   Udp Gossip Ip Address Port Pair: " + udpGossipIpAddressPortPair + '\n');
        sb.append("   Tcp Ip Address Port Pair: " + tcpIpAddressPortPair + '\n');
        sb.append("   Tcp Not Used Ip Address Port Pair: " + tcpNotUsedIpAddressPortPair + '\n');
        // Null timestamps print as "null". Others become a Date, whose text form uses the JVM's
        // default time zone, so the same value prints differently on differently configured hosts.
        sb.append("   Time Created: " + (timeCreated == null ? null : new Date(timeCreated)) + "\n");
        sb.append("   Last Up Time: " + (lastUpTime == null ? null : new Date(lastUpTime)) + '\n');
        sb.append("   Last Down Time: " + (lastDownTime == null ? null : new Date(lastDownTime)) + '\n');
        sb.append("   Feature Bit Mask: " + featureBitMask + '\n');
        sb.append("   Feature Key: " + featureKey + '\n');
        sb.append("   Transport Server Id: " + transportServerId + '\n');

        // Each list entry gets a three-space prefix but no separator, so any line breaks between
        // entries come only from the entries' own toString output.
        sb.append("    ----------------------------------------\n");
        sb.append("    Device Points: " + '\n');
        for (DevicePoint dp : devicePoints) {
            sb.append("   " + dp);
        }
        sb.append("    ----------------------------------------\n");
        sb.append("    Devices: " + '\n');
        for (Device d : devices) {
            sb.append("   " + d);
        }
        sb.append("    ----------------------------------------\n");
        sb.append("    Device Groups: " + '\n');
        for (DeviceGroup dg : deviceGroups) {
            sb.append("   " + dg);
        }
        return sb.toString();
    }

    public void setBondTypes(List<String> bondTypes) {
        this.bondTypes = bondTypes;
    }

    public List<String> getBondTypes() {
        return bondTypes;
    }

    public void setFreeSpaceInPagingFiles(long val) {
        this.freeSpaceInPagingFiles = val;
    }

    public long getFreeSpaceInPagingFiles() {
        return freeSpaceInPagingFiles;
    }

    public void setFreeVirtualMemory(long val) {
        this.freeVirtualMemory = val;
    }

    public long getFreeVirtualMemory() {
        return freeVirtualMemory;
    }

    public void setLicenseKey(String key) {
        licenseKey = key;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setVersion(String vers) {
        this.version = vers;
    }

    public String getVersion() {
        return version;
    }

    public void setSupportKey(String key) {
        supportKey = key;
    }

    public String getSupportKey() {
        return supportKey;
    }

    public void setTotalSwatSpaceSize(long val) {
        totalSwatSpaceSize = val;
    }

    public long getTotalSwatSpaceSize() {
        return totalSwatSpaceSize;
    }

    public void setTotalVirtualMemory(long val) {
        totalVirtualMemory = val;
    }

    public long getTotalVirtualMemory() {
        return totalVirtualMemory;
    }

    public void setAutogrowPages(long val) {
        autogrowPages = val;
    }

    public long getAutogrowPages() {
        return autogrowPages;
    }

    public String getNewFieldFor90() {
        return newFieldFor90;
    }

    public void setNewFieldFor90(String newFieldFor90) {
        this.newFieldFor90 = newFieldFor90;
    }

    public boolean isStatusUp() {
        return statusUp;
    }

    public void setStatusUp(boolean statusUp) {
        this.statusUp = statusUp;
    }

    public long getStartCount() {
        return startCount;
    }

    public void setStartCount(long startCount) {
        this.startCount = startCount;
    }

    public byte getCondiction() {
        return condiction;
    }

    public void setCondiction(byte condiction) {
        this.condiction = condiction;
    }

    public boolean isInitializing() {
        return initializing;
    }

    public void setInitializing(boolean initializing) {
        this.initializing = initializing;
    }

    public int getIncarnation() {
        return incarnation;
    }

    public void setIncarnation(int incarnation) {
        this.incarnation = incarnation;
    }

    public int getTargetIncarnation() {
        return targetIncarnation;
    }

    public void setTargetIncarnation(int targetIncarnation) {
        this.targetIncarnation = targetIncarnation;
    }

    public int getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(int endpoint) {
        this.endpoint = endpoint;
    }

    public IpAddressPortPair getIpAddressPortPair() {
        return ipAddressPortPair;
    }

    public void setIpAddressPortPair(IpAddressPortPair ipAddressPortPair) {
        this.ipAddressPortPair = ipAddressPortPair;
    }

    public IpAddressPortPair getUdpGossipIpAddressPortPair() {
        return udpGossipIpAddressPortPair;
    }

    public void setUdpGossipIpAddressPortPair(IpAddressPortPair udpGossipIpAddressPortPair) {
        this.udpGossipIpAddressPortPair = udpGossipIpAddressPortPair;
    }

    public IpAddressPortPair getTcpIpAddressPortPair() {
        return tcpIpAddressPortPair;
    }

    public void setTcpIpAddressPortPair(IpAddressPortPair tcpIpAddressPortPair) {
        this.tcpIpAddressPortPair = tcpIpAddressPortPair;
    }

    public IpAddressPortPair getTcpNotUsedIpAddressPortPair() {
        return tcpNotUsedIpAddressPortPair;
    }

    public void setTcpNotUsedIpAddressPortPair(IpAddressPortPair tcpNotUsedIpAddressPortPair) {
        this.tcpNotUsedIpAddressPortPair = tcpNotUsedIpAddressPortPair;
    }

    public Long getTimeCreated() {
        return timeCreated;
    }

    public void setTimeCreated(Long timeCreated) {
        this.timeCreated = timeCreated;
    }

    public Long getLastUpTime() {
        return lastUpTime;
    }

    public void setLastUpTime(Long lastUpTime) {
        this.lastUpTime = lastUpTime;
    }

    public Long getLastDownTime() {
        return lastDownTime;
    }

    public void setLastDownTime(Long lastDownTime) {
        this.lastDownTime = lastDownTime;
    }

    public Long getVsaTermLicenseStartTime() {
        return vsaTermLicenseStartTime;
    }

    public void setVsaTermLicenseStartTime(Long vsaTermLicenseStartTime) {
        this.vsaTermLicenseStartTime = vsaTermLicenseStartTime;
    }

    public Long getVsaTermLicenseEndTime() {
        return vsaTermLicenseEndTime;
    }

    public void setVsaTermLicenseEndTime(Long vsaTermLicenseEndTime) {
        this.vsaTermLicenseEndTime = vsaTermLicenseEndTime;
    }

    public List<DevicePoint> getDevicePoints() {
        return devicePoints;
    }

    public void setDevicePoints(List<DevicePoint> devicePoints) {
        this.devicePoints = devicePoints;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    /**
     * Linear search on each device's id field that returns the first match. An empty list or an id
     * with no match gives null. Example: for ids [4, 7, 7] and deviceId 7, the loop stops at index
     * 1 and returns that element.
     */
    public Device getDevice(long deviceId) {
        Device device = null;
        for (Device dev : this.devices) {
            if (deviceId == dev.id) {
                device = dev;
                break;
            }
        }
        return device;
    }

    public List<DeviceGroup> getDeviceGroups() {
        return deviceGroups;
    }

    public void setDeviceGroups(List<DeviceGroup> deviceGroups) {
        this.deviceGroups = deviceGroups;
    }

    public int getFeatureBitMask() {
        return featureBitMask;
    }

    public void setFeatureBitMask(int featureBitMask) {
        this.featureBitMask = featureBitMask;
    }

    public long getTransportServerId() {
        return transportServerId;
    }

    public void setTransportServerId(long transportServerId) {
        this.transportServerId = transportServerId;
    }

    public String getIpAddress() {
        return ipAddressPortPair != null ? ipAddressPortPair.getIpAddressAsString() : "0.0.0.0";
    }

    /**
     * Sets user name and password as a pair; passing two nulls returns both to their initial unset
     * state.
     */
    public void setCredentials(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }


    public String getUserName() {
        return userName;
    }


    public String getPassword() {
        return password;
    }

    /**
     * Case-insensitive substring test: the model is upper-cased and then checked for "VSA" or
     * "VMNSM". Example: "vmNSM-x" becomes "VMNSM-X" and returns true. A null or empty model
     * returns false before any upper-casing.
     */
    public boolean isVsa() {
        if (model != null && model.length() > 0) {
            String modelTu = model.toUpperCase();
            return (modelTu.contains("VSA") || modelTu.contains("VMNSM"));
        }
        return false;
    }

    public void setRaidStatus(RaidStatus status) {
        this.raidStatus = status;
    }

    public RaidStatus getRaidStatus() {
        return raidStatus;
    }

    /**
     * Null disks are ignored and others are appended in call order, duplicates included.
     * addBackplane, addFan, addTemperature, addVoltage, addBattery and addNtpServer below follow
     * the same rule for their lists.
     */
    public void addDisk(Disk disk) {
        if (disk != null) {
            this.disks.add(disk);
        }
    }

    public void addBackplane(Backplane bp) {
        if (bp != null) {
            this.backplanes.add(bp);
        }
    }

    public void addFan(Fan fan) {
        if (fan != null) {
            this.fans.add(fan);
        }
    }

    public void addTemperature(Temperature temp) {
        if (temp != null) {
            this.temperatures.add(temp);
        }
    }

    public void addVoltage(Voltage voltage) {
        if (voltage != null) {
            this.voltages.add(voltage);
        }
    }

    public void addBattery(Battery battery) {
        if (battery != null) {
            this.batteries.add(battery);
        }
    }

    public void addNtpServer(NtpServer server) {
        if (server != null) {
            this.ntpList.add(server);
        }

    }

    /**
     * Returns the live NTP list, so callers can edit it in place and the changes stay on this
     * object.
     */
    public List<NtpServer> getNtpServerList() {
        return this.ntpList;
    }

    /**
     * Per-disk record of identification, status and state text, SMART and temperature readings,
     * firmware, capacity and wear data. Every setter stores its value without validation.
     */
    public static class Disk implements java.io.Serializable {

        private String name;
        private String status;
        private String state;
        private String smartHealthStatus;
        private String smartHealthState;
        private String temperatureStatus;
        private String temperatureState;
        private String firmwareVersion;
        private String modelNumber;
        private String activity;
        private String bladeID;
        /**
         * capacity and capacityBytes are separate fields. Nothing here derives one from the other,
         * so each must be set on its own.
         */
        private long capacity;
        private long capacityBytes;
        private String extendedState;
        private String firmwareState;
        private String firmwareStatus;
        private boolean hotRemovable;
        private String interfaceType;
        /**
         * The boolean field itself is named isVirtual, which is why its accessors are isIsVirtual
         * and setIsVirtual.
         */
        private boolean isVirtual;
        private String label;
        private int powerHours;
        private String serialNumber;
        private int temperature;
        /**
         * The wear fields (days, percent, state, status, trip flag) are set independently; no wear
         * value is computed from another here.
         */
        private int wearDays;
        private float wearPercent;
        private String wearState;
        private String wearStatus;
        private boolean wearTrip;
        private String interfaceSpeed;
        private String storageType;

        public String getName() {
            return this.name;
        }

        public void setName(String diskName) {
            this.name = diskName;
        }

        public String getStatus() {
            return this.status;
        }

        public void setStatus(String diskStatus) {
            this.status = diskStatus;
        }

        public String getState() {
            return this.state;
        }

        public void setState(String diskState) {
            this.state = diskState;
        }

        public String getSmartHealthStatus() {
            return smartHealthStatus;
        }

        public void setSmartHealthStatus(String smartStatus) {
            smartHealthStatus = smartStatus;
        }

        public String getSmartHealthState() {
            return smartHealthState;
        }

        public void setSmartHealthState(String smartState) {
            smartHealthState = smartState;
        }

        public String getTemperatureStatus() {
            return temperatureStatus;
        }

        public void setTemperatureStatus(String tempStatus) {
            temperatureStatus = tempStatus;
        }

        public String getTemperatureState() {
            return temperatureState;
        }

        public void setTemperatureState(String tempState) {
            temperatureState = tempState;
        }

        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public void setFirmwareVersion(String firmware) {
            firmwareVersion = firmware;
        }

        public String getModelNumber() {
            return modelNumber;
        }

        public void setModelNumber(String modelNumber) {
            this.modelNumber = modelNumber;
        }

        public String getActivity() {
            return activity;
        }

        public void setActivity(String activity) {
            this.activity = activity;
        }

        public String getBladeID() {
            return bladeID;
        }

        public void setBladeID(String bladeID) {
            this.bladeID = bladeID;
        }

        public long getCapacity() {
            return capacity;
        }

        public void setCapacity(long capacity) {
            this.capacity = capacity;
        }

        public long getCapacityBytes() {
            return capacityBytes;
        }

        public void setCapacityBytes(long capacityBytes) {
            this.capacityBytes = capacityBytes;
        }

        public String getExtendedState() {
            return extendedState;
        }

        public void setExtendedState(String extendedState) {
            this.extendedState = extendedState;
        }

        public String getFirmwareState() {
            return firmwareState;
        }

        public void setFirmwareState(String firmwareState) {
            this.firmwareState = firmwareState;
        }

        public String getFirmwareStatus() {
            return firmwareStatus;
        }

        public void setFirmwareStatus(String firmwareStatus) {
            this.firmwareStatus = firmwareStatus;
        }

        public boolean isHotRemovable() {
            return hotRemovable;
        }

        public void setHotRemovable(boolean hotRemovable) {
            this.hotRemovable = hotRemovable;
        }

        public String getInterfaceType() {
            return interfaceType;
        }

        public void setInterfaceType(String interfaceType) {
            this.interfaceType = interfaceType;
        }

        public boolean isIsVirtual() {
            return isVirtual;
        }

        public void setIsVirtual(boolean isVirtual) {
            this.isVirtual = isVirtual;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getPowerHours() {
            return powerHours;
        }

        public void setPowerHours(int powerHours) {
            this.powerHours = powerHours;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public int getTemperature() {
            return temperature;
        }

        public void setTemperature(int temperature) {
            this.temperature = temperature;
        }

        public int getWearDays() {
            return wearDays;
        }

        public void setWearDays(int wearDays) {
            this.wearDays = wearDays;
        }

        public float getWearPercent() {
            return wearPercent;
        }

        public void setWearPercent(float wearPercent) {
            this.wearPercent = wearPercent;
        }

        public String getWearState() {
            return wearState;
        }

        public void setWearState(String wearState) {
            this.wearState = wearState;
        }

        public String getWearStatus() {
            return wearStatus;
        }

        public void setWearStatus(String wearStatus) {
            this.wearStatus = wearStatus;
        }

        public boolean isWearTrip() {
            return wearTrip;
        }

        public void setWearTrip(boolean wearTrip) {
            this.wearTrip = wearTrip;
        }

        public String getInterfaceSpeed() {
            return interfaceSpeed;
        }

        public void setInterfaceSpeed(String interfaceSpeed) {
            this.interfaceSpeed = interfaceSpeed;
        }

        public String getStorageType() {
            return storageType;
        }

        public void setStorageType(String storageType) {
            this.storageType = storageType;
        }
    }

    /**
     * Identification strings for a storage controller: driver, BIOS, firmware, model, name and
     * serial, each stored as given.
     */
    public static class Controller implements java.io.Serializable {

        private String driverVersion;
        private String biosNumber;
        private String firmwareVersion;
        private String modelNumber;
        private String name;
        private String serialNumber;

        public String getDriverVersion() {
            return driverVersion;
        }

        public void setDriverVersion(String driverVersion) {
            this.driverVersion = driverVersion;
        }

        public String getBiosNumber() {
            return biosNumber;
        }

        public void setBiosNumber(String biosNumber) {
            this.biosNumber = biosNumber;
        }

        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }

        public String getModelNumber() {
            return modelNumber;
        }

        public void setModelNumber(String modelNumber) {
            this.modelNumber = modelNumber;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

    }

    /**
     * Backplane record of component name and error, firmware, serial, status, state and LED
     * support text, all stored as given.
     */
    public static class Backplane implements java.io.Serializable {

        private String componentName;
        private String componentError;
        private String firmwareVersion;
        private String serialNumber;
        private String name;
        private String status;
        private String state;
        private String ledSupport;

        public String getComponentName() {
            return componentName;
        }

        public void setComponentName(String componentName) {
            this.componentName = componentName;
        }

        public String getComponentError() {
            return componentError;
        }

        public void setComponentError(String componentError) {
            this.componentError = componentError;
        }

        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }

        public String getSerialNumber() {
            return serialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            this.serialNumber = serialNumber;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getLedSupport() {
            return ledSupport;
        }

        public void setLedSupport(String ledSupport) {
            this.ledSupport = ledSupport;
        }
    }

    /**
     * Boxed Boolean flags that default to false. Because the setters accept null, a getter can
     * return null after such a call, and unboxing that result would throw NullPointerException.
     */
    public static class DriveIdLed {
        private Boolean support = false;
        private Boolean diskOff = false;
        private Boolean status = false;

        public Boolean getSupport() {
            return support;
        }

        public void setSupport(Boolean support) {
            this.support = support;
        }

        public Boolean getDiskOff() {
            return diskOff;
        }

        public void setDiskOff(Boolean diskOff) {
            this.diskOff = diskOff;
        }

        public Boolean getStatus() {
            return status;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }
    }

    /**
     * Fan readings: speed, minSpeed and speedValid are stored independently, and nothing here
     * compares speed with minSpeed.
     */
    public static class Fan implements java.io.Serializable {

        private String name;
        private String status;
        private String state;
        private float minSpeed;
        private float speed;
        private boolean speedValid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public float getMinSpeed() {
            return minSpeed;
        }

        public void setMinSpeed(float minSpeed) {
            this.minSpeed = minSpeed;
        }

        public float getSpeed() {
            return speed;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public boolean isSpeedValid() {
            return speedValid;
        }

        public void setSpeedValid(boolean speedValid) {
            this.speedValid = speedValid;
        }

    }

    /**
     * Name, status and state triple for one temperature sensor. Voltage and Battery below follow
     * the same three-string shape.
     */
    public static class Temperature implements java.io.Serializable {

        private String temperatureName;
        private String temperatureStatus;
        private String temperatureState;

        public String getTemperatureName() {
            return temperatureName;
        }

        public void setTemperatureName(String temperatureName) {
            this.temperatureName = temperatureName;
        }

        public String getTemperatureStatus() {
            return temperatureStatus;
        }

        public void setTemperatureStatus(String temperatureStatus) {
            this.temperatureStatus = temperatureStatus;
        }

        public String getTemperatureState() {
            return temperatureState;
        }

        public void setTemperatureState(String temperatureState) {
            this.temperatureState = temperatureState;
        }
    }

    public static class Voltage implements java.io.Serializable {

        private String voltageName;
        private String voltageStatus;
        private String voltageState;

        public String getVoltageName() {
            return voltageName;
        }

        public void setVoltageName(String voltageName) {
            this.voltageName = voltageName;
        }

        public String getVoltageStatus() {
            return voltageStatus;
        }

        public void setVoltageStatus(String voltageStatus) {
            this.voltageStatus = voltageStatus;
        }

        public String getVoltageState() {
            return voltageState;
        }

        public void setVoltageState(String voltageState) {
            this.voltageState = voltageState;
        }
    }

    /**
     * Wall-clock date and time parts plus a zone name, kept as separate ints and text. No range
     * checks or calendar conversion happen here, so a month of 13 is stored as given.
     */
    public static class NsmTime implements java.io.Serializable {
        private String timeZone;
        private int year;
        private int month;
        private int day;
        private int hour;
        private int min;
        private int sec;

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public int getHour() {
            return hour;
        }

        public int getMin() {
            return min;
        }

        public int getSec() {
            return sec;
        }

        public void setTimeZone(String timeZone) {
            this.timeZone = timeZone;
        }

        public String getTimeZone() {
            return timeZone;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public void setMin(int min) {
            this.min = min;
        }

        public void setSec(int sec) {
            this.sec = sec;
        }

    }

    /**
     * Defaults are empty strings and not preferred, so the getters return "" rather than null
     * before any setter runs.
     */
    public static class NtpServer implements java.io.Serializable {
        private String serverId = "";
        private String status = "";
        private boolean prefered = false;

        public String getServerId() {
            return serverId;
        }

        public void setServerId(String serverId) {
            this.serverId = serverId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public boolean isPrefered() {
            return prefered;
        }

        public void setPrefered(boolean prefered) {
            this.prefered = prefered;
        }

    }

    public static class Battery implements java.io.Serializable {

        private String batteryName;
        private String batteryStatus;
        private String batteryState;

        public String getBatteryName() {
            return batteryName;
        }

        public void setBatteryName(String batteryName) {
            this.batteryName = batteryName;
        }

        public String getBatteryStatus() {
            return batteryStatus;
        }

        public void setBatteryStatus(String batteryStatus) {
            this.batteryStatus = batteryStatus;
        }

        public String getBatteryState() {
            return batteryState;
        }

        public void setBatteryState(String batteryState) {
            this.batteryState = batteryState;
        }

    }

    /**
     * version starts as V2C_VERSION_STR. setVersion accepts any string, not only the two constants
     * defined here.
     */
    public static class SNMPTrap {

        public static final String V2C_VERSION_STR = "v2c";
        public static final String V1_VERSION_STR = "v1";

        private String ipAddressOrHost;
        private String version = V2C_VERSION_STR;

        public String getIpAddressOrHost() {
            return ipAddressOrHost;
        }

        public void setIpAddressOrHost(String ipAddress) {
            this.ipAddressOrHost = ipAddress;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }


    /**
     * Every field defaults to "", including the capacity and disk number, which are kept as text
     * rather than numbers.
     */
    public static class IDE {

        private String IdeDriveName = "";
        private String cache = "";
        private String IdeCapacity = "";
        private String driver = "";
        private String geometry = "";
        private String media = "";
        private String model = "";
        private String IdeDiskNumber = "";

        public String getIdeDriveName() {
            return IdeDriveName;
        }

        public void setIdeDriveName(String ideDriveName) {
            IdeDriveName = ideDriveName;
        }

        public String getCache() {
            return cache;
        }

        public void setCache(String cache) {
            this.cache = cache;
        }

        public String getIdeCapacity() {
            return IdeCapacity;
        }

        public void setIdeCapacity(String ideCapacity) {
            IdeCapacity = ideCapacity;
        }

        public String getDriver() {
            return driver;
        }

        public void setDriver(String driver) {
            this.driver = driver;
        }

        public String getGeometry() {
            return geometry;
        }

        public void setGeometry(String geometry) {
            this.geometry = geometry;
        }

        public String getMedia() {
            return media;
        }

        public void setMedia(String media) {
            this.media = media;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getIdeDiskNumber() {
            return IdeDiskNumber;
        }

        public void setIdeDiskNumber(String ideDiskNumber) {
            IdeDiskNumber = ideDiskNumber;
        }

    }

    /**
     * Device name, level and disk number, all held as text and defaulting to "".
     */
    public static class RAID {

        private String deviceName = "";
        private String raidLevel = "";
        private String raidDiskNo = "";

        public String getDeviceName() {
            return deviceName;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public String getRaidLevel() {
            return raidLevel;
        }

        public void setRaidLevel(String raidLevel) {
            this.raidLevel = raidLevel;
        }

        public String getRaidDiskNo() {
            return raidDiskNo;
        }

        public void setRaidDiskNo(String raidDiskNo) {
            this.raidDiskNo = raidDiskNo;
        }

    }


    /**
     * Boot controller identification strings (version, name, driver, firmware, model, serial),
     * each stored as given.
     */
    public static class BootController implements java.io.Serializable {

        private String bootControllerVersion;
        private String bootControllerName;
        private String bootControllerDriver;
        private String bootControllerFirmware;
        private String bootControllerModel;
        private String bootControllerSerialNumber;

        public String getBootControllerVersion() {
            return bootControllerVersion;
        }

        public void setBootControllerVersion(String bootControllerVersion) {
            this.bootControllerVersion = bootControllerVersion;
        }

        public String getBootControllerName() {
            return bootControllerName;
        }

        public void setBootControllerName(String bootControllerName) {
            this.bootControllerName = bootControllerName;
        }

        public String getBootControllerDriver() {
            return bootControllerDriver;
        }

        public void setBootControllerDriver(String bootControllerDriver) {
            this.bootControllerDriver = bootControllerDriver;
        }

        public String getBootControllerFirmware() {
            return bootControllerFirmware;
        }

        public void setBootControllerFirmware(String bootControllerFirmware) {
            this.bootControllerFirmware = bootControllerFirmware;
        }

        public String getBootControllerModel() {
            return bootControllerModel;
        }

        public void setBootControllerModel(String bootControllerModel) {
            this.bootControllerModel = bootControllerModel;
        }

        public String getBootControllerSerialNumber() {
            return bootControllerSerialNumber;
        }

        public void setBootControllerSerialNumber(String bootControllerSerialNumber) {
            this.bootControllerSerialNumber = bootControllerSerialNumber;
        }

    }

    /**
     * Per-interface record of name, driver and firmware version, collected through addNic.
     */
    public static class Nic implements java.io.Serializable {

        private String interfaceName;
        private String driverName;
        private String firmwareVersion;

        public String getInterfaceName() {
            return interfaceName;
        }

        public void setInterfaceName(String interfaceName) {
            this.interfaceName = interfaceName;
        }

        public String getDriverName() {
            return driverName;
        }

        public void setDriverName(String driverName) {
            this.driverName = driverName;
        }

        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }

    }

    /**
     * ILO type and firmware version strings. The type accessors use the ILOType spelling.
     */
    public static class ILO implements java.io.Serializable {
        private String iloType;
        private String firmwareVersion;

        public String getILOType() {
            return iloType;
        }

        public void setILOType(String type) {
            iloType = type;
        }

        public String getFirmwareVersion() {
            return firmwareVersion;
        }

        public void setFirmwareVersion(String firmwareVersion) {
            this.firmwareVersion = firmwareVersion;
        }

    }

    /**
     * Defaults to empty name and description and an empty group list. getAdminGroupList returns
     * that same list, so callers edit it in place.
     */
    public static class AdminUser {

        private String adminUserName = "";
        private String description = "";
        private ArrayList<String> adminGroupList = new ArrayList<String>();

        public String getAdminUserName() {
            return adminUserName;
        }

        public void setAdminUserName(String adminUserName) {
            this.adminUserName = adminUserName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public ArrayList<String> getAdminGroupList() {
            return adminGroupList;
        }

        public void setAdminGroupList(ArrayList<String> adminGroupList) {
            this.adminGroupList = adminGroupList;
        }

    }

    /**
     * Backend status strings that RaidStatus maps to. The Stalled constant maps to "Rebuilding
     * Halted", so the constant name and its text differ.
     */
    public static final String RAID_NORMAL = "Normal";
    public static final String RAID_REBUILDING = "Rebuilding";
    public static final String RAID_DEGRADED = "Degraded";
    public static final String RAID_OFF = "Off";
    public static final String RAID_STALLED = "Rebuilding Halted";

    /**
     * Each constant overrides getBackendStatusString to return exactly one RAID_ string, which
     * gives a one-to-one mapping between enum values and backend text.
     */
    public enum RaidStatus {
        Normal() {
            @Override
            public String getBackendStatusString() {
                return RAID_NORMAL;
            }
        },
        Rebuilding() {
            @Override
            public String getBackendStatusString() {
                return RAID_REBUILDING;
            }
        },
        Degraded() {
            @Override
            public String getBackendStatusString() {
                return RAID_DEGRADED;
            }
        },
        Off() {
            @Override
            public String getBackendStatusString() {
                return RAID_OFF;
            }
        },
        Stalled() {
            @Override
            public String getBackendStatusString() {
                return RAID_STALLED;
            }
        };

        public abstract String getBackendStatusString();

        /**
         * Exact, case-sensitive match against each constant's backend string, checked in
         * declaration order. Example: "Rebuilding Halted" returns Stalled, while "rebuilding" or
         * "Stalled" returns null. A null response returns null before the loop.
         */
        public static RaidStatus getRaidStatusForHydraResponse(String response) {
            if (response == null) {
                return null;
            }
            for (RaidStatus rStatus : RaidStatus.values()) {
                if (response.equals(rStatus.getBackendStatusString())) {
                    return rStatus;
                }
            }
            return null;
        }
    }
    

    /**
     * Appends the value as given, with no null or duplicate filtering.
     */
    public void addFirmwareVersions(String firmwareVersion) {
        this.firmwareVersions.add(firmwareVersion);
    }

    public List<String> getFirmwareVersions() {
        return firmwareVersions;
    }

    public void setBootController(BootController bootController) {
        this.bootController = bootController;
    }

    public BootController getBootController() {
        return bootController;
    }

    public void setBIOS(String bios) {
        this.bios = bios;
    }

    public String getBIOS() {
        return bios;
    }

    /**
     * Returns the internal disk list filled by addDisk, not a copy.
     */
    public List<Disk> getDisks() {
        return disks;
    }

    /**
     * Appends without a null check, unlike addDisk and the other filtered add methods.
     */
    public void addNic(Nic nic) {
        this.nics.add(nic);
    }

    public List<Nic> getNics() {
        return nics;
    }

    public void setFibreChannelFirmware(String fibreChannelFirmware) {
        this.fibreChannelFirmware = fibreChannelFirmware;
    }

    public String getFibreChannelFirmware() {
        return fibreChannelFirmware;
    }

    // Patches are real strings and not Version strings
    public void setAppiledPatches(String... patches) {
        // Accepts any number of names. A null array returns at once, leaving the list unchanged.
        // Entries are appended, never replaced. Example: existing ["a"] and a call with ("a",
        // null, "b", "b") gives ["a", "b"].
        if (patches == null) return;

        for (String patch : patches) {
            // contains compares with equals in a linear scan, so each call costs time proportional
            // to the patches already stored, and matching is case-sensitive.
            if (null != patch && !this.appliedPatches.contains(patch)) {
                this.appliedPatches.add(patch);
            }
        }
    }

    /**
     * Returns the live patch list; adding through it directly skips the duplicate and null checks
     * of setAppiledPatches.
     */
    public List<String> getAppiledPatches() {
        return this.appliedPatches;
    }

    public byte getVolsDone() {
        return volsDone;
    }

    public void setVolsDone(byte volsDone) {
        this.volsDone = volsDone;
    }

    public int getNumTiers() {
        return numTiers;
    }

    public void setNumTiers(int numTiers) {
        this.numTiers = numTiers;
    }

    /**
     * Builds a new AlarmsAdapter on every call with the JVM default locale, this node and
     * Alarm.GMT_TIME_ZONE, and returns whatever list its getAlarms yields. No result is cached on
     * this object.
     */
    public List<Alarm> requestAlarms() {

        AlarmsAdapter alarmAdapter = new AlarmsAdapter(Locale.getDefault(), this, Alarm.GMT_TIME_ZONE);
        return alarmAdapter.getAlarms();

    }

    /**
     * All stats must be re-requested before calling this function to ensure up-to-date value.
     */
    public long storePagesUsed() {
        // Sums the pages-used figure from each device's statistics. Devices whose statistics are
        // null add nothing. Example: stats of 100 and 250 plus one device with null stats give
        // 350.
        long pagesUsed = 0;

        for (Device device : devices) {
            Device.StoreDeviceStatistics stats = device.getStoreDeviceStatistics();
            if (stats != null)
                pagesUsed += stats.getPagesUsed();
        }

        return pagesUsed;
    }

    /**
     * Unlike storePagesUsed, adds getNumPages for every device whether or not it has statistics.
     * Example: devices of 500, 300 and 200 pages give 1000 even if one lacks statistics.
     */
    public long storePagesTotal() {
        long pagesTotal = 0;
        for (Device device : devices) {
            pagesTotal += device.getNumPages();
        }
        return pagesTotal;
    }


    /**
     * Counts a device's pages only when its statistics exist and report this tier. Example: A
     * (tier 1, 500 pages), B (tier 2, 300) and C (no statistics, 200) give 500 for tier 1 and 300
     * for tier 2, so C is left out of both tier totals but counted by storePagesTotal.
     */
    public long getDevicePagesTotalByTier(long tierNum) {
        long pages = 0l;
        for (Device device : this.devices) {
            Device.StoreDeviceStatistics stats = device.getStoreDeviceStatistics();
            if (stats != null) {
                if (stats.getTierNum() == tierNum) {
                    pages += device.getNumPages();
                }
            }
        }
        return pages;
    }

    /**
     * Same filter as getDevicePagesTotalByTier, but sums pages used from the statistics instead of
     * device page counts; the tier here is an int, while the total variant takes a long.
     */
    public long getDevicePagesUsedByTier(int tierNum) {
        long pages = 0;
        for (Device device : this.devices) {
            Device.StoreDeviceStatistics stats = device.getStoreDeviceStatistics();
            if (stats != null) {
                if (stats.getTierNum() == tierNum) {
                    pages += stats.getPagesUsed();
                }
            }
        }
        return pages;
    }

    /**
     * True only for two or more tiers. Example: numTiers of 0 or 1 gives false, and 2 gives true.
     */
    public boolean isAutoTierEnabled() {
        return numTiers > 1 ? true : false;
    }


    public String getBackupName()
    {
        return backupName;
    }

    public void setBackupName(String backupName)
    {
        this.backupName = backupName;
    }


    /**
     * Byte state kept as set, with no range check or named codes in this class.
     */
    public byte getBackupState() {
        return backupState;
    }

    public void setBackupState(byte backupState) {
        this.backupState = backupState;
    }

    public boolean isInStandby() {
        return inStandby;
    }

    public void setInStandby(boolean inStandby) {
        this.inStandby = inStandby;
    }

    public boolean isDegraded() {
        return degraded;
    }

    public void setDegraded(boolean degraded) {
        this.degraded = degraded;
    }

    public boolean isGoingReady() {
        return goingReady;
    }

    public void setGoingReady(boolean goingReady) {
        this.goingReady = goingReady;
    }

    public boolean isBackupPreferred() {
        return backupPreferred;
    }

    public void setBackupPreferred(boolean backupPreferred) {
        this.backupPreferred = backupPreferred;
    }

    public boolean isBurySurvivor() {
        return burySurvivor;
    }

    public void setBurySurvivor(boolean burySurvivor) {
        this.burySurvivor = burySurvivor;
    }


}
