/*
 * Stand-in for the sblim CIM client 1.x (org.sblim.wbem), which no registry
 * here serves: only the members the project calls. The type code of a CIM value.
 */
package org.sblim.wbem.cim;

import java.io.Serializable;

public class CIMDataType implements Serializable {
    private static final long serialVersionUID = 1L;
    private final int type;

    public CIMDataType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
