/*
 * Describes a device point through two RAID and status strings, an availability flag, the owning
 * device's id, a length, and the id and name of a related format device point. Every field is a
 * plain value set through its setter, with no checks. toString prints each field on its own line
 * after the inherited id and name.
 */
package com.hp.lhn.core.model;

public class DevicePoint extends ModelObject {
    private String raidType;
    private String status;
    private boolean available;
    /**
     * Refers to the device by id only, so the Device object itself must be looked up elsewhere.
     */
    private long deviceId;
    private long length;
    /**
     * The id and the name of the format device point are set independently, so nothing keeps them
     * matching each other.
     */
    private long formatDevicePointId;
    private String formatDevicePointName;
    
    public String getRaidType() {
        return raidType;
    }
    public void setRaidType(String raidType) {
        this.raidType = raidType;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public boolean isAvailable() {
        return available;
    }
    public void setAvailable(boolean available) {
        this.available = available;
    }
    public long getDeviceId() {
        return deviceId;
    }
    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }
    public long getLength() {
        return length;
    }
    public void setLength(long length) {
        this.length = length;
    }
    public long getFormatDevicePointId() {
        return formatDevicePointId;
    }
    public void setFormatDevicePointId(long formatDevicePointId) {
        this.formatDevicePointId = formatDevicePointId;
    }
    public String getFormatDevicePointName() {
        return formatDevicePointName;
    }
    public void setFormatDevicePointName(String formatDevicePointName) {
        this.formatDevicePointName = formatDevicePointName;
    }
    
    /**
     * String concatenation prints any unset string field as "null" rather than failing.
     */
    @Override
    public String toString() {
        StringBuffer buf=new StringBuffer("   Device Point:\n");
        buf.append("   Id: "+id+"\n");
        buf.append("   Name: "+name+"\n");
        buf.append("   Raid Type: "+raidType+"\n");
        buf.append("   Status: "+status+"\n");
        buf.append("   Available: "+available+"\n");
        buf.append("   Device Id: "+deviceId + "\n");
        buf.append("   Length: "+length + "\n");
        buf.append("   Format Device Point Id: "+formatDevicePointId + "\n");
        buf.append("   Format Device Point Name: "+formatDevicePointName + "\n");
        
        return buf.toString();
    }
}
