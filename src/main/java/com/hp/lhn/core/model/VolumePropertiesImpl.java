/*
 * Implements VolumeProperties with plain fields, each getter returning and each setter overwriting
 * its field with no checks and no copies. getName, setName, getId and setId are not declared here,
 * so they come from ModelObject, whose name and id fields toString also prints. The class adds
 * succ, pred and predNext, which are outside the interface and left out of toString.
 */
package com.hp.lhn.core.model;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlTransient;

public class VolumePropertiesImpl extends ModelObject implements VolumeProperties {
    private static final long serialVersionUID = -3782457806578493703L;

    private boolean scratch;
    private boolean automatic = false;
    private long logicalTime;
    private long creationTime;
    private long volumeLockTime;
    private byte volumeLockMode;
    /**
     * Kept out of JAXB output. It starts as an empty array, but setMd5 assigns whatever it is
     * given, so getMd5 returns null after setMd5(null).
     */
    @XmlTransient
    private byte[] md5 = new byte[0];
    private String client;
    private long ignoreLockTime;

    /**
     * succ, pred and predNext have accessors only in this class, so code holding a
     * VolumeProperties reference must cast to reach them.
     */
    private int succ;
    private int pred;
    private int predNext;
    private boolean readOnly;
    private boolean deleting;
    private long childId;
    private int totalUnavailable;
    private long lastUnavailableTime;
    private long time;
    /**
     * Backs getLastAvailableTime and setLastAvailableTime even though the spelling differs from
     * the accessor names.
     */
    private long lastAavailableTime;

    @Override
    public boolean isScratch() { return scratch; }
    @Override
    public void setScratch(boolean scratch) { this.scratch = scratch; }

    @Override
    public boolean isAutomatic() { return automatic; }
    @Override
    public void setAutomatic(boolean automatic) { this.automatic = automatic; }

    @Override
    public long getLogicalTime() { return logicalTime; }
    @Override
    public void setLogicalTime(long logicalTime) { this.logicalTime = logicalTime; }

    @Override
    public long getCreationTime() { return creationTime; }
    @Override
    public void setCreationTime(long creationTime) { this.creationTime = creationTime; }

    @Override
    public long getVolumeLockTime() {
        return volumeLockTime;
    }
    @Override
    public void setVolumeLockTime(long volumeLockTime) {
        this.volumeLockTime = volumeLockTime;
    }

    @Override
    public byte getVolumeLockMode() {
        return volumeLockMode;
    }
    @Override
    public void setVolumeLockMode(byte volumeLockMode) {
        this.volumeLockMode = volumeLockMode;
    }

    @Override
    public byte[] getMd5() { return md5; }
    @Override
    public void setMd5(byte[] md5) { this.md5 = md5; }

    @Override
    public String getClient() { return client; }
    @Override
    public void setClient(String client) { this.client = client; }

    @Override
    public long getIgnoreLockTime() {
        return ignoreLockTime;
    }
    @Override
    public void setIgnoreLockTime(long ignoreLockTime) {
        this.ignoreLockTime = ignoreLockTime;
    }

    @Override
    public boolean isReadOnly() {
        return readOnly;
    }
    @Override
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public boolean isDeleting() {
        return deleting;
    }
    @Override
    public void setDeleting(boolean deleting) {
        this.deleting = deleting;
    }

    @Override
    public long getChildId() { return childId; }

    @Override
    public void setChildId(long id) { this.childId = id; }

    @Override
    public long getTime() { return time; }

    @Override
    public void setTime(long time) { this.time = time; }

    @Override
    public long getLastAvailableTime() { return lastAavailableTime; }
    @Override
    public void setLastAvailableTime(long time) { this.lastAavailableTime = time;}

    @Override
    public long getLastUnavailableTime() { return lastUnavailableTime;}
    @Override
    public void setLastUnavailableTime(long time) { this.lastUnavailableTime = time;}

    @Override
    public int getTotalUnavailable() { return totalUnavailable;}
    @Override
    public void setTotalUnavailable(int totalUnavailable) { this.totalUnavailable = totalUnavailable;}

    /**
     * Arrays.toString prints md5 element by element, or the text null after setMd5(null). The last
     * label keeps the field's spelling rather than the accessor's.
     */
    public String toString() {
        StringBuffer buf = new StringBuffer("   Volume Properties\n");

        buf.append("   Name: " + name + "\n");
        buf.append("   Id: " + id + "\n");
        buf.append("   Scratch: " + scratch + "\n");
        buf.append("   Automatic: " + automatic + "\n");
        buf.append("   Logical Time: " + logicalTime + "\n");
        buf.append("   Creation Time: " + creationTime + "\n");
        buf.append("   Volume Lock Time: " + volumeLockTime + "\n");
        buf.append("   Volume Lock Mode: " + volumeLockMode + "\n");
        buf.append("   Md5: " + Arrays.toString(md5) + "\n");
        buf.append("   Client: " + client + "\n");
        buf.append("   Ignore Lock Time: " + ignoreLockTime + "\n");
        buf.append("   Read Only: " + readOnly + "\n");
        buf.append("   Deleting: " + deleting + "\n");
        buf.append("   Child Id: " + childId + "\n");
        buf.append("   Total Unavailable: " + totalUnavailable + "\n");
        buf.append("   Last Unavailable Time: " + lastUnavailableTime + "\n");
        buf.append("   Time: " + time + "\n");
        buf.append("   Last Aavailable Time: " + lastAavailableTime + "\n");

        return buf.toString();
    }

    public int getSucc() {
        return succ;
    }
    public void setSucc(int succ) {
        this.succ = succ;
    }
    public int getPred() {
        return pred;
    }
    public void setPred(int pred) {
        this.pred = pred;
    }
    public int getPredNext() {
        return predNext;
    }
    public void setPredNext(int predNext) {
        this.predNext = predNext;
    }
}
