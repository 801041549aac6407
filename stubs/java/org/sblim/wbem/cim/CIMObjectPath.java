/*
 * Stand-in for the sblim CIM client 1.x (org.sblim.wbem), which no registry
 * here serves: only the members the project calls. The path of a CIM class or instance: its class name and namespace.
 */
package org.sblim.wbem.cim;

import java.io.Serializable;

public class CIMObjectPath implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String objectName;
    private final String nameSpace;

    public CIMObjectPath(String objectName, String nameSpace) {
        this.objectName = objectName;
        this.nameSpace = nameSpace;
    }

    public String getObjectName() {
        return objectName;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public String toString() {
        return nameSpace + ":" + objectName;
    }
}
