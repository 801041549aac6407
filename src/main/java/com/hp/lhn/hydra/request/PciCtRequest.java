/*
 * Collects one info string per PCI entry. The adapter's shared PciCount invocation gives the
 * count. A PciInfo request is then made for each index from 0 to count-1, and its reply is
 * appended in index order. The list keeps growing across repeated invocationRequest calls on one
 * instance.
 */
package com.hp.lhn.hydra.request;

import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraInvocation;
import com.hp.lhn.hydra.HydraPropertyNames;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Class for Storing the PCI device details
 */
public class PciCtRequest implements HydraInvocation<List<String>> {
    List<String> pciCtList = new ArrayList<>();
    private final HydraAdapter ha;

    public PciCtRequest(HydraAdapter ha) {
        if (ha == null) {
            throw new IllegalArgumentException("The hydra adapter cannot be null");
        }

        this.ha = ha;
    }

    @Override
    public List<String> getResult() {
        return pciCtList;
    }

    @Override
    public void invocationRequest() throws IOException {
        ha.PciCount.invocationRequest();
        int count = ha.PciCount.getResult();

        for (int num = 0; num < count; num++) {
            Properties props = new Properties();
            props.put(HydraPropertyNames.ELEMENT_ID, num);

            PciInfo pci = new PciInfo(props);
            pci.invocationRequest();
            // The list position equals the element index, so pciCtList.get(3) holds the reply for
            // index 3, as long as invocationRequest has run only once.
            pciCtList.add(pci.getResult());
        }
    }

    private class PciInfo extends HydraAdapter.ListElementPropertyInvocation {

        private PciInfo(Properties props) {
            ha.super(props);
        }

        @Override
        public String toString() {
            return  "get:/lhn/public/system/info/pci/" + elementId + "/";
        }
    }

}
