/*
 * Holds a host name and its secret as a plain bean; toString prints only the host, so the secret
 * never appears in its text.
 */
package com.hp.lhn.core.model;

public class HostSecret extends ModelObject {
    private String host;
    private String secret;

    public String toString() {
        StringBuffer sb = new StringBuffer("Host Secret \n");
        sb.append("       host: " + host + "\n");
        return sb.toString();
    }
    public String getHost() { return host; }
    public void setHost(String host) { this.host = host; }

    public String getSecret() { return secret; }
    public void setSecret(String secret) { this.secret = secret; }

}
