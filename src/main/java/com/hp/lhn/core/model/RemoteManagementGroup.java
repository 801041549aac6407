/*
 * Describes another management group: its md5, connection state, bandwidth and the list of its
 * managers. toString nests each RemoteManager's own block under a count header, so the group's
 * text includes each manager's username and addresses but no password and no md5.
 */
package com.hp.lhn.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A management group known to this one (e.g. the other end of a remote copy).
 *
 */
public class RemoteManagementGroup extends ModelObject {

    private byte[] md5;
    
    /**
     * Starts empty rather than null so toString can take its size and loop before any setter runs;
     * getRemoteManagers returns this same list, so adding to it changes the group.
     */
    private List<RemoteManager> remoteManagers = new ArrayList<RemoteManager>();
    
    private boolean connected = false;
    
    private long bandwidth;

    public byte[] getMd5() {
        return md5;
    }

    public void setMd5(byte[] md5) {
        this.md5 = md5;
    }

    public List<RemoteManager> getRemoteManagers() {
        return remoteManagers;
    }

    public void setRemoteManagers(List<RemoteManager> remoteManagers) {
        this.remoteManagers = remoteManagers;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public long getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(long bandwidth) {
        this.bandwidth = bandwidth;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("Remote Management Group Properties:\n");
        buf.append("   Id: " + id + "\n");
        buf.append("   Name: " + name + "\n");
        buf.append("   Connected: " + connected + "\n");
        buf.append("   Bandwidth: " + bandwidth + "\n");
        buf.append("   Remote Managers (" + remoteManagers.size() + "):\n");
        for (RemoteManager rm : remoteManagers) {
            buf.append(rm);
        }
        return buf.toString();
    }
}
