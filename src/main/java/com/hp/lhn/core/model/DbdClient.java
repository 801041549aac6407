/*
 * Holds a version string and an int incarnation on top of the ModelObject base, through plain
 * getters and setters.
 */
package com.hp.lhn.core.model;

public class DbdClient extends ModelObject {
    private String version;
    private int incarnation;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getIncarnation() {
        return incarnation;
    }

    public void setIncarnation(int incarnation) {
        this.incarnation = incarnation;
    }
}
