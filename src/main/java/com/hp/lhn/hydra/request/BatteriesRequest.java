/*
 * Collects the name, state and status of each battery, building one Nsm.Battery per index up to
 * the adapter's battery count. Each index from 0 upward gets three invocations, built from the
 * inner classes below and keyed by the same ELEMENT_ID; their paths sit under info/cache/name,
 * status/cache/bbuState and status/cache/bbuStatus. A count of zero or less returns early and
 * leaves getResult's list empty. The list is only appended to, so it grows with each run.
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

public class BatteriesRequest implements HydraInvocation<List<Nsm.Battery>>{

    private List<Nsm.Battery> batteries =  new ArrayList<Nsm.Battery>();
    private final HydraAdapter ha;

    public BatteriesRequest(HydraAdapter ha) {
        if(ha == null){
            throw new IllegalArgumentException("The hydra ada[pter cannot be null");
        }
        this.ha = ha;
    }

    @Override
    public void invocationRequest() throws IOException {
        ha.BatteryCount.invocationRequest();
        int numBatteries = ha.BatteryCount.getResult().intValue();
        if(numBatteries <=0 ){
            return; // we just return so batteries list is returned empty
        }
        for(int num=0; num < numBatteries; num++){
            Properties props = new Properties();
            // The loop index is stored as the element id, so battery 0 is queried at
            // ".../name/0/", battery 1 at ".../name/1/", and so on.
            props.put(HydraPropertyNames.ELEMENT_ID, num);
            Nsm.Battery battery = new Nsm.Battery();

            BatteryName batteryName = new BatteryName(props);
            batteryName.invocationRequest();
            battery.setBatteryName(batteryName.getResult());
            BatteryState batteryState = new BatteryState(props);
            batteryState.invocationRequest();
            battery.setBatteryState(batteryState.getResult());
            BatteryStatus batteryStatus = new BatteryStatus(props);
            batteryStatus.invocationRequest();
            battery.setBatteryStatus(batteryStatus.getResult());
            // A battery is added only after its three queries return; an IOException stops the
            // loop and propagates.
            batteries.add(battery);
        }
    }

    @Override
    public List<Nsm.Battery> getResult() {
        return batteries;
    }

     private class BatteryName extends HydraAdapter.ListElementPropertyInvocation{
         private BatteryName(Properties props) {
             // The outer adapter is passed as the enclosing instance of the inherited HydraAdapter
             // inner class.
             BatteriesRequest.this.ha.super( props );
         }

        @Override
        public String toString(){
            return "get:/lhn/private/hal/info/cache/name/"+elementId+"/";
        }
    }

    private class BatteryState extends HydraAdapter.ListElementPropertyInvocation{
        private BatteryState(Properties props) {
            BatteriesRequest.this.ha.super( props );
        }

         @Override
         public String toString(){
            return "get:/lhn/private/hal/status/cache/bbuState/"+elementId+"/";
         }
    }

    private class BatteryStatus extends HydraAdapter.ListElementPropertyInvocation{
        private BatteryStatus(Properties props) {
            BatteriesRequest.this.ha.super( props );
        }

         @Override
         public String toString(){
            return "get:/lhn/private/hal/status/cache/bbuStatus/"+elementId+"/";
         }
    }
}
