/*
 * Stand-in for the sblim CIM client 1.x (org.sblim.wbem), which no registry
 * here serves: only the members the project calls. A CIM value and its type.
 */
package org.sblim.wbem.cim;

import java.io.Serializable;

public class CIMValue implements Serializable {
    private static final long serialVersionUID = 1L;
    private final Object value;
    private final CIMDataType type;

    public CIMValue(Object value, CIMDataType type) {
        this.value = value;
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public CIMDataType getType() {
        return type;
    }

    public String toString() {
        return String.valueOf(value);
    }
}
