/*
 * Reads each backplane through three separate queries that follow a count query. invocationRequest
 * asks the adapter for the backplane count, then for each index from 0 to count minus one runs
 * name, state and status invocations keyed by that index, and adds one Nsm.Backplane. For a count
 * of 2 that is one count query plus six element queries. getResult returns the list, which is
 * empty before invocationRequest runs or when the count is zero or negative.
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

public class BackplanesRequest implements HydraInvocation<List<Nsm.Backplane>>{

    private List<Nsm.Backplane> backplanes = new ArrayList<Nsm.Backplane>();
    private final HydraAdapter ha;

    public BackplanesRequest(HydraAdapter ha) {
        if(ha == null){
            throw new IllegalArgumentException("The hydra adapter cannot be null");
        }
        this.ha = ha;
    }

    @Override
    public void invocationRequest() throws IOException {
        ha.BackplaneCount.invocationRequest();
        int numBps = ha.BackplaneCount.getResult().intValue();
        if(numBps <= 0){
            return; // we return so backplanes list is returned empty
        }
        for(int num=0; num < numBps; num++){
            // One Properties object carries the index as ELEMENT_ID and is shared by the three
            // invocations for that backplane.
            Properties props = new Properties();
            props.put(HydraPropertyNames.ELEMENT_ID, num);
            Nsm.Backplane backplane = new Nsm.Backplane();
            BackplaneName bpName = new BackplaneName(props);
            bpName.invocationRequest();
            backplane.setName(bpName.getResult());
            BackplaneState bpState = new BackplaneState(props);
            bpState.invocationRequest();
            backplane.setState(bpState.getResult());
            BackplaneStatus bpStatus = new BackplaneStatus(props);
            bpStatus.invocationRequest();
            backplane.setStatus(bpStatus.getResult());
            // A backplane is added only after all three of its queries return. An IOException from
            // any query ends the run, and backplanes already added stay in the list.
            backplanes.add(backplane);
        }
    }

    @Override
    public List<Nsm.Backplane> getResult() {
        return this.backplanes;
    }

    private class BackplaneName extends HydraAdapter.ListElementPropertyInvocation{
         private BackplaneName(Properties props) {
             // Qualified super call: ListElementPropertyInvocation is an inner class of
             // HydraAdapter, so it needs this request's adapter as its outer instance.
             BackplanesRequest.this.ha.super( props );
         }
        @Override
        public String toString(){
            return "get:/lhn/private/hal/info/backplane/name/"+elementId+"/";
        }
    }

    private class BackplaneState extends HydraAdapter.ListElementPropertyInvocation{
        private BackplaneState(Properties props) {
            BackplanesRequest.this.ha.super( props );
        }

        @Override
        public String toString(){
            return "get:/lhn/private/hal/status/backplane/state/"+elementId+"/";
        }

    }

    private class BackplaneStatus extends HydraAdapter.ListElementPropertyInvocation{
        private BackplaneStatus(Properties props) {
            BackplanesRequest.this.ha.super( props );
        }

        @Override
        public String toString(){
            return "get:/lhn/private/hal/status/backplane/status/"+elementId+"/";
        }

    }
}
