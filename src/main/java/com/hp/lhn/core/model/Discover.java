package com.hp.lhn.core.model;

/**
 * Holder for discovery values filled in by callers. Setters store arguments as given without
 * checks, and unset Strings stay null. It has no toString of its own, unlike the other model
 * classes in this package.
 */
public class Discover extends ModelObject{
    private static final long serialVersionUID = -7908211806189574L;
    private String ipAddress;
    /**
     * Public and without accessors, unlike the other fields, so callers read and write it
     * directly.
     */
    public String messageType;
    private int openPortNumber;
    private String serialNumber;
    private String hostName;
    private String raidStatus;
    private String raidConfig;
    private String nsmVersion;
    private String sysID;
    private int dbManagerPort;
    private String modelName;
    /**
     * The three flags start false explicitly, which matches the Java default.
     */
    private boolean virtualManagerBool = false;
    private String partnerSN;
    private boolean failOverManagerBool = false;
    private boolean restartBool = false;
    private String chassisType;
    private String controllerType;
    /**
     * Ports default to 0 until set, and the setters accept any int without range checks.
     */
    private int securePortNumber;
    /**
     * Stored as a plain String. Nothing here checks its length or format.
     */
    private String md5;
    private String marketingModelName;
    
    public int getOpenPortNumber() {
        return openPortNumber;
    }
    public void setOpenPortNumber(int openPortNumber) {
        this.openPortNumber = openPortNumber;
    }
    public String getSerialNumber() {
        return serialNumber;
    }
    public void setSerialNumber(String sn) {
        this.serialNumber = sn;
    }

    /**
     * @return the hostName
     */
    public String getHostName() {
        return hostName;
    }
    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipStr) {
        this.ipAddress = ipStr;
    }
    /**
     * @param hostName the hostName to set
     */
    public void setHostName(String hostName) {
        this.hostName = hostName;
    }
    /**
     * @return the nsmVersion
     */
    public String getNsmVersion() {
        return nsmVersion;
    }
    /**
     * @param nsmVersion the nsmVersion to set
     */
    public void setNsmVersion(String nsmVersion) {
        this.nsmVersion = nsmVersion;
    }
    /**
     * @return the sysID
     */
    public String getSysID() {
        return sysID;
    }
    /**
     * @param sysID the sysID to set
     */
    public void setSysID(String sysID) {
        this.sysID = sysID;
    }
    /**
     * @return the dBManagerPort
     */
    public int getDbManagerPort() {
        return dbManagerPort;
    }
    /**
     * @param dBManagerPort the dBManagerPort to set
     */
    public void setDbManagerPort(int dBManagerPort) {
        this.dbManagerPort = dBManagerPort;
    }
    
    /**
     * @return the modelName
     */
    public String getModelName() {
        return modelName;
    }

    /**
     * @param modelName the modelName to set
     */
    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    /**
     * @return the virtualManagerBool
     */
    public boolean isVirtualManagerBool() {
        return virtualManagerBool;
    }

    /**
     * @param virtualManagerBool the virtualManagerBool to set
     */
    public void setVirtualManagerBool(boolean virtualManagerBool) {
        this.virtualManagerBool = virtualManagerBool;
    }

    /**
     * @return the partnerSN
     */
    public String getPartnerSN() {
        return partnerSN;
    }

    /**
     * @param partnerSN the partnerSN to set
     */
    public void setPartnerSN(String partnerSN) {
        this.partnerSN = partnerSN;
    }

    /**
     * @return the failOverManagerBool
     */
    public boolean isFailOverManagerBool() {
        return failOverManagerBool;
    }

    /**
     * @param failOverManagerBool the failOverManagerBool to set
     */
    public void setFailOverManagerBool(boolean failOverManagerBool) {
        this.failOverManagerBool = failOverManagerBool;
    }

    /**
     * @return the restartBool
     */
    public boolean isRestartBool() {
        return restartBool;
    }

    /**
     * @param restartBool the restartBool to set
     */
    public void setRestartBool(boolean restartBool) {
        this.restartBool = restartBool;
    }

    /**
     * @return the chassisType
     */
    public String getChassisType() {
        return chassisType;
    }

    /**
     * @param chassisType the chassisType to set
     */
    public void setChassisType(String chassisType) {
        this.chassisType = chassisType;
    }

    /**
     * @return the controllerType
     */
    public String getControllerType() {
        return controllerType;
    }

    /**
     * @param controllerType the controllerType to set
     */
    public void setControllerType(String controllerType) {
        this.controllerType = controllerType;
    }

    /**
     * @return the securePortNumber
     */
    public int getSecurePortNumber() {
        return securePortNumber;
    }

    /**
     * @param securePortNumber the securePortNumber to set
     */
    public void setSecurePortNumber(int securePortNumber) {
        this.securePortNumber = securePortNumber;
    }

    /**
     * @return the md5
     */
    public String getMd5() {
        return md5;
    }

    /**
     * @param md5 the md5 to set
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * @return the marketingModelName
     */
    public String getMarketingModelName() {
        return marketingModelName;
    }

    /**
     * @param marketingModelName the marketingModelName to set
     */
    public void setMarketingModelName(String marketingModelName) {
        this.marketingModelName = marketingModelName;
    }

    public String getRaidStatus() {
        return raidStatus;
    }

    public void setRaidStatus(String raidStatus) {
        this.raidStatus = raidStatus;
    }

    public String getRaidConfig() {
        return raidConfig;
    }

    public void setRaidConfig(String raidConfig) {
        this.raidConfig = raidConfig;
    }
    
}
