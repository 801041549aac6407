/*
 * Pairs an address with a subnet mask, both kept as raw 32-bit ints, and prints them for logging.
 */
package com.hp.lhn.core.model;

/**
 * An object that associates an IP address to a subnet mask.
 *
 */
public class IPAndMask extends ModelObject {

    private int ipAddr;
    
    private int subnetMask;

    public int getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(int ipAddr) {
        this.ipAddr = ipAddr;
    }

    public int getSubnetMask() {
        return subnetMask;
    }

    public void setSubnetMask(int subnetMask) {
        this.subnetMask = subnetMask;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("Ip Addresses and Subnet Masks:\n");
        buf.append("   Ip Address : " + ipAddr + "\n");
        buf.append("   Subnet Mask: " + subnetMask + "\n");
        
        return buf.toString();
    }
}
