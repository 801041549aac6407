/*
 * Stand-in for the sblim CIM client 1.x (org.sblim.wbem), which no registry
 * here serves: only the members the project calls. The CIM server's URL and the namespace on it.
 */
package org.sblim.wbem.cim;

public class CIMNameSpace {
    private final String host;
    private final String nameSpace;

    /** host: a URL such as https://10.0.0.1:5989, or a bare host name, which means https://host:5989. */
    public CIMNameSpace(String host, String nameSpace) {
        this.host = host.contains("://") ? host : "https://" + host + ":5989";
        this.nameSpace = nameSpace;
    }

    public String getHost() {
        return host;
    }

    public String getNameSpace() {
        return nameSpace;
    }
}
