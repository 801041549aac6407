/*
 * Defines the serializable get/set contract for a volume's shared properties: name and id, lock
 * time and mode, several timestamps, flags, a client string and an md5 byte array. VolumeChain
 * hands an instance to its Volume superclass, and VolumePropertiesImpl implements it. Because the
 * interface extends Serializable, every implementation must be Serializable too.
 */
package com.hp.lhn.core.model;

import java.io.Serializable;

public interface VolumeProperties  extends Serializable {

    public abstract String getName();
    public abstract void setName(String name);

    public abstract long getId();
    public abstract void setId(long id);

    public abstract boolean isScratch();
    public abstract void setScratch(boolean scratch);

    public abstract boolean isAutomatic();
    public abstract void setAutomatic(boolean automatic);

    public abstract long getLogicalTime();
    public abstract void setLogicalTime(long logicalTime);

    public abstract long getCreationTime();
    public abstract void setCreationTime(long creationTime);

    public abstract long getVolumeLockTime();
    public abstract void setVolumeLockTime(long volumeLockTime);

    /**
     * The lock mode is a raw byte, and this interface defines no named values for it.
     */
    public abstract byte getVolumeLockMode();
    public abstract void setVolumeLockMode(byte volumeLockMode);

    public abstract byte[] getMd5();
    public abstract void setMd5(byte[] md5);

    public abstract String getClient();
    public abstract void setClient(String client);

    public abstract long getIgnoreLockTime();
    public abstract void setIgnoreLockTime(long ignoreLockTime);

    public abstract boolean isReadOnly();
    public abstract void setReadOnly(boolean readOnly);

    public abstract boolean isDeleting();
    public abstract void setDeleting(boolean deleting);

    /**
     * Writes the value read back by getChildId; despite the parameter name, it is separate from
     * setId and getId.
     */
    public abstract long getChildId();
    public abstract void setChildId(long id);

    public abstract long getTime();
    public abstract void setTime(long time);

    /**
     * Both this setter and setLastUnavailableTime take a parameter named time, but each writes its
     * own value, separate from setTime.
     */
    public abstract long getLastAvailableTime();
    public abstract void setLastAvailableTime(long time);

    public abstract long getLastUnavailableTime();
    public abstract void setLastUnavailableTime(long time);

    public abstract int getTotalUnavailable();
    public abstract void setTotalUnavailable(int totalUnavailable);
}
