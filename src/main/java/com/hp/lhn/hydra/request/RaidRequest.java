/*
 * Builds one Nsm.RAID per RAID device. The adapter's shared RaidCount invocation gives the device
 * count. For each index, a DeviceName request fetches the device name by numeric index, and
 * RaidLevel and RaidDiskNumber requests then look up the device by that name instead of the index.
 * Level and disk-number replies are cut to the text after their last slash by strRAIDParse before
 * they are stored.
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

/**
 * This class makes a series of web service request in NSM to get the Raid Details
 */
public class RaidRequest implements HydraInvocation<List<Nsm.RAID>> {
    List<Nsm.RAID> raidList = new ArrayList<>();
    private final HydraAdapter ha;

    public RaidRequest(HydraAdapter ha) {
        if (ha == null) {
            throw new IllegalArgumentException("The hydra adapter cannot be null");
        }

        this.ha = ha;
    }

    @Override
    public List<Nsm.RAID> getResult() {
        return raidList;
    }

    @Override
    public void invocationRequest() throws IOException {
        ha.RaidCount.invocationRequest();
        int raidCount = ha.RaidCount.getResult();

        for (int num = 0; num < raidCount; num++) {
            Nsm.RAID raidDevice = new Nsm.RAID();

            Properties props = new Properties();
            props.put(HydraPropertyNames.ELEMENT_ID, num);

            DeviceName device = new DeviceName(props);
            device.invocationRequest();
            raidDevice.setDeviceName(device.getResult());

            // From here on the element id is the device name just read, not the numeric index, so
            // the level and disk-number requests are addressed by name.
            props.clear();
            props.put(HydraPropertyNames.ELEMENT_ID, raidDevice.getDeviceName());

            RaidLevel level = new RaidLevel(props);
            level.invocationRequest();
            // Spaces are removed before the slash is found. For example, "md0/raid 5" becomes
            // "md0/raid5", and strRAIDParse then keeps "raid5".
            raidDevice.setRaidLevel(strRAIDParse(level.getResult().replace(" ", "")));

            RaidDiskNumber diskNumber = new RaidDiskNumber(props);
            diskNumber.invocationRequest();
            // The disk-number reply is not stripped of spaces, unlike the level reply.
            raidDevice.setRaidDiskNo(strRAIDParse(diskNumber.getResult()));

            raidList.add(raidDevice);
        }
    }

    /**
     * lastIndexOf returns -1 when there is no slash, so adding 1 gives 0 and the whole string is
     * returned. For example, "a/b/2" gives "2", and a reply ending in a slash gives an empty
     * string.
     */
    private String strRAIDParse(String slashStr) {
        int slashIndex = slashStr.lastIndexOf("/") + 1;
        return slashStr.substring(slashIndex);
    }

    /**
     * Requested by numeric index; its reply becomes the element id for the other two requests on
     * the same device.
     */
    private class DeviceName extends HydraAdapter.ListElementPropertyInvocation {
        private DeviceName(Properties props) {
            ha.super(props);
        }

        @Override
        public String toString() {
            return "get:/lhn/public/storage/raid/device_name/" + elementId + "/";
        }
    }

    private class RaidLevel extends HydraAdapter.ListElementPropertyInvocation {
        private RaidLevel(Properties props) {
            ha.super(props);
        }

        @Override
        public String toString() {
            return "get:/lhn/public/storage/raid/raid_level/" + elementId + "/";
        }
    }

    private class RaidDiskNumber extends HydraAdapter.ListElementPropertyInvocation {
        private RaidDiskNumber(Properties props) {
            ha.super(props);
        }

        @Override
        public String toString() {
            return "get:/lhn/public/storage/raid/raid_diskno/" + elementId + "/";
        }
    }
}
