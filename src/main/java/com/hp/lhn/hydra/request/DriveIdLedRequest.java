/*
 * Collects drive-ID LED information for every backplane, using the adapter's shared BackplaneCount
 * and two queries per backplane. For each backplane it first reads the supported LEDs. When
 * driveIdLed is among them, it reads a comma-separated status for all drives and adds one
 * Nsm.DriveIdLed per value; otherwise it adds a single entry with no support set. The resulting
 * list therefore has no fixed number of entries per backplane.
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
import java.util.StringTokenizer;

public class DriveIdLedRequest implements HydraInvocation<List<Nsm.DriveIdLed>> {
    /**
     * Appended to on each invocationRequest and returned as is by getResult.
     */
    List<Nsm.DriveIdLed> driveIdLedList = new ArrayList<Nsm.DriveIdLed>();
    private HydraAdapter ha;

    public DriveIdLedRequest(HydraAdapter ha) {
        if (ha == null)
            throw new IllegalArgumentException("The hydra adapter cannot be null");

        this.ha = ha;
    }

    @Override
    public List<Nsm.DriveIdLed> getResult() { return driveIdLedList; }

    @Override
    public void invocationRequest() throws IOException {
        // Get the number of backplanes
        ha.BackplaneCount.invocationRequest();
        int numBps = ha.BackplaneCount.getResult().intValue();

        // Get the ledSupport & driveIdLed for each backplane
        for (int num = 0; num < numBps; num++){
            Properties props = new Properties();
            props.put(HydraPropertyNames.ELEMENT_ID, num);

            Nsm.DriveIdLed driveIdInfo = new Nsm.DriveIdLed();
            BackplaneLedSupport ledSupport = new BackplaneLedSupport(props);
            ledSupport.invocationRequest();
            String retStr = ledSupport.getResult();

            // check if driveIdLed is listed in the supported LEDs
            if (retStr != null && (retStr.contains("driveIdLed"))) {
                driveIdInfo.setSupport(true);
            }

            if (driveIdInfo.getSupport()) {
                BackplaneLedDriveIdLedAll allLedinfo = new BackplaneLedDriveIdLedAll(props);
                allLedinfo.invocationRequest();
                String statusAll = allLedinfo.getResult();
                // For example, a status of "on,off,ON" gives three entries, each with support set,
                // and the first and third with status set to true. "ON" is matched ignoring case,
                // but tokens are not trimmed, so " on" does not match.
                StringTokenizer tokens = new StringTokenizer(statusAll, ",");
                String status = null;
                while (tokens.hasMoreTokens()) {
                    status = tokens.nextToken();
                    // The entry built before the support check is replaced here, so a supported
                    // backplane contributes only its per-drive entries.
                    driveIdInfo = new Nsm.DriveIdLed();
                    driveIdInfo.setSupport(true);
                    if (status.compareToIgnoreCase("ON") == 0) {
                        driveIdInfo.setStatus(true);
                    }
                    driveIdLedList.add(driveIdInfo);
                }
            } else {
                // An unsupported backplane still yields exactly one entry, so it stays represented
                // in the list.
                driveIdLedList.add(driveIdInfo);
            }
        }
    }

    private class BackplaneLedSupport extends HydraAdapter.ListElementPropertyInvocation {
        private BackplaneLedSupport(Properties props) {
            DriveIdLedRequest.this.ha.super(props);
        }
        @Override
        public String toString() {
            return "get:/lhn/private/hal/info/backplane/ledSupport/" + elementId + "/";
        }
    }

    private class BackplaneLedDriveIdLedAll extends HydraAdapter.ListElementPropertyInvocation {
        private BackplaneLedDriveIdLedAll(Properties props) {
            DriveIdLedRequest.this.ha.super(props);
        }
        @Override
        public String toString() {
            return "get:/lhn/private/hal/status/backplane/led/" + elementId + "/driveIdLed/all/";
        }
    }
}
