/*
 * Holds one virtual IP entry: address and mask as raw ints, a volume lock time and mode, an MD5
 * byte array, a client string and an ignore-lock time. toString prints each of them as an indented
 * line, showing the address and mask as signed ints and the digest through Arrays.toString.
 */
package com.hp.lhn.core.model;

import java.util.Arrays;

/**
 * Iscsi VIP information.
 *
 */
public class IscsiVip extends ModelObject {
    
    private int virtualIp;
    
    private int subnetMask;
    
    private long volumeLockTime;
    
    private byte volumeLockMode;
    
    /**
     * Starts empty, so toString prints [] rather than null; if null is set, Arrays.toString prints
     * null.
     */
    private byte[] md5 = new byte[0];
    
    private String client;
    
    private long ignoreLockTime;

    public int getVirtualIp() {
        return virtualIp;
    }

    public void setVirtualIp(int virtualIp) {
        this.virtualIp = virtualIp;
    }

    public int getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(int subnetMask) {
        this.subnetMask = subnetMask;
    }

    public long getVolumeLockTime() {
        return volumeLockTime;
    }

    public void setVolumeLockTime(long volumeLockTime) {
        this.volumeLockTime = volumeLockTime;
    }

    public byte getVolumeLockMode() {
        return volumeLockMode;
    }

    public void setVolumeLockMode(byte volumeLockMode) {
        this.volumeLockMode = volumeLockMode;
    }

    /**
     * Returns the stored array, not a copy, so writes to it change this object.
     */
    public byte[] getMd5() {
        return md5;
    }

    public void setMd5(byte[] md5) {
        this.md5 = md5;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public long getIgnoreLockTime() {
        return ignoreLockTime;
    }

    public void setIgnoreLockTime(long ignoreLockTime) {
        this.ignoreLockTime = ignoreLockTime;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("   Iscsi Vips:\n");
        buf.append("   Virtual Ip: " + virtualIp + "\n");
        buf.append("   Subnet Mask: " + subnetMask + "\n");
        buf.append("   Volume Lock Time: " + volumeLockTime + "\n");
        buf.append("   Volume Lock Mode: " + volumeLockMode + "\n");
        buf.append("   Md5: " + Arrays.toString(md5) + "\n");
        buf.append("   Client: " + client + "\n");
        buf.append("   Ignore Lock Time: " + ignoreLockTime + "\n");
        
        return buf.toString();
    }

}
