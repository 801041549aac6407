/*
 * Maps the free-text SNMP service status returned by the adapter's SnmpStatus invocation onto a
 * three-valued SNMP_STATE. The text is trimmed, lower-cased and matched by substring, and the
 * outcome is kept in status for getResult.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraInvocation;

import java.io.IOException;

public class SnmpStatusRequest implements HydraInvocation<SnmpStatusRequest.SNMPStatus.SNMP_STATE> {
    private HydraAdapter ha;
    /**
     * status reads as Disabled until invocationRequest has run.
     */
    private SNMPStatus.SNMP_STATE status = SNMPStatus.SNMP_STATE.Disabled;


    public SnmpStatusRequest(final HydraAdapter ha){
        if (ha == null) {
            throw new IllegalArgumentException("The hydra adapter cannot be null");
        }
        this.ha = ha;
    }

    public SNMPStatus.SNMP_STATE getResult(){
        return status;
    }

    public void invocationRequest() throws IOException{
        ha.SnmpStatus.invocationRequest();
        String retStr = ha.SnmpStatus.getResult();
        retStr = retStr.trim();
        retStr = retStr.toLowerCase();

        // Order matters, because "disabled" wins even if the text also says "not running". Since
        // && binds tighter than ||, the middle branch needs both "dead" and "locked", or "not
        // running" alone. Any other text, including an empty string, counts as running; for
        // example "snmpd is running" gives EnabledAndRunning.
        if (retStr.contains("disabled"))
            this.status = SNMPStatus.SNMP_STATE.Disabled;
        else if (retStr.contains("dead") && retStr.contains("locked") || retStr.contains("not running") )
            this.status = SNMPStatus.SNMP_STATE.EnabledNotRunning;
        else
            this.status = SNMPStatus.SNMP_STATE.EnabledAndRunning;
    }

    public static class SNMPStatus {
        public static enum SNMP_STATE{
            EnabledAndRunning,
            EnabledNotRunning, // which includes 'dead' running but locked
            Disabled
        }
    }

}
