/*
 * Builds a list of Nsm.Fan records from the adapter's shared FanCount and three queries per fan,
 * for name, state and status. Each inner class is bound to the same adapter and yields a request
 * path ending in the fan index from its Properties. invocationRequest must be called before
 * getResult.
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

public class FansRequest implements HydraInvocation<List<Nsm.Fan>> {
    /**
     * Only appended to, so repeated invocationRequest calls accumulate fans.
     */
    private List<Nsm.Fan> fans = new ArrayList<Nsm.Fan>();
    private final HydraAdapter ha;
    

    public FansRequest(HydraAdapter ha) {
        if (ha == null)
            throw new IllegalArgumentException("The hydra adapter cannot be null");

        this.ha = ha;
    }

    @Override
    public void invocationRequest() throws IOException {
        // Get the number of fans
        ha.FanCount.invocationRequest();
        // A count of zero or less returns early with the list empty.
        int numFans = ha.FanCount.getResult().intValue();
        if (numFans <= 0)
            return;

        for (int num = 0; num < numFans; num++) {

            Properties props = new Properties();
            // The index is stored as an Integer element id; for example, fan 1 gives paths such as
            // get:/lhn/private/hal/status/fan/state/1/.
            props.put(HydraPropertyNames.ELEMENT_ID, num);
            
            Nsm.Fan fan = new Nsm.Fan();
            FanName fanName = new FanName(props);
            // Name, state and status are fetched in that order. An IOException from any of them
            // ends the whole request, and this fan is not added.
            fanName.invocationRequest();
            fan.setName(fanName.getResult());

            FanState fanState = new FanState(props);
            fanState.invocationRequest();
            fan.setState(fanState.getResult());

            FanStatus fanStatus = new FanStatus(props);
            fanStatus.invocationRequest();
            fan.setStatus(fanStatus.getResult());

            fans.add(fan);
        }
    }

    @Override
    public List<Nsm.Fan> getResult() {
        return fans;
    }

    private class FanName extends HydraAdapter.ListElementPropertyInvocation {
        private FanName(Properties props) {
            FansRequest.this.ha.super(props);
        }
        @Override public String toString() {
            return "get:/lhn/private/hal/info/fan/name/" + elementId + "/";
        }
    }

    private class FanState extends HydraAdapter.ListElementPropertyInvocation {
        private FanState(Properties props) {
            FansRequest.this.ha.super(props);
        }
        @Override public String toString() {
            return "get:/lhn/private/hal/status/fan/state/" + elementId + "/";
        }
    }

    private class FanStatus extends HydraAdapter.ListElementPropertyInvocation {
        private FanStatus(Properties props) {
            FansRequest.this.ha.super(props);
        }
        @Override public String toString() {
            return "get:/lhn/private/hal/status/fan/status/" + elementId + "/";
        }
    }
     
}
