/*
 * JNA structure naming a volume or volume list with read and write flags; print dumps it to
 * standard output.
 */
package com.hp.lhn.jna.model;

import com.sun.jna.Structure;
import com.sun.jna.Structure.FieldOrder;

@FieldOrder({"strVolumeId", "strVolumeList", "bRead", "bWrite"})
public class VolumeAccess extends Structure {
    public String strVolumeId;
    public String strVolumeList;
    // JNA maps each boolean field to a 32-bit native int, nonzero meaning true.
    public boolean bRead;
    public boolean bWrite;

    public void print() {
        System.out.println("*** Volume Access ***");
        System.out.println("  Volume ID            = " + strVolumeId);
        System.out.println("  Volume List          = " + strVolumeList);
        System.out.println("  Read Access?         = " + bRead);
        System.out.println("  Write Access?        = " + bWrite);
        System.out.println("");
    }
}
