/*
 * Command-line driver that exercises two native libraries through JNA. main parses a test number
 * from args[0], checks the exact argument count for that case, and makes one native call. Cases
 * that act for a user first store the username and password through the login-cache library, then
 * pass the username to the CBL call. Results come back in three ways: as a status code reported by
 * printStatusMessage, as native struct arrays that Java reads and then hands back to the library
 * to free, or as callbacks into the printing implementations defined here.
 */
package com.hp.lhn.cbl;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

public class OldCBLClient {
    // Common return codes.
    public static final int CBL_SUCCESS = 0;
    /**
     * Failures are negative. printStatusMessage gives these two named messages and reports any
     * other nonzero value as an unknown error code.
     */
    public static final int CBL_INVALID_PARAMETERS = -1;
    public static final int CBL_INTERNAL_FAILURE = -2;

    /**
     * JNA lays out the native struct in exactly this list order, so the list must match the C
     * declaration field for field. By JNA's default mapping, String is a char pointer, boolean a
     * 32-bit int, long 64 bits and short 16 bits; changing a Java type shifts every later offset.
     */
    @Structure.FieldOrder({"strCluster", "strName", "nReplica", "nMinReplica", "strDescription", "bChecksum", "nStride", "nLength", "nInitialQuota", "nReserveQuota", "nScratchQuota", "bThinProvision", "bDefaultAutogrow", "nAutogrow", "nParityLayout", "nPkgRedundancyMax"})
    public static class Volume extends Structure
    {
        public String strCluster;
        public String strName;
        public int nReplica;
        public int nMinReplica;
        public String strDescription;
        public boolean bChecksum;
        public int nStride;
        // Case 2 fills this in bytes, as megabytes times 1048576.
        public long nLength;
        public long nInitialQuota;
        public long nReserveQuota;
        public long nScratchQuota;
        public boolean bThinProvision;
        public boolean bDefaultAutogrow;
        public long nAutogrow;
        // The two short fields are widened to int when postVolumeImpl prints them.
        public short nParityLayout;
        public short nPkgRedundancyMax;
    };

    /**
     * Same layout rule as Volume: the order must match the native struct exactly. The statistics
     * fields are strings, not numbers, so Java prints them as they arrive without any formatting.
     */
    @Structure.FieldOrder({"strID", "strName", "strDescription", "strVolumeList", "bAEBSEnabled", "bIPAuthRequired", "biSCSIEnabled", "striSCSIiqn", "bCHAPAuthRequired", "strCHAPName", "strCHAPInitiatorSecret", "strCHAPTargetSecret", "biSCSILoadBalancing", "bIsControllingServerEnabled", "strControllingServer", "strIOReads", "strIOWrites", "strReadBytes", "strWriteBytes", "strReadQueueDepth", "strWriteQueueDepth", "strReadLatency", "strWriteLatency", "strCacheHits", "strStatisticsTime", "strStatisticsSeqno", "bIsFCEnabled", "strBootVolumeID", "strBootVolumeLUN", "bRead", "bWrite", "bExclusive"})
    public static class Server extends Structure
    {
        public String strID;
        public String strName;
        public String strDescription;
        public String strVolumeList;
        public boolean bAEBSEnabled;
        public boolean bIPAuthRequired;
        public boolean biSCSIEnabled;
        public String striSCSIiqn;
        public boolean bCHAPAuthRequired;
        public String strCHAPName;
        public String strCHAPInitiatorSecret;
        public String strCHAPTargetSecret;
        public boolean biSCSILoadBalancing;
        public boolean bIsControllingServerEnabled;
        public String strControllingServer;
        public String strIOReads;
        public String strIOWrites;
        public String strReadBytes;
        public String strWriteBytes;
        public String strReadQueueDepth;
        public String strWriteQueueDepth;
        public String strReadLatency;
        public String strWriteLatency;
        public String strCacheHits;
        public String strStatisticsTime;
        public String strStatisticsSeqno;
        public boolean bIsFCEnabled;
        public String strBootVolumeID;
        public String strBootVolumeLUN;
        public boolean bRead;
        public boolean bWrite;
        public boolean bExclusive;
    }

    /**
     * JNA treats an interface that extends Callback and has one method as a native function
     * pointer type. The library calls it with a C string, which JNA converts to strMsg.
     */
    public static interface ClientCall extends Callback {
        void callback(String strMsg);
    }

    public static class ClientCallImpl implements ClientCall {
        /**
         * Only prints the message; case 3 passes an instance to testCallback.
         */
        public void callback(String strMsg) {
            System.out.printf("ClientCallImpl: Java client side callback being invoked, strMsg = %s\n", strMsg);
        }
    }

    /**
     * When the library calls back with a struct pointer, JNA wraps it in a Volume and reads the
     * native fields before volCallback runs.
     */
    public interface postVolume extends Callback {
        public abstract void volCallback(Volume vol);
    }

    public static class postVolumeImpl implements postVolume {
        /**
         * Prints every Volume field. Case 4 uses it through testPostVolCallback and case 9 through
         * CBL_GetVolumesByCallback.
         */
        public void volCallback(Volume vol) {
            System.out.println("*** Volume ***");
            System.out.println("  Cluster ID           = " + vol.strCluster);
            System.out.println("  Name                 = " + vol.strName);
            System.out.println("  Replica              = " + Integer.toString(vol.nReplica));
            System.out.println("  Minimum Replica      = " + Integer.toString(vol.nMinReplica));
            System.out.println("  Description          = " + vol.strDescription);
            System.out.println("  Checksum?            = " + vol.bChecksum);
            System.out.println("  Stride               = " + Integer.toString(vol.nStride));
            System.out.println("  Length               = " + Long.toString(vol.nLength));
            System.out.println("  Initial Quota        = " + Long.toString(vol.nInitialQuota));
            System.out.println("  Reserve Quota        = " + Long.toString(vol.nReserveQuota));
            System.out.println("  Scratch Quota        = " + Long.toString(vol.nScratchQuota));
            System.out.println("  Thin Provisioned?    = " + vol.bThinProvision);
            System.out.println("  Default Autogrow?    = " + vol.bDefaultAutogrow);
            System.out.println("  Autogrow             = " + Long.toString(vol.nAutogrow));
            System.out.println("  Parity Layout        = " + Integer.toString(vol.nParityLayout));
            System.out.println("  Package Redund. Max  = " + Integer.toString(vol.nPkgRedundancyMax));
            System.out.println("");
        }
    }

    /**
     * Same mechanism as postVolume, with a Server struct as the argument.
     */
    public interface postServer extends Callback {
        public abstract void serverCallback(Server server);
    }

    public static class postServerImpl implements postServer {
        /**
         * Cases 8 and 10 pass this to the library as a callback. Case 7 instead calls it directly
         * from Java on each element of an array the library returned.
         */
        public void serverCallback(Server server) {
            System.out.println("*** Server ***");
            System.out.println("  ID                   = " + server.strID);
            System.out.println("  Name                 = " + server.strName);
            System.out.println("  Description          = " + server.strDescription);
            System.out.println("  Volume list          = " + server.strVolumeList);
            System.out.println("  AEBS Enabled         = " + server.bAEBSEnabled);            
            System.out.println("  IP Auth Required     = " + server.bIPAuthRequired);
            System.out.println("  iSCSI Enabled        = " + server.biSCSIEnabled);
            System.out.println("  iSCSI IQN            = " + server.striSCSIiqn);
            System.out.println("  CHAP Auth Req.       = " + server.bCHAPAuthRequired);
            System.out.println("  CHAP Name            = " + server.strCHAPName);
            System.out.println("  CHAP Init. Secret    = " + server.strCHAPInitiatorSecret);
            System.out.println("  CHAP Tgt. Secret     = " + server.strCHAPTargetSecret);
            System.out.println("  SCSI Load Balanc.    = " + server.biSCSILoadBalancing);
            System.out.println("  Ctrl. Srvr. Enabled  = " + server.bIsControllingServerEnabled);
            System.out.println("  Controlling Server   = " + server.strControllingServer);
            System.out.println("  IO Reads             = " + server.strIOReads);
            System.out.println("  IO Writes            = " + server.strIOWrites);
            System.out.println("  Read Bytes           = " + server.strReadBytes);
            System.out.println("  Write Bytes          = " + server.strWriteBytes);
            System.out.println("  Read Queue Depth     = " + server.strReadQueueDepth);
            System.out.println("  Write Queue Depth    = " + server.strWriteQueueDepth);
            System.out.println("  Read Latency         = " + server.strReadLatency);
            System.out.println("  Write Latency        = " + server.strWriteLatency);
            System.out.println("  Cache Hits           = " + server.strCacheHits);
            System.out.println("  Stats Time           = " + server.strStatisticsTime);
            System.out.println("  Stats Seqno          = " + server.strStatisticsSeqno);
            System.out.println("  FC Enabled           = " + server.bIsFCEnabled);
            System.out.println("  Boot Volume ID       = " + server.strBootVolumeID);
            System.out.println("  Boot Volume LUN      = " + server.strBootVolumeLUN);
            System.out.println("  Read Access?         = " + server.bRead);
            System.out.println("  Write Access?        = " + server.bWrite);
            System.out.println("  Exclusive Access?    = " + server.bExclusive);
            System.out.println("");
        }
    }

    /**
     * Native.loadLibrary looks up CBL_API using the platform's library naming and binds each
     * method to the exported symbol of the same name, so the method names must match the C exports
     * exactly. The interface field is initialized, and the library loaded, the first time INSTANCE
     * is used.
     */
    public static interface CBL extends Library {
        static final CBL INSTANCE = Native.loadLibrary("CBL_API", CBL.class);

        // Old-style CBL library functions.
        int CBL_CreateVolume(String strName, Volume vol);
        int CBL_DeleteVolume(String strName, String strVolume);
        /**
         * Out-parameters: ppServer receives a pointer to the first of a contiguous run of Server
         * structs, and pnCount receives how many there are. That memory belongs to the library and
         * goes back through CBL_FreeServers.
         */
        int CBL_GetServers(String strName, PointerByReference ppServer, IntByReference pnCount);
        /**
         * JNA passes a Structure array as a pointer to its first element, so the elements must be
         * contiguous, as toArray makes them. Around the call JNA writes each element out and,
         * unless auto-read is off, reads it back.
         */
        int CBL_FreeServers(Server[] pServer, int nCount);
        int CBL_GetServersByCallback(String strName, postServer cb);
        int CBL_GetVolumesByCallback(String strName, postVolume cb);
        int CBL_GetServersForVolumeByCallback(String strName, String strVolume, postServer cb);

        // Functions for testing the bindings.
        void testCallback(ClientCall cb);
        void testPostVolCallback(postVolume cb);
        void testVolumeArrayParm(Volume [] volumes, int nCount);
        /**
         * A Structure return type is taken as a struct pointer, so the result wraps only the first
         * element; the caller widens it with toArray.
         */
        Volume testGettingAnArrayOfVols(int nCount);
        void testFreeVolumes(Volume [] volumes, int nCount);
     }

    public interface LOGIN_CACHE extends Library {
        /**
         * A second native library, loaded separately from CBL_API on first use of this INSTANCE.
         */
        static final LOGIN_CACHE INSTANCE = Native.loadLibrary("LHNLoginCache", LOGIN_CACHE.class);

        int LoginCache_saveCredentials(String username, String password);
    }

    public static void printUsage() {
        System.out.println("usage:");
        System.out.println(" 1 [Username] [Password] [Name of Volume to Delete]");
        System.out.println(" 2 [Username] [Password] [Cluster ID] [Name] [Description] [Size in MB's] Creates a volume");
        System.out.println(" 3 Tests a simple callback mechanism");
        System.out.println(" 4 Tests a more complex callback mechanism using a Volume structure as a parameter.");
        System.out.println(" 5 [Size of array] Tests passing in a variable size array of Volume structs to a CBL function that prints them out.");
        System.out.println(" 6 [Size of array] Tests getting back a dynamically allocated array of Volume structs from the CBL, then destroys it via the CBL.");
        System.out.println(" 7 [Username] Tests retrieving all of the known servers on the node.");
        System.out.println(" 8 [Username] Tests retrieving all of the known servers on the node via a callback mechanism.");
        System.out.println(" 9 [Username] Tests retrieving all of the known volumes on the node via a callback mechanism.");
        System.out.println(" 10 [Username] [Volume Name] Retrieve all servers associated with the given volume.");
    }

    /**
     * Only prints; the status is not passed on, so the process exit code does not reflect a failed
     * call.
     */
    public static void printStatusMessage(String callName, int cblStatus) {
        if (cblStatus == CBL_SUCCESS) {
            System.out.println("***********************************************");
            System.out.println("SUCCESSFULLY called: " + callName);
            System.out.println("***********************************************");
        } else if (cblStatus == CBL_INVALID_PARAMETERS) {
            System.out.println("***********************************************");
            System.out.println("Call to: " + callName + " FAILED with CBL_INVALID_PARAMETERS.");
            System.out.println("***********************************************");
        } else if (cblStatus == CBL_INTERNAL_FAILURE) {
            System.out.println("***********************************************");
            System.out.println("Call to: " + callName + " FAILED with CBL_INTERNAL_FAILURE.");
            System.out.println("***********************************************");
        } else {
            System.out.println("***********************************************");
            System.out.println("Call to: " + callName + " FAILED with an unknown error code: " + Integer.toString(cblStatus));
            System.out.println("***********************************************");
        }
    }

    /**
     * Any nonzero result ends the process with status 1. The CBL call that follows therefore runs
     * only after the credentials have been saved.
     */
    public static void addUserToLoginCache(String username, String password) {
        int retStatus = LOGIN_CACHE.INSTANCE.LoginCache_saveCredentials(username, password);
        if (retStatus != 0) {
            System.out.println("Failed to save login creadentials for user: " + username);
            System.exit(1);
        }
    }

    public static void main(String[] args) {
        if (args.length < 1) {
            printUsage();
            return;
        }

        // The -1 never reaches the dispatch below, because a parse failure returns first.
        int testCase = -1;
        try {
            testCase = Integer.parseInt(args[0]);
        } catch (NumberFormatException e) {
            printUsage();
            return;
        }

        // Every case checks for an exact argument count, so extra arguments are rejected just like
        // missing ones.
        if (testCase == 1) { // Delete volume
            // Get the command line args.
            if (args.length != 4) {
                printUsage();
                return;
            }

            // The username is both stored in the login cache and passed as the strName argument of
            // the CBL call.
            String username = args[1];
            String password = args[2];
            String volName = args[3];

            // Add this username and password to the login cache.
            addUserToLoginCache(username, password);

            // Delete the volume.
            int retStatus = CBL.INSTANCE.CBL_DeleteVolume(username, volName);

            // Print result message.
            printStatusMessage("CBL_DeleteVolume", retStatus);
        } else if (testCase == 2) { // Create a volume
            // Get the command line args.
            if (args.length != 7) {
                printUsage();
                return;
            }

            // 1048576 = 1024 × 1024.
            final int BYTES_PER_MB = 1048576;
            String username = args[1];
            String password = args[2];
            String clusterId = args[3];
            String volName = args[4];
            String description = args[5];
            // A non-numeric size throws NumberFormatException here; this parse sits outside the
            // try above.
            int sizeInMBs = Integer.parseInt(args[6]);

            // Add this username and password to the login cache.
            addUserToLoginCache(username, password);

            // Set up the volume specification.
            Volume volume = new Volume();
            volume.strCluster = clusterId;
            volume.strName = volName;
            // Only cluster, name, description and length come from the command line. Replica 2,
            // minimum replica 1, stride 32, zero quotas and autogrow, and no checksum or thin
            // provisioning are fixed here.
            volume.nReplica = 2;
            volume.nMinReplica = 1;
            volume.strDescription = description;
            volume.bChecksum = false;
            volume.nStride = 32;
            // The cast happens before the multiply so the arithmetic is 64-bit. For example, 4096
            // MB gives 4096 × 1048576 = 4294967296, which would overflow an int multiply, whose
            // maximum is 2147483647.
            volume.nLength = (long) sizeInMBs * BYTES_PER_MB;
            volume.nInitialQuota = 0;
            volume.nReserveQuota = 0;
            volume.nScratchQuota = 0;
            volume.bThinProvision = false;
            volume.bDefaultAutogrow = false;
            volume.nAutogrow = 0;
            volume.nParityLayout = 0;
            volume.nPkgRedundancyMax = 0;

            // Create the volume.
            int retStatus = CBL.INSTANCE.CBL_CreateVolume(username, volume);

            // Print result message.
            printStatusMessage("CBL_CreateVolume", retStatus);
        } else if (testCase == 3) { // Test a simple callback mechanism
            System.out.println("Testing callback mechanism...");
            // The callback object stays referenced until main returns.
            ClientCallImpl myProc = new ClientCallImpl();
            CBL.INSTANCE.testCallback(myProc);
        } else if (testCase == 4) { // Test a more advanced callback mechanism
            System.out.println("Testing postVolume() callback...");
            postVolumeImpl myProc = new postVolumeImpl();
            CBL.INSTANCE.testPostVolCallback(myProc);
        } else if (testCase == 5) { // Test passing an array to the CBL
            // Get the command line args.
            if (args.length != 2) {
                printUsage();
                return;
            }

            System.out.println("Testing passing an array to a CBL lib function...");
            int arraySize = Integer.parseInt(args[1]);

            // Create an array of volume structures.
            Volume vol = new Volume();
            // toArray replaces vol's own auto-allocated memory with one contiguous block of
            // arraySize structs, with vol as element 0. That is the layout the native array
            // parameter needs.
            Volume volArray[] = (Volume [])vol.toArray(arraySize);

            // Initialize some values in the array.
            for (int i = 0; i < arraySize; i++) {
                // These strings reach native memory when JNA writes the array out before the call
                // below.
                volArray[i].strDescription = "Volume number " + Integer.toString(i);
            }

            // Pass the array to the CBL library's method.
            CBL.INSTANCE.testVolumeArrayParm(volArray, arraySize);
        } else if (testCase == 6) { // Test getting a dynamically created array from the CBL
            // Get the command line args.
            if (args.length != 2) {
                printUsage();
                return;
            }

            // Get an array of volumes from the CBL.
            int arraySize = Integer.parseInt(args[1]);
            System.out.println("Testing getting a dynamic array of Volumes from the CBL...");

            // The returned pointer is wrapped as the first Volume; the library owns this memory
            // until testFreeVolumes.
            Volume vol = CBL.INSTANCE.testGettingAnArrayOfVols(arraySize);
            // Here toArray builds Java views over arraySize consecutive structs in the library's
            // memory and reads each one. The count must not exceed what the library allocated.
            Volume volArray[] = (Volume [])vol.toArray(arraySize);

            // Display the volume names from the array.
            for (int i = 0; i < arraySize; i++) {
                // strName is already filled, because toArray read each element.
                System.out.println("volArray[" + Integer.toString(i) + "].strName = " + volArray[i].strName);
                volArray[i].setAutoRead(false); // testFreeVolumes frees this memory: JNA must not read it back
            }

            // Free the array via the CBL.
            CBL.INSTANCE.testFreeVolumes(volArray, arraySize);
        } else if (testCase == 7) { // Test retrieving all of the known servers on the node.
            // Get the command line args.
            if (args.length != 2) {
                printUsage();
                return;
            }

            String username = args[1];
            System.out.println("Testing CBL_GetServers()...");
            // Empty holders that the library fills with the array pointer and the element count.
            PointerByReference ppServer = new PointerByReference();
            IntByReference pnCount = new IntByReference();
            int retStatus = CBL.INSTANCE.CBL_GetServers(username, ppServer, pnCount);
            if (retStatus == CBL_SUCCESS && pnCount.getValue() > 0) { // no servers: nothing to show or free
                // Wraps the library's memory without copying; read() then pulls the native field
                // values into the Java fields.
                Server server = Structure.newInstance(Server.class, ppServer.getValue());
                server.read();
                // Views over pnCount consecutive structs starting at that pointer, with element 0
                // being the server read just above.
                Server serverArray[] = (Server [])server.toArray(pnCount.getValue());

                // Display the servers from the array.
                postServerImpl myProc = new postServerImpl();
                // Printing goes through the same method the callback cases use, but it is called
                // directly here rather than by the library.
                for (int i = 0; i < serverArray.length; i++) {
                    myProc.serverCallback(serverArray[i]);
                    serverArray[i].setAutoRead(false); // CBL_FreeServers frees this memory: JNA must not read it back
                }

                // Free the array via the CBL.
                CBL.INSTANCE.CBL_FreeServers(serverArray, serverArray.length);
            }

            // Print result message.
            printStatusMessage("CBL_GetServers", retStatus);
        } else if (testCase == 8) { // Test retrieving all of the known servers on the node via a callback
            // Get the command line args.
            if (args.length != 2) {
                printUsage();
                return;
            }

            String username = args[1];
            postServerImpl myProc = new postServerImpl();
            // The library calls myProc once for each server while this call runs. The status
            // prints only after all the callbacks have finished.
            int retStatus = CBL.INSTANCE.CBL_GetServersByCallback(username, myProc);

            // Print result message.
            printStatusMessage("CBL_GetServersByCallback", retStatus);
        } else if (testCase == 9) { // Test retrieving all of the known volumes on the node via a callback
            // Get the command line args.
            if (args.length != 2) {
                printUsage();
                return;
            }

            String username = args[1];
            postVolumeImpl myProc = new postVolumeImpl();
            // Same pattern as case 8, with one postVolume callback for each volume.
            int retStatus = CBL.INSTANCE.CBL_GetVolumesByCallback(username, myProc);

            // Print result message.
            printStatusMessage("CBL_GetVolumesByCallback", retStatus);
        } else if (testCase == 10) { // Retrieve all servers associated with a given volume
            // Get the command line args.
            if (args.length != 3) {
                printUsage();
                return;
            }

            String username = args[1];
            String volumeName = args[2];
            postServerImpl myProc = new postServerImpl();
            // The volume name narrows the callbacks to servers associated with that volume.
            int retStatus = CBL.INSTANCE.CBL_GetServersForVolumeByCallback(username, volumeName, myProc);

            // Print result message.
            printStatusMessage("CBL_GetServersForVolumeByCallback", retStatus);
        } else {
            // Numbers outside 1 to 10 reach this branch and only print the usage.
            printUsage();
            return;
        }
    }
}
