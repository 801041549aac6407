/*
 * Plain model object holding a description string and the serverCluster flag, each with a getter
 * and setter, alongside whatever ModelObject provides.
 */
package com.hp.lhn.core.model;

public class VolumeList extends ModelObject {

    private static final long serialVersionUID = -7001034368039726538L;

    private String description;
    private boolean serverCluster; // associate volumes with a server or server cluster

    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isServerCluster() {
        return serverCluster;
    }
    public void setServerCluster(boolean serverCluster) {
        this.serverCluster = serverCluster;
    }
}
