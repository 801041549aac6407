/*
 * Adds a string id to the inherited volume struct.
 */
package com.hp.lhn.jna.model;

import com.hp.lhn.cbl.OldCBLClient;
import com.sun.jna.Structure.FieldOrder;

/** OldCBLClient.Volume with the volume's id appended. */
@FieldOrder({"strID"})
public class Volume extends OldCBLClient.Volume {
    public String strID;

    public void print() {
        System.out.println("  ID                   = " + strID);
        // Printing continues through a new OldCBLClient.postVolumeImpl, passing this struct to its
        // volCallback.
        new OldCBLClient.postVolumeImpl().volCallback(this);
    }
}
