/*
 * Stand-in for the sblim CIM client 1.x (org.sblim.wbem), which no registry
 * here serves: only the members the project calls. The password the client logs in with.
 */
package org.sblim.wbem.client;

public class PasswordCredential {
    private final char[] password;

    public PasswordCredential(char[] password) {
        this.password = password;
    }

    public char[] getUserPassword() {
        return password;
    }
}
