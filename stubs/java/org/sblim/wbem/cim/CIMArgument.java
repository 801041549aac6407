/*
 * Stand-in for the sblim CIM client 1.x (org.sblim.wbem), which no registry
 * here serves: only the members the project calls. A named argument of a CIM method call.
 */
package org.sblim.wbem.cim;

import java.io.Serializable;

public class CIMArgument implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String name;
    private final CIMValue value;

    public CIMArgument(String name, CIMValue value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public CIMValue getValue() {
        return value;
    }
}
