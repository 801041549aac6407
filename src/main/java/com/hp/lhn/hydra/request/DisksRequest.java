/*
 * Builds a list of Nsm.Disk records by first running the adapter's shared DiskCount and
 * DiskTemperaturesAvailable invocations, then issuing one query per property for each disk index
 * from 0 up to the count. Each private inner class builds a request path from the element id in
 * the Properties it is given, and every one of them overrides requiresColonInResponse to return
 * true. invocationRequest must run before getResult, which returns the list that invocationRequest
 * filled.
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

public class DisksRequest implements HydraInvocation<List<Nsm.Disk>> {
    /**
     * Created once per instance and only appended to, so a second invocationRequest adds another
     * full set of disks after the first.
     */
    private List<Nsm.Disk> disks = new ArrayList<Nsm.Disk>();
    private final HydraAdapter ha;

    public DisksRequest(HydraAdapter ha) {
        if (ha == null)
            throw new IllegalArgumentException("The hydra adapter cannot be null");

        this.ha = ha;
    }


    @Override
    public void invocationRequest() throws IOException {
        // The count must be fetched before the loop; a count of zero or below returns with the
        // list left empty.
        ha.DiskCount.invocationRequest();
        int numDisks = ha.DiskCount.getResult().intValue();
        if (numDisks <= 0)
            return;

        ha.DiskTemperaturesAvailable.invocationRequest();
        // Only the text "true", in any letter case, enables the temperature queries; a null or any
        // other result takes the default branch, since equalsIgnoreCase is called on the literal.
        boolean areTempsAvailable = "true".equalsIgnoreCase(ha.DiskTemperaturesAvailable.getResult());

        for (int num = 0; num < numDisks; num++) {
            // A fresh Properties per disk carries the integer index as the element id, and the
            // same object is shared by every query for that disk.
            Properties props = new Properties();
            props.put(HydraPropertyNames.ELEMENT_ID, num);

            Nsm.Disk disk = new Nsm.Disk();
            // Queries run one after another: firmware, model, name, state, status and then the two
            // SMART values. An IOException from any of them leaves invocationRequest, and this
            // disk is not added.
            DiskFirmware dFirmware = new DiskFirmware(props);
            dFirmware.invocationRequest();
            disk.setFirmwareVersion(dFirmware.getResult());

            DiskModelNumber dModelNumber = new DiskModelNumber(props);
            dModelNumber.invocationRequest();
            disk.setModelNumber(dModelNumber.getResult());

            DiskName dName = new DiskName(props);
            dName.invocationRequest();
            disk.setName(dName.getResult());

            DiskState dState = new DiskState(props);
            dState.invocationRequest();
            disk.setState(dState.getResult());

            DiskStatus dStatus = new DiskStatus(props);
            dStatus.invocationRequest();
            disk.setStatus(dStatus.getResult());

            DiskSmartState sState = new DiskSmartState(props);
            sState.invocationRequest();
            disk.setSmartHealthState(sState.getResult());

            DiskSmartStatus sStatus = new DiskSmartStatus(props);
            sStatus.invocationRequest();
            disk.setSmartHealthStatus(sStatus.getResult());

            // Temperatures are only queried when reported as available; otherwise defaults are used
            if (areTempsAvailable) {
                DiskTemperatureState tState = new DiskTemperatureState(props);
                tState.invocationRequest();
                disk.setTemperatureState(tState.getResult());

                DiskTemperatureStatus tStatus = new DiskTemperatureStatus(props);
                tStatus.invocationRequest();
                disk.setTemperatureStatus(tStatus.getResult());
            } else {
                // Without temperature support each disk gets the fixed state "0" and status "pass"
                // instead of queried values.
                disk.setTemperatureState("0");
                disk.setTemperatureStatus("pass");
            }

            // A disk is added only after all its fields are set, so the list holds complete disks
            // in index order; for example, a count of 3 gives disks 0, 1 and 2.
            disks.add(disk);
        }
    }

    @Override
    public List<Nsm.Disk> getResult() {
        return disks;
    }

    /**
     * Each inner class calls the adapter's inner-class constructor through
     * DisksRequest.this.ha.super, so it is bound to the same adapter as this request.
     */
    private class DiskName extends HydraAdapter.ListElementPropertyInvocation {
        private DiskName(Properties props) { DisksRequest.this.ha.super(props); }
        /**
         * For element id 2 this yields get:/lhn/private/hal/info/disk/name/2/. The info paths here
         * and the status paths below differ only in their category and property segments.
         */
        @Override public String toString() { return "get:/lhn/private/hal/info/disk/name/" + elementId + "/"; }
        @Override protected boolean requiresColonInResponse() { return true; }
    }
    private class DiskState extends HydraAdapter.ListElementPropertyInvocation {
        private DiskState(Properties props) { DisksRequest.this.ha.super(props); }
        @Override public String toString() { return "get:/lhn/private/hal/status/disk/state/" + elementId + "/"; }
        @Override protected boolean requiresColonInResponse() { return true; }
    }
    private class DiskStatus extends HydraAdapter.ListElementPropertyInvocation {
        private DiskStatus(Properties props) { DisksRequest.this.ha.super(props); }
        @Override public String toString() { return "get:/lhn/private/hal/status/disk/status/" + elementId + "/"; }
        @Override protected boolean requiresColonInResponse() { return true; }
    }
    private class DiskSmartState extends HydraAdapter.ListElementPropertyInvocation {
        private DiskSmartState(Properties props) { DisksRequest.this.ha.super(props); }
        @Override public String toString() { return "get:/lhn/private/hal/status/disk/smartHealth/" + elementId + "/"; }
        @Override protected boolean requiresColonInResponse() { return true; }
    }
    private class DiskSmartStatus extends HydraAdapter.ListElementPropertyInvocation {
        private DiskSmartStatus(Properties props) { DisksRequest.this.ha.super(props); }
        @Override public String toString() { return "get:/lhn/private/hal/status/disk/smartHealthStatus/" + elementId + "/"; }
        @Override protected boolean requiresColonInResponse() { return true; }
    }
    private class DiskTemperatureState extends HydraAdapter.ListElementPropertyInvocation {
        private DiskTemperatureState(Properties props) { DisksRequest.this.ha.super(props); }
        @Override public String toString() { return "get:/lhn/private/hal/status/disk/temperature/" + elementId + "/"; }
        @Override protected boolean requiresColonInResponse() { return true; }
    }
    private class DiskTemperatureStatus extends HydraAdapter.ListElementPropertyInvocation {
        private DiskTemperatureStatus(Properties props) { DisksRequest.this.ha.super(props); }
        @Override public String toString() { return "get:/lhn/private/hal/status/disk/temperatureStatus/" + elementId + "/"; }
        @Override protected boolean requiresColonInResponse() { return true; }
    }
    private class DiskFirmware extends HydraAdapter.ListElementPropertyInvocation {
        private DiskFirmware(Properties props) { DisksRequest.this.ha.super(props); }
        @Override public String toString() { return "get:/lhn/private/hal/info/disk/firmwareVersion/" + elementId + "/"; }
        @Override protected boolean requiresColonInResponse() { return true; }
    }
    private class DiskModelNumber extends HydraAdapter.ListElementPropertyInvocation {
        private DiskModelNumber(Properties props) { DisksRequest.this.ha.super(props); }
        @Override public String toString() { return "get:/lhn/private/hal/info/disk/modelNumber/" + elementId + "/"; }
        @Override protected boolean requiresColonInResponse() { return true; }
    }
}
