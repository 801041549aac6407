/*
 * Lists network interfaces and fills each with its driver name and firmware version.
 * invocationRequest runs the adapter's shared Nics invocation and splits its reply on commas into
 * one entry per interface, then on semicolons within each entry. It takes the first field as the
 * interface name and issues two command requests whose paths embed that name. The main method
 * splits a sample reply the same way and prints the entry and field counts.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.core.model.Nsm;
import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraInvocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementation of HydraInvocation that executes a series of web service calls to get details about the
 * NIC cards including driver name, firmware version, etc.
 */
public class NicListRequest implements HydraInvocation<List<Nsm.Nic>> {
    private List<Nsm.Nic> nicList = new ArrayList<Nsm.Nic>();
    private final HydraAdapter ha;

    public NicListRequest(HydraAdapter ha) {
        if (ha == null) {
            throw new IllegalArgumentException("The hydra adapter cannot be null");
        }

        this.ha = ha;
    }

    @Override
    public void invocationRequest() throws IOException {
        ha.Nics.invocationRequest();

        // Example: "eth0;NIC;NULL,eth1;NIC;NULL" gives two entries whose field 0 is the interface
        // name; the other fields are not used. An empty reply still yields one entry with an empty
        // name, since split returns a single empty string.
        String[] nicsResp = ha.Nics.getResult().split(",");
        for (String nic : nicsResp) {
            String[] nicInfo = nic.split(";");
            Nsm.Nic nicInstance = new Nsm.Nic();

            // The Nic is added before its lookups run, so if a lookup throws, a partly filled
            // entry stays in the list.
            nicList.add(nicInstance);

            nicInstance.setInterfaceName(nicInfo[0]);
            NicDriverName driverName = new NicDriverName(nicInstance.getInterfaceName());
            driverName.invocationRequest();
            nicInstance.setDriverName(driverName.getResult());
            NicFirmwareVersion firmwareVersion = new NicFirmwareVersion(nicInstance.getInterfaceName());
            firmwareVersion.invocationRequest();
            nicInstance.setFirmwareVersion(firmwareVersion.getResult());
        }
    }

    @Override
    public List<Nsm.Nic> getResult() {
        return nicList;
    }

    private class NicDriverName extends HydraAdapter.HydraStringResultInvocation {
        /**
         * Interface name placed into the request path by toString.
         */
        private final String ifcName;

        private NicDriverName(String ifcName) {
            ha.super(HydraAdapter.HydraRequestCode.COMMAND);
            this.ifcName = ifcName;
        }

        @Override
        public String toString() {
            return "get:/lhn/public/network/device/" + ifcName + "/info/driver-name/";
        }
    }

    private class NicFirmwareVersion extends HydraAdapter.HydraStringResultInvocation {
        private final String ifcName;

        private NicFirmwareVersion(String ifcName) {
            ha.super(HydraAdapter.HydraRequestCode.COMMAND);
            this.ifcName = ifcName;
        }

        @Override
        public String toString() {
            return "get:/lhn/public/network/device/" + ifcName + "/info/firmware-version/";
        }
    }

    public static void main(String... args) {
        // The sample has six entries of three semicolon-separated fields each, so the program
        // prints 6 and then 3 six times.
        String[] nics = "FlexLOM:Port1;NIC;NULL,FlexLOM:Port2;NIC;NULL,FlexLOM:Port3;NIC;NULL,FlexLOM:Port4;NIC;NULL,NICSlot1:Port1;NIC;NULL,NICSlot1:Port2;NIC;NULL".split(",");
        System.out.println("yay, num = " + nics.length);
        for (String nic : nics) {
            String[] nicInfo = nic.split(";");
            System.out.println("yay, num = " + nicInfo.length);
        }
    }
}
