package com.hp.lhn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.lhn.core.messages.StatusMessage;
import com.hp.lhn.core.model.Device;
import com.hp.lhn.core.model.ManagementGroup;
import com.hp.lhn.core.model.VolumeChain;
import com.hp.lhn.core.model.VolumeStack;
import com.hp.lhn.core.request.NewVolumeRequest;
import com.hp.lhn.core.request.RequestProperties;
import com.hp.lhn.hydra.HydraAdapter;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;

import org.junit.BeforeClass;
import org.junit.Test;

import storagenode.StandIn;
import storagenode.StorageNode;

/** Jobs 1, 4 and 5: the monitor, a new volume and the statistics, against the stand-in manager. */
public class SaniqManagerAdapterTest {

    /** Collects the groups the adapter hands over, with the status message as the programs do. */
    static class Recipient implements ManagementGroupRecipient {
        /**
         * Groups are delivered on an adapter thread; the queue lets the test thread wait for them.
         */
        final BlockingQueue<ManagementGroup> groups = new LinkedBlockingQueue<ManagementGroup>();
        /**
         * volatile because it is written on an adapter thread and may be read on another.
         */
        volatile StatusMessage status;

        public void newStatusMessageAvailable(StatusMessage message) {
            status = message;
        }

        public void newManagementGroupAvailable(ManagementGroup mg) {
            // Attaches the latest status message before queuing, so the group the test receives
            // carries it.
            mg.setStatusMessage(status);
            groups.add(mg);
        }

        ManagementGroup next() throws InterruptedException {
            // Waits up to 10 seconds; on null the assertion fails with a clear message instead of
            // a later NullPointerException.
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
            // nanoTime keeps the name distinct from the volumes earlier runs may have left in the
            // group.
            String name = "vol-new-" + System.nanoTime();
            RequestProperties props = new RequestProperties();
            props.put("volumeName", Arrays.asList(name));
            // Each property value is a list of strings, so numbers are passed as text; 401 is the
            // id the model later reports for the volume's cluster.
            props.put("clusterId", Arrays.asList("401"));
            props.put("nReplica", Arrays.asList("2"));
            props.put("length", Arrays.asList("21474836480"));
            props.put("thinProvision", Arrays.asList("1"));
            props.put("description", Arrays.asList("made by a test"));
            adapter.invokeRequest(new NewVolumeRequest(props));

            // The new volume shows up only in the group delivered after the request; the first
            // group was already taken by next() above.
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
            // The stack's child id must lead to a VolumeChain in the same group.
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
            // Statistics may reach the device after the group does, so the test polls 50 times at
            // 100 ms, 5 seconds in all, until they are set.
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
            // For stack 501 all chains together hold 2 × 204800 = 409600 pages.
            assertEquals(2 * 204800, volume.getTotalPagesForAllChains(false));
            // Counting only node-a (id 201): one chain, holding half of its 204800 pages, 102400.
            VolumeStack.ChainInStorePages inNodeA = volume.volumeNPagesInStores(Arrays.asList(mg.getNsmForId(201)));
            assertEquals(1, inNodeA.numOfChains);
            assertEquals(204800 / 2, inNodeA.pages);
            // With a hard quota of 1000 the total becomes 2 × 1000 = 2000; the reserve quota of 10
            // does not enter the result.
            volume.setQuotaHard(1000);
            volume.setReserveQuota(10);
            assertEquals(2 * 1000, volume.VolumePagesTotalHQ());
        } finally {
            adapter.close();
        }
    }

    @Test
    public void refusedLoginAndClosedConnectionsEndTheAdapter() throws Exception {
        try {
            // A wrong password makes the constructor throw IOException naming the user.
            new SaniqManagerAdapter("127.0.0.2", "admin", "wrong", new Recipient());
            fail("a refused login must not pass");
        } catch (IOException e) {
            assertEquals("The manager refused the login of admin", e.getMessage());
        }
        // A snapshot of the live threads, so ends() only looks at the threads started by the
        // adapter below.
        Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
        SaniqManagerAdapter adapter;
        // a manager that takes the login, then closes the connection in the middle of a message
        try (ServerSocket manager = serveOnce(StorageNode.sslContext(new File("stubs/storagenode")), 13841, s -> {
            s.getInputStream().read(new byte[512]);
            s.getOutputStream().write(new byte[8]);
            s.getOutputStream().write(new byte[] {100, 0, 0, 0, 1, 2, 3});
        })) {
            // Leaving the try closes the listening socket only; the accepted connection is closed
            // by the server thread once the answer is done.
            adapter = new SaniqManagerAdapter("127.0.0.8", "admin", "admin", new Recipient());
        }
        // The reader must end by itself on end of stream, while the message handler only stops on
        // close(), so the order of these checks matters.
        assertTrue("the reader must stop at the end of the stream", ends("GlobalDatabaseReader", before));
        adapter.close();
        assertTrue("close() must stop the message handler", ends("SaniqMessageHandler", before));
    }

    @Test
    public void untrustedCertificatesAreRefused() throws Exception {
        // keytool makes a fresh self-signed key pair in a temp directory, so its certificate
        // cannot be one the adapters trust.
        File dir = Files.createTempDirectory("untrusted").toFile();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "node",
                "-keyalg", "RSA", "-dname", "CN=untrusted", "-storepass", "changeit", "-keystore", dir + "/node.jks").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        SSLContext untrusted = StorageNode.sslContext(dir);
        // Both the manager port 13841 and the node port 13845 must fail the handshake; the answer
        // only reads, so the connection stays open while the handshake fails.
        try (ServerSocket manager = serveOnce(untrusted, 13841, s -> s.getInputStream().read())) {
            new SaniqManagerAdapter("127.0.0.8", "admin", "admin", new Recipient());
            fail("the manager's certificate is not trusted");
        } catch (SSLHandshakeException e) {
        }
        try (ServerSocket hydra = serveOnce(untrusted, 13845, s -> s.getInputStream().read())) {
            new HydraAdapter("127.0.0.8");
            fail("the node's certificate is not trusted");
        } catch (SSLHandshakeException e) {
        }
    }

    interface Answer {
        void to(Socket s) throws Exception;
    }

    /** A server on 127.0.0.8 that answers one connection. */
    private static ServerSocket serveOnce(SSLContext context, int port, Answer answer) throws Exception {
        ServerSocket server = context.getServerSocketFactory().createServerSocket(port, 1, InetAddress.getByName("127.0.0.8"));
        // A daemon thread accepts one connection, runs the answer and closes the socket. Its
        // exceptions are dropped because the client's failure is what the tests check.
        Thread thread = new Thread(() -> {
            try (Socket s = server.accept()) {
                answer.to(s);
            } catch (Exception e) {
            }
        });
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    /** Whether the adapter threads of that class started since before all end within 5 s. */
    private static boolean ends(String threadClass, Set<Thread> before) throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // Threads are matched by class name, SaniqManagerAdapter$ plus the nested class name,
            // so renaming those nested classes breaks the match.
            if (!before.contains(t) && t.getClass().getName().equals(SaniqManagerAdapter.class.getName() + "$" + threadClass)) {
                // Waits up to 5 s for each such thread; any thread still alive after that fails
                // the check.
                t.join(5000);
                if (t.isAlive()) {
                    return false;
                }
            }
        }
        return true;
    }
}
