/*
 * Reads the configured SNMP communities. A count comes from the adapter's SnmpCommunityCount
 * invocation, and then one SnmpCommunity request is sent for each index. Each request returns a
 * "/"-separated string, which is parsed into a Community holding a community name and an
 * authorized-hosts string. Every Community is appended to snmpCommunityList, which getResult
 * returns, so invocationRequest must run before getResult; a second run appends again.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraInvocation;
import com.hp.lhn.hydra.HydraPropertyNames;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

public class SnmpCommunityRequest implements HydraInvocation<List<SnmpCommunityRequest.Community>> {

    /**
     * Package-private list that collects the results and is never cleared.
     */
    List<Community> snmpCommunityList = new ArrayList<Community>();

    private final HydraAdapter ha;


    public SnmpCommunityRequest (final HydraAdapter ha) {
        if (ha == null) {
            throw new IllegalArgumentException("The hydra adapter cannot be null");
        }
        this.ha = ha;
    }

    /**
     * Holder for one parsed entry. Both fields start as "", so values that are never set read as
     * empty rather than null.
     */
    public static class Community {
        private String community = "";

        public String getCommunity() {
            return community;
        }

        public void setCommunity(String community) {
            this.community = community;
        }

        public String getAuthHosts() {
            return authHosts;
        }

        public void setAuthHosts(String authHosts) {
            this.authHosts = authHosts;
        }

        private String authHosts = "";
    }

    /**
     * SnmpCommunity is an inner class so that ha.super ties it to this request's adapter. Only the
     * path its toString returns is specific to this class.
     */
    private class SnmpCommunity extends HydraAdapter.ListElementPropertyInvocation {
        private SnmpCommunity(final Properties props) {
            ha.super(props);
        }

        @Override
        public String toString() {
            return "get:/lhn/public/network/snmp/community/" +
                    elementId + "/";
        }
    }

    @Override
    public List<Community> getResult() {
        return snmpCommunityList;
    }

    @Override
    public void invocationRequest() throws IOException {
        ha.SnmpCommunityCount.invocationRequest();
        int commCount = ha.SnmpCommunityCount.getResult().intValue();
        Community addCommunity = null;

        for (int num = 0; num < commCount; num++) {

            Properties props = new Properties();
            props.put(HydraPropertyNames.ELEMENT_ID, num);

            addCommunity = new Community();

            SnmpCommunity comm = new SnmpCommunity(props);
            comm.invocationRequest();
            String returnStr = comm.getResult();

            StringTokenizer st = new StringTokenizer(returnStr, "/");
            while (st.hasMoreTokens()) {
                addCommunity.setCommunity(st.nextToken());
                if (!st.hasMoreTokens()) {
                    addCommunity.setAuthHosts("");
                    break;
                }
                addCommunity.setAuthHosts(st.nextToken());
                if (st.hasMoreTokens()) {
                    addCommunity.setAuthHosts(addCommunity.getAuthHosts() + "/" + st.nextToken());
                }
            }
            // The entry is added even when the response held no tokens, so the list gets one
            // Community per index.
            snmpCommunityList.add(addCommunity);
        }
    }
}
