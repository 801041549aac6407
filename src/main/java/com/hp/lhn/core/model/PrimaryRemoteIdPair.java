package com.hp.lhn.core.model;

/**
 * Defines the Remote copy pairing of primary to remote id.
 *
 */
public class PrimaryRemoteIdPair extends ModelObject {

    /**
     * Both ids default to 0 and the element name to null, which toString prints as "null".
     */
    private long primaryId;
    
    /**
     * The remote id associated to the given snapshot to the primary.
     */
    private long remoteId;
    
    /**
     * Remote element name associated with the remote.
     */
    private String remoteElementName;

    public long getPrimaryId() {
        return primaryId;
    }

    public void setPrimaryId(long primaryId) {
        this.primaryId = primaryId;
    }

    public long getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(long remoteId) {
        this.remoteId = remoteId;
    }

    public String getRemoteElementName() {
        return remoteElementName;
    }

    public void setRemoteElementName(String remoteElementName) {
        this.remoteElementName = remoteElementName;
    }
    
    @Override
    public String toString() {
        // The lines are indented for nesting inside an owner's toString, as IpAddressPortPair
        // does.
        StringBuffer sb = new StringBuffer("   Primary Remote Id Pair:\n");
        sb.append("   Primary Id: " + primaryId + "\n");
        sb.append("   Remote Id: " + remoteId + "\n");
        sb.append("   Remote Element Name: " + remoteElementName + "\n");
        
        return sb.toString();
    }
}
