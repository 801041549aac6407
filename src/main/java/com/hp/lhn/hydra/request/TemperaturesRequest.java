/*
 * Collects temperature sensor readings. The adapter's TemperatureCount invocation gives the number
 * of sensors. For each index, three separate requests then fetch the sensor's name, state and
 * status, which are set on a new Nsm.Temperature. The three inner classes differ only in the path
 * their toString builds, and each is bound to this request's adapter through ha.super. Results
 * build up in temperatures, which getResult returns, so invocationRequest must run first and
 * repeated runs append duplicates.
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

public class TemperaturesRequest implements HydraInvocation<List<Nsm.Temperature>>
{
    /**
     * This list is never cleared; each invocationRequest call appends to it.
     */
    private List<Nsm.Temperature> temperatures = new ArrayList<Nsm.Temperature>();

    private final HydraAdapter ha;

    public TemperaturesRequest(final HydraAdapter ha) {
        if (ha == null) {
            throw new IllegalArgumentException("The hydra adapter cannot be null");
        }
        this.ha = ha;
    }

    @Override
    public void invocationRequest() throws IOException {

        ha.TemperatureCount.invocationRequest();
        int numTemperatures = ha.TemperatureCount.getResult().intValue();
        // A zero or negative count returns at once and leaves the list unchanged.
        if (numTemperatures <= 0)
        {
            return;
        }

        for (int num = 0; num < numTemperatures; num++) {
            // One Properties object holds the ELEMENT_ID for this index and is shared by all three
            // requests, so they all read the same sensor.
            Properties props = new Properties();
            props.put(HydraPropertyNames.ELEMENT_ID, num);

            Nsm.Temperature temperature = new Nsm.Temperature();

            // Each sensor takes three round trips made one after another. An IOException from any
            // of them ends the loop, and sensors already added stay in the list.
            TemperatureName temperatureName = new TemperatureName(props);
            temperatureName.invocationRequest();
            temperature.setTemperatureName(temperatureName.getResult());

            TemperatureState temperatureState = new TemperatureState(props);
            temperatureState.invocationRequest();
            temperature.setTemperatureState(temperatureState.getResult());

            TemperatureStatus temperatureStatus = new TemperatureStatus(props);
            temperatureStatus.invocationRequest();
            temperature.setTemperatureStatus(temperatureStatus.getResult());

            temperatures.add(temperature);
        }


    }

    @Override
    public List<Nsm.Temperature> getResult() {
        return temperatures;
    }

    /**
     * The name is read from the hal info tree, while state and status come from the hal status
     * tree.
     */
    private class TemperatureName extends HydraAdapter.ListElementPropertyInvocation{
        private TemperatureName(Properties props){ ha.super(props); }
        public String toString() {
            return "get:/lhn/private/hal/info/temperature/name/"
                    + elementId + "/";
        }
    }
    private class TemperatureState extends HydraAdapter.ListElementPropertyInvocation{
        private TemperatureState(Properties props){ ha.super(props); }
        public String toString() {
            return "get:/lhn/private/hal/status/temperature/state/"
                    + elementId + "/";
        }
    }
    private class TemperatureStatus extends HydraAdapter.ListElementPropertyInvocation{
        private TemperatureStatus(Properties props){ ha.super(props); }
        public String toString() {
            return "get:/lhn/private/hal/status/temperature/status/"
                    + elementId + "/";
        }
    }
}
