/*
 * Holds a world wide node name and port name as strings. toString prints them on two indented
 * lines under a header, and a name that was never set prints as null.
 */
package com.hp.lhn.core.model;

public class WorldWideName extends ModelObject {
    private String wwNodeName;
    private String wwPortName;

    public String toString() {
        StringBuffer sb = new StringBuffer("WWNs \n");
        sb.append("       node name: " + wwNodeName + "\n");
        sb.append(" \t\tport name: " + wwPortName + "\n");
        return sb.toString();
    }
    public String getWwNodeName() { return wwNodeName; }
    public void setWwNodeName(String name) { this.wwNodeName = name; }

    public String getWwPortName() { return wwPortName; }
    public void setWwPortName(String wwn) { this.wwPortName = wwn; }

}
