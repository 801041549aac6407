/*
 * Carries, for display, a local volume id, a flag for whether synchronization is under way, and a
 * primary/remote id pair, on top of the id, name and management group inherited from ModelObject.
 */
package com.hp.lhn.core.model;

/**
 * Defines a remote triplet of id information.
 *
 */
public class DisplayRemoteCopyInfo extends ModelObject {

    /**
     * Fixed serialization version; changing it makes previously serialized instances of this class
     * fail to deserialize.
     */
    private static final long serialVersionUID = 631455565377239677L;

    private long localVolumeId;
    
    private boolean beingSynchronized;
    
    /**
     * Starts as an empty pair (ids 0, element name null), so the getter returns non-null unless
     * the setter is given null.
     */
    private PrimaryRemoteIdPair remoteIdPair = new PrimaryRemoteIdPair();
    
    public long getLocalVolumeId() {
        return localVolumeId;
    }

    public void setLocalVolumeId(long localVolumeId) {
        this.localVolumeId = localVolumeId;
    }

    public boolean isBeingSynchronized() {
        return beingSynchronized;
    }

    public void setBeingSynchronized(boolean beingSynchronized) {
        this.beingSynchronized = beingSynchronized;
    }

    public PrimaryRemoteIdPair getRemoteIdPair() {
        return remoteIdPair;
    }

    public void setRemoteIdPair(PrimaryRemoteIdPair remoteIdPair) {
        this.remoteIdPair = remoteIdPair;
    }
}
