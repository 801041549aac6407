/*
 * Stand-in for the sblim CIM client 1.x (org.sblim.wbem), which no registry
 * here serves: only the members the project calls. An error from the CIM server or from reaching it; unchecked, as the
 * project calls methods that raise it without declaring it.
 */
package org.sblim.wbem.cim;

public class CIMException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private final Object[] params;

    public CIMException(String description, Object... params) {
        super(description);
        this.params = params;
    }

    public String getDescription() {
        return getMessage();
    }

    public Object[] getParams() {
        return params;
    }
}
