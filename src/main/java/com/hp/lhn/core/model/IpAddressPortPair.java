/*
 * Packs an IPv4 address into an int and a port into a short, and renders both as text; toString
 * relies on getIpAddressAsString for the dotted form.
 */
package com.hp.lhn.core.model;

/**
 * A simple container class to tie together an IP address and a port number.
 *
 */
public class IpAddressPortPair {
    private int ipAddress;
    
    private short port;
    
    public IpAddressPortPair() {
        super();
    }
    
    public IpAddressPortPair(int ipAddress, short port) {
        super();
        this.ipAddress = ipAddress;
        this.port = port;
    }

    public int getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(int ipAddress) {
        this.ipAddress = ipAddress;
    }

    public short getPort() {
        return port;
    }

    public void setPort(short port) {
        this.port = port;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("   IP Address/Port Pair:\n");
        buf.append("   Ip Address: " + getIpAddressAsString() + "\n");
        // Masking with 0xFFFF reads the signed short as unsigned: port 50000, stored as -15536,
        // prints as 50000.
        buf.append("   Port: " + (port & 0xFFFF) + "\n");
        
        return buf.toString();
    }

    public String getIpAddressAsString() {
        // Shifting brings each octet to the bottom and the 0xFF mask drops the sign bits that
        // widening a negative int adds; e.g. 0xC0A80001 gives 192, 168, 0, 1.
        long part1 = (((long)this.ipAddress)  >> 24) & 0xFF;
        long part2 = (((long)this.ipAddress) >> 16) & 0xFF;
        long part3 = (((long)this.ipAddress) >> 8) & 0xFF;
        long part4 = (((long)this.ipAddress) >> 0) & 0xFF;
        
        return part1 + "." + part2 + "." + part3 + "." + part4;
    }

}
