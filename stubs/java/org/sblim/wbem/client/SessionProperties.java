/*
 * Stand-in for the sblim CIM client 1.x (org.sblim.wbem), which no registry
 * here serves: only the members the project calls. (The original has this class in org.sblim.wbem.util.) A client's session
 * settings: the http timeout.
 */
package org.sblim.wbem.client;

public class SessionProperties {
    private int httpTimeOut;

    public int getHttpTimeOut() {
        return httpTimeOut;
    }

    public void setHttpTimeOut(int milliseconds) {
        httpTimeOut = milliseconds;
    }
}
