/*
 * Name/value bean with a time field; toString lists the inherited id and name, then the value and
 * the time.
 */
package com.hp.lhn.core.model;

/**
 * A name/value property of the management group.
 *
 */
public class PropertyEntry extends ModelObject {

    private String value;
    
    /**
     * Starts at 0 until setTime is called and prints as that raw number in toString.
     */
    private long time;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("Property Entry:\n");
        buf.append("   Id: " + id + "\n");
        buf.append("   Name: " + name + "\n");
        buf.append("   Value: " + value + "\n");
        buf.append("   Time: " + time + "\n");
        return buf.toString();
    }
}
