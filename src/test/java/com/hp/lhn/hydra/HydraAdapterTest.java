package com.hp.lhn.hydra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.lhn.core.model.Discover;
import com.hp.lhn.hydra.request.DiscoverRequest;
import com.hp.lhn.hydra.request.NicListRequest;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import storagenode.StandIn;

/** Jobs 1, 2, 3 and 5: the HydraAdapter, DiscoverRequest and NicListRequest programs and the adapter's scalar fields. */
public class HydraAdapterTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.ensureStarted();
    }

    /**
     * Swaps System.out for an auto-flushing buffer and restores the original in finally, even if
     * the program throws, so output from later tests is not lost.
     */
    static String printed(Runnable program) {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        try {
            program.run();
        } finally {
            System.setOut(out);
        }
        return bytes.toString();
    }

    @Test
    public void hydraAdapterLogsInAndPrintsEachInvocation() {
        String out = printed(() -> HydraAdapter.main("127.0.0.3"));
        assertTrue(out, out.contains("RESULTS after logging in :: OK:"));
        // HydraAdapter$16 and $1 are javac's numbers for anonymous classes in source order. Moving
        // or adding anonymous classes in HydraAdapter changes these expected names.
        assertTrue(out, out.contains("keyspec: get:/lhn/public/network/hostname/ invoc type = com.hp.lhn.hydra.HydraAdapter$16 result = node-b.lab.local "));
        assertTrue(out, out.contains("keyspec: get:/lhn/private/hal/info/bootdev/count/ invoc type = com.hp.lhn.hydra.HydraAdapter$1 result = 2 "));
        // Splitting on the phrase gives one more piece than there are occurrences. split drops
        // trailing empty pieces, so the count stays exact only because other text follows the last
        // occurrence.
        assertEquals(out, 17, out.split("Just invoked hydra keyspec").length - 1);
        assertTrue(out, out.contains("Invocations were successful!!!"));
    }

    @Test
    public void discoverRequestReadsTheDiscoveryRecord() throws Exception {
        HydraAdapter ha = new HydraAdapter(new InetSocketAddress("127.0.0.2", DiscoverRequest.DISCOVER_PORT), 5000, true);
        DiscoverRequest invoc = new DiscoverRequest(ha);
        invoc.invocationRequest();
        // The adapter is closed before getResult, so the parsed record must outlive the
        // connection.
        ha.close();
        Discover disc = invoc.getResult();
        assertEquals(Arrays.asList("127.0.0.2", "CZJ2010A02", "node-a.lab.local", "12.0.00.0725.0", "P4300 G2", "SYS-2010A02",
                "Normal", "RAID 5", "HP P4300 G2 7.2TB SAS Storage System"), Arrays.asList(disc.getIpAddress(), disc.getSerialNumber(),
                disc.getHostName(), disc.getNsmVersion(), disc.getModelName(), disc.getSysID(), disc.getRaidStatus(),
                disc.getRaidConfig(), disc.getMarketingModelName()));
        assertEquals(Arrays.asList(13838, 13841, 13845), Arrays.asList(disc.getOpenPortNumber(), disc.getDbManagerPort(), disc.getSecurePortNumber()));
        assertFalse(disc.isVirtualManagerBool());
        assertTrue(printed(() -> DiscoverRequest.main("127.0.0.3")).contains("result = com.hp.lhn.core.model.Discover"));
    }

    @Test
    public void nicListRequestRunsAsItIs() {
        // The expected output is one line with 6, followed by six lines with 3.
        assertEquals("yay, num = 6\n" + "yay, num = 3\n".repeat(6), printed(() -> NicListRequest.main()));
    }

    @Test
    public void scalarFields() throws Exception {
        HydraAdapter ha = new HydraAdapter("127.0.0.3");
        try {
            // Login runs first, and each later invocation goes over the same logged-in connection.
            ha.Login.invocationRequest();
            HydraAdapter.HydraStringResultInvocation[] strings = { ha.SoftwareVersion, ha.Modelname, ha.SerialNumber, ha.Hostname,
                    ha.FeatureKey, ha.Bios, ha.MdsUnusedDevice, ha.TimeZone, ha.RaidStatus, ha.FibreChannelFirmwareVersion };
            for (HydraAdapter.HydraStringResultInvocation invocation : strings) {
                invocation.invocationRequest();
            }
            assertEquals(Arrays.asList("12.0.00.0725.0", "P4300 G2", "CZJ2010A03", "node-b.lab.local", "00:1A:4B:10:20:03",
                    "O33 07/01/2013", "<none>", "America/Denver", "Degraded", "none"),
                    Arrays.stream(strings).map(HydraAdapter.HydraStringResultInvocation::getResult).collect(java.util.stream.Collectors.toList()));
            HydraInvocation<?>[] others = { ha.DiskCount, ha.SaniqManagerPort, ha.FibreChannelCount, ha.NtpCount, ha.FibreChannelCapable,
                    ha.BootControllerPresent, ha.StartRaidShow, ha.ReconfigureRaidShow, ha.DnsServer, ha.ExternalLogTypes, ha.BondTypes };
            for (HydraInvocation<?> invocation : others) {
                invocation.invocationRequest();
            }
            // Each result keeps its own type: Integer for counts and ports, Boolean for flags and
            // a List of String for the list-valued keys, so equals compares like with like.
            assertEquals(Arrays.asList(4, 13841, 0, 1, false, true, true, false, Arrays.asList("127.0.0.53", "127.0.0.54"),
                    Arrays.asList("messages", "hydra", "manager"), Arrays.asList("active-backup", "802.3ad", "balance-alb")),
                    Arrays.stream(others).map(HydraInvocation::getResult).collect(java.util.stream.Collectors.toList()));
        } finally {
            ha.close();
        }
    }
}
