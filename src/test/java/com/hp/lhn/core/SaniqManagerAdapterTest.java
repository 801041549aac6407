package com.hp.lhn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.hp.lhn.core.messages.StatusMessage;
import com.hp.lhn.core.model.Device;
import com.hp.lhn.core.model.ManagementGroup;
import com.hp.lhn.core.model.VolumeChain;
import com.hp.lhn.core.model.VolumeStack;
import com.hp.lhn.core.request.NewVolumeRequest;
import com.hp.lhn.core.request.RequestProperties;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import storagenode.StandIn;

/** Jobs 1, 4 and 5: the monitor, a new volume and the statistics, against the stand-in manager. */
public class SaniqManagerAdapterTest {

    /** Collects the groups the adapter hands over, with the status message as the programs do. */
    static class Recipient implements ManagementGroupRecipient {
        final BlockingQueue<ManagementGroup> groups = new LinkedBlockingQueue<ManagementGroup>();
        volatile StatusMessage status;

        public void newStatusMessageAvailable(StatusMessage message) {
            status = message;
        }

        public void newManagementGroupAvailable(ManagementGroup mg) {
            mg.setStatusMessage(status);
            groups.add(mg);
        }

        ManagementGroup next() throws InterruptedException {
            ManagementGroup mg = groups.poll(10, TimeUnit.SECONDS);
            assertNotNull("no management group arrived", mg);
            return mg;
        }
    }

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.ensureStarted();
    }

    @Test
    public void monitorPrintsTheGroupAndItsCoordinatingManager() throws Exception {
        for (String ip : new String[] {"127.0.0.2", "127.0.0.3"}) {
            Recipient recipient = new Recipient();
            SaniqManagerAdapter adapter = new SaniqManagerAdapter(ip, "admin", "admin", recipient);
            try {
                ManagementGroup mg = recipient.next();
                String printed = mg.toString();
                assertTrue(printed, printed.contains("Name: LabGroup"));
                assertTrue(printed, printed.contains("Node: node-a 127.0.0.2\n   Node: node-b 127.0.0.3"));
                assertTrue(printed, printed.contains("Cluster: Cluster-1"));
                assertTrue(printed, printed.contains("Volume: vol-db\n   Volume: vol-web\n"));
                assertEquals("node-a", mg.getCoordinatingManager().getName());
                assertEquals("127.0.0.2", mg.getCoordinatingManager().getIpAddress());
                assertEquals(Arrays.asList("127.0.0.2", "127.0.0.3"), mg.getGatewayAddresses());
            } finally {
                adapter.close();
            }
        }
    }

    @Test
    public void newVolumeRequestCreatesTheVolume() throws Exception {
        Recipient recipient = new Recipient();
        SaniqManagerAdapter adapter = new SaniqManagerAdapter("127.0.0.3", "admin", "admin", recipient);
        try {
            assertTrue(recipient.next().getClusterNamed("Cluster-1") != null);
            String name = "vol-new-" + System.nanoTime();
            RequestProperties props = new RequestProperties();
            props.put("volumeName", Arrays.asList(name));
            props.put("clusterId", Arrays.asList("401"));
            props.put("nReplica", Arrays.asList("2"));
            props.put("length", Arrays.asList("21474836480"));
            props.put("thinProvision", Arrays.asList("1"));
            props.put("description", Arrays.asList("made by a test"));
            adapter.invokeRequest(new NewVolumeRequest(props));

            ManagementGroup mg = recipient.next();
            VolumeStack created = null;
            for (VolumeStack volume : mg.getTopLevelVolumes()) {
                if (volume.getName().equals(name)) {
                    created = volume;
                }
            }
            assertNotNull(created);
            assertEquals(401, created.getClusterId());
            assertEquals(21474836480L, created.getLength());
            assertEquals("made by a test", created.getDescription());
            assertEquals(2, created.getReplica());
            assertTrue(mg.getVolumeForId(created.getChildId()) instanceof VolumeChain);
        } finally {
            adapter.close();
        }
    }

    @Test
    public void statisticsReachTheDevicesAndVolumeChains() throws Exception {
        Recipient recipient = new Recipient();
        SaniqManagerAdapter adapter = new SaniqManagerAdapter("127.0.0.2", "admin", "admin", recipient);
        try {
            ManagementGroup mg = recipient.next();
            Device device = mg.getNsmForId(202).getDevice(302);
            for (int i = 0; i < 50 && device.getStoreDeviceStatistics() == null; i++) {
                Thread.sleep(100);
            }
            Device.StoreDeviceStatistics deviceStats = device.getStoreDeviceStatistics();
            assertEquals(4194304, deviceStats.getPagesTotal());
            assertEquals(409600, deviceStats.getPagesUsed());
            assertEquals(-1, deviceStats.getTierNum());

            VolumeChain chain = (VolumeChain) mg.getVolumeForId(502);
            VolumeChain.StoreVolumeStatistics volumeStats = chain.getStoreReference(201).getStoreVolumeStatistics();
            assertEquals(204800, volumeStats.getTotalPages());
            assertEquals(1, volumeStats.getNumTiers());
            assertEquals(204800, volumeStats.getTierBasedNPages(0));
            VolumeStack volume = (VolumeStack) mg.getVolumeForId(501);
            assertEquals(2 * 204800, volume.getTotalPagesForAllChains(false));
        } finally {
            adapter.close();
        }
    }
}
