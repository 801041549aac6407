/*
 * Collects voltage sensor readings. The adapter's VoltageCount invocation gives the number of
 * sensors. For each index, separate requests then fetch the sensor's name, state and status, and
 * these fill a new Nsm.Voltage. The three inner classes are bound to this request's adapter
 * through ha.super and differ only in the path their toString returns. Readings build up in
 * voltages, which getResult returns, so invocationRequest must run first, and a repeated run
 * appends a second copy.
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

public class VoltagesRequest implements HydraInvocation<List<Nsm.Voltage>>
{
    /**
     * This list is never cleared, so it grows with each invocationRequest call.
     */
    private List<Nsm.Voltage> voltages = new ArrayList<Nsm.Voltage>();

    private final HydraAdapter ha;

    public VoltagesRequest(final HydraAdapter ha) {
        if (ha == null) {
            throw new IllegalArgumentException("The hydra adapter cannot be null");
        }
        this.ha = ha;
    }

    @Override
    public void invocationRequest() throws IOException {

        ha.VoltageCount.invocationRequest();
        int numVoltages = ha.VoltageCount.getResult().intValue();
        // With a count of zero or less, nothing is requested and the list stays as it was.
        if (numVoltages <= 0)
        {
            return;
        }

        for (int num = 0; num < numVoltages; num++) {
            // One Properties object carries this index's ELEMENT_ID into all three requests, which
            // keeps the name, state and status on the same sensor.
            Properties props = new Properties();
            props.put(HydraPropertyNames.ELEMENT_ID, num);

            Nsm.Voltage voltage = new Nsm.Voltage();

            // The name, state and status requests run in sequence. If one throws IOException, this
            // voltage is not added, but earlier ones remain.
            VoltageName voltageName = new VoltageName(props);
            voltageName.invocationRequest();
            voltage.setVoltageName(voltageName.getResult());

            VoltageState voltageState = new VoltageState(props);
            voltageState.invocationRequest();
            voltage.setVoltageState(voltageState.getResult());

            VoltageStatus voltageStatus = new VoltageStatus(props);
            voltageStatus.invocationRequest();
            voltage.setVoltageStatus(voltageStatus.getResult());

            voltages.add(voltage);
        }


    }

    @Override
    public List<Nsm.Voltage> getResult() {
        return voltages;
    }

    /**
     * The name comes from the hal info tree; state and status come from the hal status tree.
     */
    private class VoltageName extends HydraAdapter.ListElementPropertyInvocation{
        private VoltageName(Properties props){ ha.super(props); }
        public String toString() {
            return "get:/lhn/private/hal/info/voltage/name/"
                    + elementId + "/";
        }
    }
    private class VoltageState extends HydraAdapter.ListElementPropertyInvocation{
        private VoltageState(Properties props){ ha.super(props); }
        public String toString() {
            return "get:/lhn/private/hal/status/voltage/state/"
                    + elementId + "/";
        }
    }
    private class VoltageStatus extends HydraAdapter.ListElementPropertyInvocation{
        private VoltageStatus(Properties props){ ha.super(props); }
        public String toString() {
            return "get:/lhn/private/hal/status/voltage/status/"
                    + elementId + "/";
        }
    }
}
