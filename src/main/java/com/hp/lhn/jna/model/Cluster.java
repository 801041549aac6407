/*
 * JNA structure whose String fields map to C char pointers, laid out in the FieldOrder sequence;
 * the sizes arrive as text.
 */
package com.hp.lhn.jna.model;

import com.sun.jna.Structure;
import com.sun.jna.Structure.FieldOrder;

@FieldOrder({"strID", "strName", "strDescription", "strSpaceTotal", "strVolCreationSpaceAvailable"})
public class Cluster extends Structure {
    public String strID;
    public String strName;
    public String strDescription;
    public String strSpaceTotal;
    public String strVolCreationSpaceAvailable;
}
