/*
 * Lists boot devices, each with a name, state and status, using a count query followed by three
 * indexed queries per device. invocationRequest reads the adapter's boot device count. For each
 * index from 0 it then runs the name, state and status invocations defined below, with that index
 * as ELEMENT_ID, and appends a BootDevice. getResult returns the same list each time, and the list
 * is only ever appended to.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraInvocation;
import com.hp.lhn.hydra.HydraPropertyNames;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class BootDeviceRequest implements HydraInvocation<List<BootDeviceRequest.BootDevice>>{

    /**
     * Package-private; each invocationRequest adds its devices after any already in the list.
     */
    List<BootDevice> bootdevices = new ArrayList<BootDevice>();

    private HydraAdapter ha;

    public BootDeviceRequest(HydraAdapter ha) {
        if(ha == null){
            throw new IllegalArgumentException("The hydra adapter cannot be null");
        }
        this.ha = ha;
    }
    @Override
    public List<BootDevice> getResult() {
        return bootdevices;
    }

    @Override
    public void invocationRequest() throws IOException {
        ha.BootDeviceCount.invocationRequest();
        int count = ha.BootDeviceCount.getResult().intValue();
        // No guard is needed for a zero or negative count: the loop then runs zero times and the
        // list stays empty.
        for(int num=0; num < count; num++){
            Properties props = new Properties();
            props.put(HydraPropertyNames.ELEMENT_ID, num);
            BootDevice device = new BootDevice();
            BootDeviceName deviceName = new BootDeviceName(props);
            deviceName.invocationRequest();
            device.setDeviceName(deviceName.getResult());
            BootDeviceState deviceState = new BootDeviceState(props);
            deviceState.invocationRequest();
            device.setDeviceState(deviceState.getResult());
            BootDeviceStatus deviceStatus = new BootDeviceStatus(props);
            deviceStatus.invocationRequest();
            device.setDeviceStatus(deviceStatus.getResult());
            // A device is appended only after all three of its queries return; an IOException from
            // any of them stops the loop.
            bootdevices.add(device);
        }
    }

    /**
     * Name, status and state of a single boot device.
     */
    public static class BootDevice{
        /**
         * The fields start as empty strings, so the getters return "" rather than null for a
         * device that was never filled.
         */
        private String deviceName = "";
        private String deviceStatus = "";
        private String deviceState = "";

        public String getDeviceName(){
            return deviceName;
        }
        public void setDeviceName(String deviceName){
            this.deviceName = deviceName;
        }

        public String getDeviceStatus(){
            return deviceStatus;
        }
        public void setDeviceStatus(String status){
            this.deviceStatus=status;
        }
        public String getDeviceState(){
            return deviceState;
        }
        public void setDeviceState(String deviceState){
            this.deviceState=deviceState;
        }
    }

    private class BootDeviceName extends HydraAdapter.ListElementPropertyInvocation{
        private BootDeviceName(Properties props) {
            // The request's adapter becomes the outer instance of the inherited HydraAdapter inner
            // class.
            BootDeviceRequest.this.ha.super( props );
        }

        @Override
        public String toString(){
            // For index 3 this yields "get:/lhn/private/hal/info/bootdev/name/3/"; state and
            // status follow the same pattern under status/bootdev.
            return "get:/lhn/private/hal/info/bootdev/name/"+elementId+"/";
        }
    }

    private class BootDeviceState extends HydraAdapter.ListElementPropertyInvocation{
        private BootDeviceState(Properties props) {
            BootDeviceRequest.this.ha.super( props );
        }

        @Override
        public String toString(){
            return "get:/lhn/private/hal/status/bootdev/state/"+elementId+"/";
        }

    }

    private class BootDeviceStatus extends HydraAdapter.ListElementPropertyInvocation{
        private BootDeviceStatus(Properties props) {
            BootDeviceRequest.this.ha.super( props );
        }

        @Override
        public String toString(){
            return "get:/lhn/private/hal/status/bootdev/status/"+elementId+"/";
        }

    }

}
