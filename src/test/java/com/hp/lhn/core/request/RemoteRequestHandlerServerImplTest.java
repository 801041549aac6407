/*
 * Runs RemoteRequestHandlerServerImpl's main in a child JVM and calls it over RMI from this JVM.
 * start launches the child and has a daemon thread copy each printed line into a list, notifying
 * on that list's monitor. waitFor sleeps on the same monitor until a given line has been printed a
 * given number of times or 40 seconds pass. The test starts a second server to see it fail on the
 * taken registry port, then lists, creates and deletes volumes and finally checks the server's
 * printed count. Each child is killed forcibly in a finally block, so the registry port is freed
 * even when an assertion fails.
 */
package com.hp.lhn.core.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.lhn.core.model.VolumeStack;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.rmi.registry.LocateRegistry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** RemoteRequestHandlerServerImpl's main in a child JVM; this JVM is its RMI client. */
public class RemoteRequestHandlerServerImplTest {

    /** Starts the server's main in a child JVM whose printed lines go to lines. */
    private static Process start(List<String> lines) throws Exception {
        // The child uses the same java binary and classpath as this JVM. The RMI hostname ties the
        // child's exported stubs to loopback, and jna.library.path is passed on so the child loads
        // the same native libraries.
        ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
                "-Djava.rmi.server.hostname=127.0.0.1", "-Djna.library.path=" + System.getProperty("jna.library.path"),
                "-cp", System.getProperty("java.class.path"), RemoteRequestHandlerServerImpl.class.getName());
        // Merges stderr into stdout so that one reader drains both; an undrained pipe can stall
        // the child once its buffer fills.
        pb.redirectErrorStream(true);
        Process server = pb.start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) {
                    synchronized (lines) {
                        lines.add(line);
                        // Wakes any waitFor blocked on this list so that it can recount.
                        lines.notifyAll();
                    }
                }
            } catch (Exception e) {
            }
        });
        // A daemon thread, so the reader never keeps the test JVM from exiting.
        reader.setDaemon(true);
        reader.start();
        return server;
    }

    @Test
    public void servesVolumesToAnotherJvm() throws Exception {
        final List<String> lines = new ArrayList<String>();
        Process server = start(lines);
        try {
            // Startup is complete once the server has printed this line once.
            waitFor(lines, "OBJ is java.util.ArrayList", 1);
            List<String> second = new ArrayList<String>();
            Process busy = start(second);
            try {
                waitFor(second, "requestHandler exception:", 1); // the registry port is taken
            } finally {
                // The second server is killed and waited for before the lookup, so only the first
                // server remains.
                busy.destroyForcibly().waitFor();
            }
            RemoteRequestHandlerServer handler = (RemoteRequestHandlerServer) LocateRegistry.getRegistry("127.0.0.1", 1099)
                    .lookup(RemoteRequestHandlerServer.REQUEST_HANDLER_BIND_NAME);
            List<String> names = new ArrayList<String>();
            for (VolumeStack v : (List<VolumeStack>) handler.remoteGetRequest(RequestHandler.GET_VOLUMES_REQUEST, new RequestProperties())) {
                names.add(v.getId() + " " + v.getName());
            }
            assertTrue(names.toString(), names.contains("51 vol1") && names.contains("52 vol2"));
            RequestProperties create = new RequestProperties();
            create.put("volumeName", Arrays.asList("rmiVol"));
            create.put("clusterId", Arrays.asList("11"));
            // The volume is created through a LocalRequestHandler in this JVM, yet the remote
            // listing below finds it, so both processes work on the same store.
            new LocalRequestHandler().postRequest(RequestHandler.CREATE_VOLUME_REQUEST, create);
            RequestProperties delete = new RequestProperties();
            for (VolumeStack v : (List<VolumeStack>) handler.remoteGetRequest(RequestHandler.GET_VOLUMES_REQUEST, new RequestProperties())) {
                if (v.getName().equals("rmiVol")) {
                    delete.put("id", Arrays.asList(Long.toString(v.getId())));
                }
            }
            handler.remoteDeleteRequest(RequestHandler.DELETE_VOLUME_REQUEST, delete);
            for (VolumeStack v : (List<VolumeStack>) handler.remoteGetRequest(RequestHandler.GET_VOLUMES_REQUEST, new RequestProperties())) {
                assertFalse(v.getName().equals("rmiVol"));
            }
            try {
                // The server's IllegalArgumentException reaches the client through RMI with its
                // message intact.
                handler.remoteGetRequest(null, new RequestProperties());
                fail("a null request must be rejected");
            } catch (IllegalArgumentException e) {
                assertEquals("Request cannot be null", e.getMessage());
            }
            // Five in all, counting the one printed at startup.
            waitFor(lines, "OBJ is java.util.ArrayList", 5);
        } finally {
            server.destroyForcibly().waitFor();
        }
    }

    private static void waitFor(List<String> lines, String line, int times) throws InterruptedException {
        // A single 40-second deadline covers the whole wait, not each wake-up.
        long deadline = System.currentTimeMillis() + 40000;
        synchronized (lines) {
            while (count(lines, line) < times) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    fail("server did not print \"" + line + "\" " + times + " times: " + lines);
                }
                // wait releases the monitor so the reader thread can add lines. The loop recounts
                // after every wake, including spurious ones.
                lines.wait(left);
            }
        }
    }

    private static int count(List<String> lines, String line) {
        int n = 0;
        for (String l : lines) {
            // Compares whole lines, so a line that merely contains the text does not count.
            n += l.equals(line) ? 1 : 0;
        }
        return n;
    }
}
