/*
 * Site bean: a description, a primary flag, a failover manager id and the ids of its modules;
 * toString prints them all after the inherited id and name.
 */
package com.hp.lhn.core.model;

/**
 * Site info.
 *
 */
public class Site extends ModelObject {

    private String description;
    
    private boolean primary = false;
    
    private long failoverManagerId;
    
    /**
     * Empty rather than null so toString can read the length before setModuleIds; the setter and
     * getter pass the array itself without copying.
     */
    private long[] moduleIds = new long[0];

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isPrimary() {
        return primary;
    }

    public void setPrimary(boolean primary) {
        this.primary = primary;
    }

    public long getFailoverManagerId() {
        return failoverManagerId;
    }

    public void setFailoverManagerId(long failoverManagerId) {
        this.failoverManagerId = failoverManagerId;
    }

    public long[] getModuleIds() {
        return moduleIds;
    }

    public void setModuleIds(long[] moduleIds) {
        this.moduleIds = moduleIds;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("Site Properties:\n");
        buf.append("   Id: " + id + "\n");
        buf.append("   Name: " + name + "\n");
        buf.append("   Description: " + description + "\n");
        buf.append("   Primary: " + primary + "\n");
        buf.append("   Failover Manager Id: " + failoverManagerId + "\n");
        // For moduleIds {3, 7} this yields '   Module Ids (2):  3 7': the space after the colon
        // plus each id's leading space gives two spaces.
        buf.append("   Module Ids (" + moduleIds.length + "): ");
        for (long mid : moduleIds) {
            buf.append(" " + mid);
        }
        buf.append("\n");
        return buf.toString();
    }
}
