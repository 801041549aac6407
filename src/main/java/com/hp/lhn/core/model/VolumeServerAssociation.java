/*
 * Records a server, by serverId, against a parent VolumeStack under a LUN id, with exclusive, read
 * and write flags; read and write start false. Passing a Server to setServer changes nothing, so
 * serverId reaches this object only through setServerId.
 */
package com.hp.lhn.core.model;

public class VolumeServerAssociation extends ModelObject {
    private static final long serialVersionUID = -9105652903030404326L;

    /**
     * Back-reference to the owning stack. toString leaves it out, so printing an association never
     * reads the stack.
     */
    private VolumeStack volume;// parent volume
    private boolean exclusive;
    private long serverId;
    private boolean read = false;
    private boolean write = false;
    private long lunId;

    public String toString() {
        StringBuffer buf = new StringBuffer("   Volume Server Association\n");
        buf.append("   Server Id: " + serverId + "\n");
        buf.append("   Exclusive: " + exclusive + "\n");
        buf.append("   Read: " + read + "\n");
        buf.append("   Write: " + write + "\n");
        buf.append("   Lun Id: " + lunId + "\n");

        return buf.toString();
    }

    public boolean isExclusive() {
        return exclusive;
    }
    public void setExclusive(boolean exclusive) {
        this.exclusive = exclusive;
    }

    public long getServerId() {
        return serverId;
    }
    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public boolean isRead() {
        return read;
    }
    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isWrite() {
        return write;
    }
    public void setWrite(boolean write) {
        this.write = write;
    }

    public long getLunId() {
        return lunId;
    }
    public void setLunId(long lunId) {
        this.lunId = lunId;
    }

    public VolumeStack getVolume() {
        return volume;
    }

    public void setVolume(VolumeStack volume) {
        this.volume = volume;
    }

    // The server is not kept; only serverId is stored.
    public void setServer(Server server) {
    }
}
