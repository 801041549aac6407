/*
 * Drives OldCBLClient.main with command-line arguments and inspects what it prints, through the
 * CBL libraries that read their data from the file named by the CBL_STORE environment variable.
 * The first argument selects the operation, and the following ones are user, password, cluster,
 * volume or array size. The tests cover creating, listing and deleting volumes, the servers of a
 * volume, server lists by callback and as an array, the binding checks, and argument and parameter
 * errors. All tests share one store, so createListServersDeleteList removes the volume it adds.
 */
package com.hp.lhn.cbl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.jna.Library;
import com.sun.jna.Native;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

/** OldCBLClient's command-line cases against the stand-in CBL libraries (stubs/cbl, store from CBL_STORE). */
public class OldCBLClientTest {

    /**
     * Points System.out at a buffer while main runs, and restores it in finally even when main
     * throws; autoflush makes every println reach the buffer before it is read.
     */
    private static String run(String... args) {
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true));
        try {
            OldCBLClient.main(args);
        } finally {
            System.setOut(out);
        }
        return buf.toString();
    }

    @Test
    public void createListServersDeleteList() {
        // Operation 2 takes user, password, cluster id 11, name, description and size 100. The
        // listing below shows length 104857600, which is 100 × 1048576, so the size is given in
        // units of 1048576 bytes.
        assertTrue(run("2", "admin", "admin", "11", "cliVol", "made by the test", "100").contains("SUCCESSFULLY called: CBL_CreateVolume"));
        String volumes = run("9", "admin");
        // Each field prints as a padded label, "= " and the value; matching the trailing newline
        // keeps a longer name that starts with cliVol from passing.
        assertTrue(volumes.contains("Name                 = cliVol\n"));
        assertTrue(volumes.contains("Description          = made by the test\n  Checksum?            = false"));
        assertTrue(volumes.contains("Length               = 104857600\n"));
        String servers = run("10", "admin", "cliVol");
        assertTrue(servers.contains("SUCCESSFULLY called: CBL_GetServersForVolumeByCallback"));
        // The new volume has no servers, so the callback call succeeds but prints no server block.
        assertFalse(servers.contains("*** Server ***"));
        assertTrue(run("1", "admin", "admin", "cliVol").contains("SUCCESSFULLY called: CBL_DeleteVolume"));
        // After the delete no listing line names cliVol, which also leaves the shared store as the
        // other tests expect.
        assertFalse(run("9", "admin").contains("cliVol"));
    }

    @Test
    public void serversOfAVolumeCarryTheirAccess() {
        String servers = run("10", "admin", "vol2");
        assertTrue(servers.contains("Name                 = host1\n"));
        assertTrue(servers.contains("Name                 = host2\n"));
        assertFalse(servers.contains("Write Access?        = true"));
        // For vol1, host1's description and its volume list follow its name in the output.
        assertTrue(run("10", "admin", "vol1").contains("Name                 = host1\n  Description          = Database host\n  Volume list          = 41"));
    }

    @Test
    public void listsServers() {
        String servers = run("8", "admin");
        assertTrue(servers.contains("Name                 = host1\n"));
        assertTrue(servers.contains("iSCSI IQN            = iqn.1994-05.com.redhat:host2\n"));
        assertTrue(servers.contains("SUCCESSFULLY called: CBL_GetServersByCallback"));
        String array = run("7", "admin");
        assertTrue(array.contains("ID                   = 31\n  Name                 = host1\n"));
        assertTrue(array.contains("ID                   = 32\n  Name                 = host2\n"));
        assertTrue(array.contains("iSCSI IQN            = iqn.1994-05.com.redhat:host2\n"));
        assertTrue(array.contains("SUCCESSFULLY called: CBL_GetServers\n"));
    }

    /**
     * Minimal JNA binding to the C library's setenv, needed because Java cannot change its own
     * process environment and the native libraries read CBL_STORE from it.
     */
    interface LibC extends Library {
        int setenv(String name, String value, int overwrite);
    }

    @Test
    public void listsNoServers() throws Exception {
        // This store holds only a credential line for admin, so the user is known but no servers
        // exist; the listing must still succeed.
        File store = File.createTempFile("no-servers", ".txt");
        Files.write(store.toPath(), "credential|admin|admin\n".getBytes());
        LibC libc = Native.load("c", LibC.class);
        libc.setenv("CBL_STORE", store.getPath(), 1); // the libraries read CBL_STORE at each call
        try {
            assertTrue(run("7", "admin").contains("SUCCESSFULLY called: CBL_GetServers\n"));
        } finally {
            // Restores the variable to its value at JVM start; System.getenv reads that startup
            // environment, which setenv does not change.
            libc.setenv("CBL_STORE", System.getenv("CBL_STORE"), 1);
        }
    }

    @Test
    public void bindingChecks() {
        // Operations 3 to 6 take no user and check how strings, structures and arrays cross into
        // the native library; 5 and 6 take an array size, here 3.
        assertTrue(run("3").contains("strMsg = message from the CBL_API library"));
        assertTrue(run("4").contains("Name                 = vol1\n"));
        assertTrue(run("5", "3").contains("Testing passing an array"));
        String array = run("6", "3");
        assertTrue(array.contains("volArray[0].strName = Volume_0\nvolArray[1].strName = Volume_1\nvolArray[2].strName = Volume_2\n"));
    }

    @Test
    public void wrongArgumentsAndInvalidParameters() {
        // Too few arguments for the chosen operation give output that starts with the usage text.
        assertTrue(run().startsWith("usage:"));
        assertTrue(run("1", "admin").startsWith("usage:"));
        assertTrue(run("2", "admin", "admin", "11", "v").startsWith("usage:"));
        assertTrue(run("10", "admin").startsWith("usage:"));
        String invalid = "FAILED with CBL_INVALID_PARAMETERS";
        // Calls the library rejects print FAILED with the status name: an unknown volume, an empty
        // name, an empty or unknown cluster id, a name already taken, and a user not in the login
        // cache.
        assertTrue(run("1", "admin", "admin", "noSuchVolume").contains(invalid));
        assertTrue(run("2", "admin", "admin", "11", "", "no name", "1").contains(invalid));
        assertTrue(run("2", "admin", "admin", "", "noCluster", "no cluster", "1").contains(invalid));
        assertTrue(run("2", "admin", "admin", "99", "badCluster", "unknown cluster", "1").contains(invalid));
        assertTrue(run("2", "admin", "admin", "11", "vol1", "name taken", "1").contains(invalid));
        assertTrue(run("10", "admin", "noSuchVolume").contains(invalid));
        assertTrue(run("9", "notCachedUser").contains(invalid));
        assertTrue(run("7", "notCachedUser").contains(invalid));
    }
}
