/*
 * One manager of a remote group: a login username and password plus the address-port pairs it is
 * reached at. toString prints the username and the pairs but leaves the password out.
 */
package com.hp.lhn.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A manager of a remote management group.
 *
 */
public class RemoteManager extends ModelObject {

    private String loginUsername;
    
    private String loginUserPassword;
    
    /**
     * Empty by default so toString works before setIpAddressPortPairs; the getter returns this
     * list itself, not a copy.
     */
    private List<IpAddressPortPair> ipAddressPortPairs = new ArrayList<IpAddressPortPair>();

    public String getLoginUsername() {
        return loginUsername;
    }

    public void setLoginUsername(String loginUsername) {
        this.loginUsername = loginUsername;
    }

    public String getLoginUserPassword() {
        return loginUserPassword;
    }

    public void setLoginUserPassword(String loginUserPassword) {
        this.loginUserPassword = loginUserPassword;
    }

    public List<IpAddressPortPair> getIpAddressPortPairs() {
        return ipAddressPortPairs;
    }

    public void setIpAddressPortPairs(List<IpAddressPortPair> ipAddressPortPairs) {
        this.ipAddressPortPairs = ipAddressPortPairs;
    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("   Remote Manager:\n");
        buf.append("   Login Username: " + loginUsername + "\n");
        // With two pairs the line reads '(2): ' and then a space plus each pair's own text, ending
        // in one newline.
        buf.append("   Ip Address Port Pairs (" + ipAddressPortPairs.size() + "): ");
        for (IpAddressPortPair pair : ipAddressPortPairs) {
            buf.append(" " + pair);
        }
        buf.append("\n");
        return buf.toString();
    }
}
