/*
 * Gathers one firmware version string per index up to the adapter's FirmwareVersionCount. It uses
 * a per-index query whose path lies under the controller info branch and which overrides
 * requiresColonInResponse to return true.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraInvocation;
import com.hp.lhn.hydra.HydraPropertyNames;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class FirmwareVersionsRequest implements HydraInvocation<List<String>> {
    /**
     * Filled by invocationRequest in index order and returned as is by getResult; repeated calls
     * append to it.
     */
    private List<String> firmwareVersions = new ArrayList<String>();
    private final HydraAdapter ha;

    public FirmwareVersionsRequest(HydraAdapter ha) {
        if (ha == null)
            throw new IllegalArgumentException("The hydra adapter cannot be null");

        this.ha = ha;
    }

    @Override
    public void invocationRequest() throws IOException {
        ha.FirmwareVersionCount.invocationRequest();
        int firmwareVersionsCount = ha.FirmwareVersionCount.getResult().intValue();
        // A count of zero or less leaves the list empty.
        if (firmwareVersionsCount <= 0)
            return;

        for (int num = 0; num < firmwareVersionsCount; num++) {
            Properties props = new Properties();
            props.put(HydraPropertyNames.ELEMENT_ID, num);

            FirmwareVersion firmwareVersion = new FirmwareVersion(props);
            firmwareVersion.invocationRequest();

            // Results are added in loop order, so each list position matches the index that was
            // passed as element id.
            firmwareVersions.add(firmwareVersion.getResult());
        }
    }

    @Override
    public List<String> getResult() {
        return firmwareVersions;
    }

    private class FirmwareVersion extends HydraAdapter.ListElementPropertyInvocation {
        private FirmwareVersion(Properties props) { FirmwareVersionsRequest.this.ha.super(props); }
        @Override public String toString() { return "get:/lhn/private/hal/info/controller/firmwareVersion/" + elementId + "/"; }
        @Override protected boolean requiresColonInResponse() { return true; }
    }
}
