/*
 * Carries one reservation entry as plain properties: an entry time, a reserve type code, a lock
 * flag, a key, and the initiator's port and name, on top of ModelObject's id, name and management
 * group. No toString is defined here, so printing falls back to Object's class-and-hash form.
 */
package com.hp.lhn.core.model;

/**
 * Persistent Group Reservation information object
 *
 */
public class Pgr extends ModelObject {

    private long entryTime;
    
    private byte reserveType;
    
    private boolean lock;
    
    private long key;
    
    /**
     * Both initiator strings stay null until set.
     */
    private String initiatorPort;
    
    private String initiatorName;

    public long getEntryTime() {
        return entryTime;
    }

    public void setEntryTime(long entryTime) {
        this.entryTime = entryTime;
    }

    public byte getReserveType() {
        return reserveType;
    }

    public void setReserveType(byte reserveType) {
        this.reserveType = reserveType;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public String getInitiatorPort() {
        return initiatorPort;
    }

    public void setInitiatorPort(String initiatorPort) {
        this.initiatorPort = initiatorPort;
    }

    public String getInitiatorName() {
        return initiatorName;
    }

    public void setInitiatorName(String initiatorName) {
        this.initiatorName = initiatorName;
    }
    
}
