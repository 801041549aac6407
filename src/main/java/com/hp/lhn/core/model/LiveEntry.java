/*
 * Bean for one live node: setters store what they are given, getters hand back the same objects,
 * and toString prints the inherited id and name with the address and serial.
 */
package com.hp.lhn.core.model;

/**
 * A storage node seen as live on the network by the management group.
 *
 */
public class LiveEntry extends ModelObject {

    /**
     * Kept by reference, not copied, and left out of toString.
     */
    private byte[] md5;
    
    /**
     * IP address-port pair of this node.
     */
    private IpAddressPortPair address;
    
    private String serial;

    public byte[] getMd5() {
        return md5;
    }

    public void setMd5(byte[] md5) {
        this.md5 = md5;
    }

    public IpAddressPortPair getAddress() {
        return address;
    }

    public void setAddress(IpAddressPortPair address) {
        this.address = address;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("Live Entry Properties:\n");
        buf.append("   Id: " + id + "\n");
        buf.append("   Name: " + name + "\n");
        // The address prints through its own toString, or as null when unset.
        buf.append("   Address: " + address + "\n");
        buf.append("   Serial: " + serial + "\n");
        return buf.toString();
    }
}
