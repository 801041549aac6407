/*
 * JNA structure of four string fields describing a storage module, with print writing them to
 * standard output.
 */
package com.hp.lhn.jna.model;

import com.sun.jna.Structure;
import com.sun.jna.Structure.FieldOrder;

@FieldOrder({"strName", "strSerialNumber", "strModel", "strSoftwareVersion"})
public class StorageModule extends Structure {
    public String strName;
    public String strSerialNumber;
    public String strModel;
    public String strSoftwareVersion;

    public void print() {
        System.out.println("*** Storage Module ***");
        System.out.println("  Name                 = " + strName);
        System.out.println("  Serial Number        = " + strSerialNumber);
        System.out.println("  Model                = " + strModel);
        System.out.println("  Software Version     = " + strSoftwareVersion);
        // The empty line separates consecutive records when several modules are printed in a row.
        System.out.println("");
    }
}
