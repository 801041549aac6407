/*
 * Describes one manager node: voter and failover flags, a version string, a serial id, two MD5
 * byte arrays, a virtual flag, its address/port pair and a list of upgrade version numbers, plus
 * the id and name inherited from ModelObject. toString joins most of these into a multi-line
 * report, and getIpAddress yields a dotted address even when no pair is set.
 */
package com.hp.lhn.core.model;

import java.util.Arrays;

/**
 * Management info.
 *
 */
public class Manager extends ModelObject {

    /**
     * Whether this node is a voter.
     */
    private boolean voter = false;
    
    private String version;
    
    /**
     * Null until set; Arrays.toString in toString then prints null.
     */
    private byte[] md5;
    
    private String serialId;
    
    private byte[] virtualMd5;
    
    private boolean virtual = false;
    
    private boolean failoverManager = false;

    /**
     * IP address-port pair of this manager.
     */
    private IpAddressPortPair ipAddressPortPair;
    
    /**
     * Starts empty rather than null because toString reads its length; e.g. {5, 6} prints as
     * "Upgrade Versions(2: [5] [6] ".
     */
    private int[] upgradeVersions = new int[0];
    
    public boolean isVoter() {
        return voter;
    }

    public void setVoter(boolean voter) {
        this.voter = voter;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public byte[] getMd5() {
        return md5;
    }

    public void setMd5(byte[] md5) {
        this.md5 = md5;
    }

    public String getSerialId() {
        return serialId;
    }

    public void setSerialId(String serialId) {
        this.serialId = serialId;
    }

    public byte[] getVirtualMd5() {
        return virtualMd5;
    }

    public void setVirtualMd5(byte[] virtualMd5) {
        this.virtualMd5 = virtualMd5;
    }

    public boolean isVirtual() {
        return virtual;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public boolean isFailoverManager() {
        return failoverManager;
    }

    public void setFailoverManager(boolean failoverManager) {
        this.failoverManager = failoverManager;
    }

    public int[] getUpgradeVersions() {
        return upgradeVersions;
    }

    public void setUpgradeVersions(int[] upgradeVersions) {
        this.upgradeVersions = upgradeVersions;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("Manager Properties:\n");
        // id and name are the protected fields from ModelObject.
        buf.append("   Id: " + id + "\n");
        buf.append("   Name: " + name + "\n");
        buf.append("   Version: " + version + "\n");
        buf.append("   md5: " + Arrays.toString(md5) + "\n");
        buf.append("   Serial Id: " + serialId + "\n");
        buf.append("   Virtual Md5: " + Arrays.toString(virtualMd5) + "\n");
        buf.append("   Virtual: " + virtual + "\n");
        buf.append("   Failover Manager: " + failoverManager + "\n");
        // A null pair prints as null; a set pair adds its own header and lines.
        buf.append("   Ip Address Port Pair: " + ipAddressPortPair + "\n");
        // toString needs a non-null array here, since it reads the length.
        buf.append("   Upgrade Versions(" + upgradeVersions.length + ": ");
        for (int i = 0; i < upgradeVersions.length; i++) {
            buf.append("[" + upgradeVersions[i] + "] ");
        }
        buf.append("\n");
        
        return buf.toString();
    }

    public IpAddressPortPair getIpAddressPortPair() {
        return ipAddressPortPair;
    }

    public void setIpAddressPortPair(IpAddressPortPair ipAddressPortPair) {
        this.ipAddressPortPair = ipAddressPortPair;
    }

    /**
     * A convenience method that returns the IP address of this host as a
     * dotted string, or "0.0.0.0" if none is set.
     */
    public String getIpAddress() {
        // The field has no initializer, so the null check covers a pair that was never set.
        return this.ipAddressPortPair != null ? this.ipAddressPortPair.getIpAddressAsString() : "0.0.0.0";
    }

}
