/*
 * Builds an Nsm.ILO by issuing two command requests through the supplied HydraAdapter, one for the
 * iLO type and one for the iLO firmware version, and copying each trimmed reply into the model.
 * getResult returns null until invocationRequest has run, and each run replaces the previous ILO
 * object.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.core.model.Nsm;
import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraInvocation;

import java.io.IOException;

/**
 * This class makes a series of web service request in NSM to get the iLO Details
 */
public class ILORequest implements HydraInvocation<Nsm.ILO> {
    /**
     * Null until invocationRequest runs; every run assigns a fresh object, so values from an
     * earlier run are never mixed into a later result.
     */
    private Nsm.ILO ilo = null;

    private final HydraAdapter ha;

    public ILORequest(HydraAdapter ha) {
        if (ha == null) {
            throw new IllegalArgumentException("The hydra adapter cannot be null");
        }

        this.ha = ha;
    }

    @Override
    public void invocationRequest() throws IOException {
        this.ilo = new Nsm.ILO();
        ILOType iloType = new ILOType();
        iloType.invocationRequest();
        // A null reply leaves the field unset on the model instead of failing on trim.
        if (iloType.getResult() != null) {
            ilo.setILOType(iloType.getResult().trim());
        }
        ILOFirmwareVersion iloFirmwareVersion = new ILOFirmwareVersion();
        iloFirmwareVersion.invocationRequest();
        if (iloFirmwareVersion.getResult() != null) {
            ilo.setFirmwareVersion(iloFirmwareVersion.getResult().trim());
        }
    }

    @Override
    public Nsm.ILO getResult() {
        return ilo;
    }

    /**
     * Non-static inner class, so the qualified call ha.super can tie this
     * HydraStringResultInvocation to the enclosing request's adapter; toString returns the get
     * path for the iLO type.
     */
    private class ILOType extends HydraAdapter.HydraStringResultInvocation {
        private ILOType() {
            ha.super(HydraAdapter.HydraRequestCode.COMMAND);
        }

        @Override
        public String toString() {
            return "get:/lhn/public/system/info/iLOType/";
        }
    }

    private class ILOFirmwareVersion extends HydraAdapter.HydraStringResultInvocation {
        private ILOFirmwareVersion() {
            ha.super(HydraAdapter.HydraRequestCode.COMMAND);
        }

        @Override
        public String toString() {
            return "get:/lhn/public/system/info/iLOFwVersion/";
        }
    }
}
