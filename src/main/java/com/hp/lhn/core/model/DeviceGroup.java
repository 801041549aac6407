/*
 * A named group of devices held as a plain array of device ids, which toString prints with a count
 * followed by each id.
 */
package com.hp.lhn.core.model;

public class DeviceGroup extends ModelObject {
    /**
     * Starts empty, not null, so toString works before any ids are set. The setter keeps the
     * caller's array itself.
     */
    private long[] deviceIds=new long[0];

    public long[] getDeviceIds() {
        return deviceIds;
    }

    public void setDeviceIds(long[] deviceIds) {
        this.deviceIds = deviceIds;
    }
    
    @Override
    public String toString() {
        StringBuffer buf=new StringBuffer("   Device Group:\n");
        buf.append("   Id: "+id+"\n");
        buf.append("   Name: "+name+"\n");
        buf.append("   Device Ids ("+deviceIds.length+"): ");
        for(long did:deviceIds) {
            buf.append(" "+did);
        }
        
        buf.append("\n");
        return buf.toString();
    }
}
