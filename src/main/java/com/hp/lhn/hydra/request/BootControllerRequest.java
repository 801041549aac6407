/*
 * Fills one Nsm.BootController from the adapter's boot-controller invocations. A presence query
 * runs first. Only when it returns true are the BIOS version, name, driver version, firmware
 * version, model and serial number fetched, each by running the adapter's invocation and then
 * reading its result. Otherwise getResult returns the object with Nsm.BootController's own
 * defaults, and every call returns the same object.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.core.model.Nsm;
import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraInvocation;

import java.io.IOException;

public class BootControllerRequest implements HydraInvocation<Nsm.BootController>{

    private Nsm.BootController bootController = new Nsm.BootController();
    private final HydraAdapter ha;

    public BootControllerRequest(HydraAdapter ha) {
        if(ha == null){
            throw new IllegalArgumentException("The hydra adapter cannot be null");
        }
        this.ha = ha;
    }

    @Override
    public void invocationRequest() throws IOException {
        ha.BootControllerPresent.invocationRequest();
        if(ha.BootControllerPresent.getResult()){
            // Each invocationRequest has to come before its getResult, because getResult reads the
            // reply of that run.
            ha.BootControllerBiosVersion.invocationRequest();
            this.bootController.setBootControllerVersion(ha.BootControllerBiosVersion.getResult());
            ha.BootControllerName.invocationRequest();
            this.bootController.setBootControllerName(ha.BootControllerName.getResult());
            ha.BootControllerDriverVersion.invocationRequest();
            this.bootController.setBootControllerDriver(ha.BootControllerDriverVersion.getResult());
            ha.BootControllerFirmwareVersion.invocationRequest();
            this.bootController.setBootControllerFirmware(ha.BootControllerFirmwareVersion.getResult());
            ha.BootControllerModelNumber.invocationRequest();
            this.bootController.setBootControllerModel(ha.BootControllerModelNumber.getResult());
            ha.BootControllerSerialNumber.invocationRequest();
            this.bootController.setBootControllerSerialNumber(ha.BootControllerSerialNumber.getResult());
        }
    }

    @Override
    public Nsm.BootController getResult() {
        return this.bootController;
    }
}
