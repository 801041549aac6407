/*
 * Gathers NVRAM details as a flat list of strings. After the adapter's shared NvramCount
 * invocation gives the number of devices, each index from 0 to count-1 runs eight list-element
 * requests in a fixed order: model, serial number, status, hardware version, firmware version,
 * driver version, memory size and battery voltage. Each reply is appended, so device i's values
 * sit at positions 8*i through 8*i+7. The list has no keys, so a field is found only by its
 * position, and reordering or adding a request shifts every later position.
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
 * Class for Storing the NVRAM details
 */
public class NvramRequest implements HydraInvocation<List<String>> {

    /**
     * Eight entries per device. With two devices, for example, position 9 is the second device's
     * serial number, and position 15 is its battery voltage.
     */
    List<String> nvramList = new ArrayList<>();

    private final HydraAdapter ha;

    public NvramRequest(HydraAdapter ha) {
        if (ha == null) {
            throw new IllegalArgumentException("The hydra adapter cannot be null");
        }

        this.ha = ha;
    }

    @Override
    public List<String> getResult() {
        return nvramList;
    }

    @Override
    public void invocationRequest() throws IOException {
        ha.NvramCount.invocationRequest();
        int count = ha.NvramCount.getResult();

        for (int num = 0; num < count; num++) {
            Properties props = new Properties();
            // One Properties object carries the same ELEMENT_ID to all eight requests made for
            // this index.
            props.put(HydraPropertyNames.ELEMENT_ID, num);

            NvramModel model = new NvramModel(props);
            model.invocationRequest();
            // Position 8*i, the first of the device's eight values.
            nvramList.add(model.getResult());

            NvramSerialNumber serialNumber = new NvramSerialNumber(props);
            serialNumber.invocationRequest();
            nvramList.add(serialNumber.getResult());

            NvramStatus status = new NvramStatus(props);
            status.invocationRequest();
            nvramList.add(status.getResult());

            NvramHardwareVersion hardwareVersion = new NvramHardwareVersion(props);
            hardwareVersion.invocationRequest();
            nvramList.add(hardwareVersion.getResult());

            NvramFirmwareVersion firmware = new NvramFirmwareVersion(props);
            firmware.invocationRequest();
            nvramList.add(firmware.getResult());

            NvramDriverVersion driverVersion = new NvramDriverVersion(props);
            driverVersion.invocationRequest();
            nvramList.add(driverVersion.getResult());

            NvramMemorySize memory = new NvramMemorySize(props);
            memory.invocationRequest();
            nvramList.add(memory.getResult());

            NvramBatteryVoltage batteryVoltage = new NvramBatteryVoltage(props);
            batteryVoltage.invocationRequest();
            // Position 8*i+7, the last value for this device; the next device starts at 8*(i+1).
            nvramList.add(batteryVoltage.getResult());
        }
    }

    /**
     * Each of the eight inner classes differs only in the path its toString returns, and elementId
     * is placed before the trailing slash. Each must be a non-static inner class so ha.super can
     * bind it to the enclosing adapter.
     */
    private class NvramModel extends HydraAdapter.ListElementPropertyInvocation {
        private NvramModel(Properties props) {
            ha.super(props);
        }

        @Override
        public String toString() {
            return "get:/lhn/public/system/info/nvram/model/" + elementId + "/";
        }
    }

    private class NvramSerialNumber extends HydraAdapter.ListElementPropertyInvocation {
        private NvramSerialNumber(Properties props) {
            ha.super(props);
        }

        @Override
        public String toString() {
            return "get:/lhn/public/system/info/nvram/serialnumber/" + elementId + "/";
        }
    }

    private class NvramStatus extends HydraAdapter.ListElementPropertyInvocation {
        private NvramStatus(Properties props) {
            ha.super(props);
        }

        @Override
        public String toString() {
            return "get:/lhn/public/system/info/nvram/status/" + elementId + "/";
        }
    }

    private class NvramHardwareVersion extends HydraAdapter.ListElementPropertyInvocation {
        private NvramHardwareVersion(Properties props) {
            ha.super(props);
        }

        @Override
        public String toString() {
            return "get:/lhn/public/system/info/nvram/hwversion/" + elementId + "/";
        }
    }

    private class NvramFirmwareVersion extends HydraAdapter.ListElementPropertyInvocation {
        private NvramFirmwareVersion(Properties props) {
            ha.super(props);
        }

        @Override
        public String toString() {
            return "get:/lhn/public/system/info/nvram/fwversion/" + elementId + "/";
        }
    }

    private class NvramDriverVersion extends HydraAdapter.ListElementPropertyInvocation {
        private NvramDriverVersion(Properties props) {
            ha.super(props);
        }

        @Override
        public String toString() {
            return "get:/lhn/public/system/info/nvram/driver-version/" + elementId + "/";
        }
    }

    private class NvramMemorySize extends HydraAdapter.ListElementPropertyInvocation {
        private NvramMemorySize(Properties props) {
            ha.super(props);
        }

        @Override
        public String toString() {
            return "get:/lhn/public/system/info/nvram/memory-size/" + elementId + "/";
        }
    }

    /**
     * Last request in the per-device order, so its reply is always the eighth value for each
     * index.
     */
    private class NvramBatteryVoltage extends HydraAdapter.ListElementPropertyInvocation {
        private NvramBatteryVoltage(Properties props) {
            ha.super(props);
        }

        @Override
        public String toString() {
            return "get:/lhn/public/system/info/nvram/battery-voltage/" + elementId + "/";
        }
    }
}
