/*
 * Builds the list of SNMP trap sinks. It first asks the adapter's SNMPTrapsCount invocation for
 * how many there are, then sends one indexed TrapRequest per sink. Each response is split at its
 * first "/" into a host part and a version part, which are stored on a new Nsm.SNMPTrap. Results
 * build up in snmpTrapList, which getResult returns, so invocationRequest must run first; repeated
 * runs append again.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.core.model.Nsm;
import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraInvocation;
import com.hp.lhn.hydra.HydraPropertyNames;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class SNMPTrapRequest implements HydraInvocation<List<Nsm.SNMPTrap>> {

    private List<Nsm.SNMPTrap> snmpTrapList = new ArrayList<Nsm.SNMPTrap>();

    private HydraAdapter ha;

    public SNMPTrapRequest(final HydraAdapter ha) {
        if (ha == null) {
            throw new IllegalArgumentException("The hydra adapter cannot be null");
        }
        this.ha = ha;
    }


    /**
     * TrapRequest is an inner class so that ha.super binds the inherited list-element invocation
     * to this request's adapter. Its toString supplies the per-sink path with elementId appended.
     */
    private class TrapRequest extends HydraAdapter.ListElementPropertyInvocation{
        private TrapRequest(Properties props) {
            ha.super(props);
        }

        public String toString() {
            return "get:/lhn/public/network/snmp/traps/sink/" + elementId + "/";
        }
    }

    @Override
    public List<Nsm.SNMPTrap> getResult() {
        return snmpTrapList;
    }

    @Override
    public void invocationRequest() throws IOException {
        ha.SNMPTrapsCount.invocationRequest();
        // Indices run from 0 to count-1. A count of zero or less sends no requests and leaves the
        // list empty.
        int numSnmpTrapCount = ha.SNMPTrapsCount.getResult().intValue();
        for (int num = 0; num < numSnmpTrapCount; num++) {
            Properties props = new Properties();
            props.put(HydraPropertyNames.ELEMENT_ID, num);
            Nsm.SNMPTrap snmpTrap = new Nsm.SNMPTrap();
            TrapRequest snmpTrapReq = new TrapRequest(props);
            snmpTrapReq.invocationRequest();
            String retStr = snmpTrapReq.getResult(); // e.g. 203.0.113.3/none
            // A null response still adds a trap with no fields set, so one trap is added for each
            // index.
            if(retStr != null){
                int index = retStr.indexOf('/');
                if(index == -1){
                    snmpTrap.setIpAddressOrHost(retStr);
                }else{
                    snmpTrap.setIpAddressOrHost(retStr.substring(0, index));
                    snmpTrap.setVersion(retStr.substring(index+1));
                }
            }
            snmpTrapList.add(snmpTrap);
        }
    }

}
