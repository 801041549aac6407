/*
 * Upgrade client record: a byte client type, a serial and an int array of versions, printed by
 * toString with the inherited id.
 */
package com.hp.lhn.core.model;

/**
 * Upgrade client info.
 *
 */
public class UpgradeClient extends ModelObject {

    private byte clientType;
    
    private String serial;
    
    /**
     * Empty by default, so toString prints 'Versions(0): ' before setVersions is called.
     */
    private int[] versions = new int[0];

    public byte getClientType() {
        return clientType;
    }

    public void setClientType(byte clientType) {
        this.clientType = clientType;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public int[] getVersions() {
        return versions;
    }

    public void setVersions(int[] versions) {
        this.versions = versions;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("Upgrade Client Properties:\n");
        buf.append("   Id: " + id + "\n");
        buf.append("   Client Type: " + clientType + "\n");
        buf.append("   Serial: " + serial + "\n");
        buf.append("   Versions(" + versions.length + "): ");
        // Each version gets its own brackets and a trailing space; {4, 1} gives '(2): [4] [1] '
        // before the newline.
        for (int i = 0; i < versions.length; i++) {
            buf.append("[" + versions[i] + "] ");
        }
        buf.append("\n");
        return buf.toString();
    }
}
