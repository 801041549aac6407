/*
 * Runs each hydra request class against two node addresses and checks the parsed results against
 * fixed node data. One adapter per address is opened before all tests and closed after them. Every
 * test sends its requests through run, which fires the invocation and then reads its result. List
 * results are flattened to strings with map, so a whole list is compared in one assertion. Node b
 * differs from node a in places: a failing disk, SNMP not running, no fibre channel entries and
 * one NTP server, and the tests check those differences too.
 */
package com.hp.lhn.hydra.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.lhn.core.model.Nsm;
import com.hp.lhn.hydra.HydraAdapter;
import com.hp.lhn.hydra.HydraInvocation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.function.Function;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import storagenode.StandIn;

/** Job 4: each hydra.request class against the data of node-a (127.0.0.2) and node-b (127.0.0.3). */
public class HydraRequestsTest {
    private static HydraAdapter a, b;

    @BeforeClass
    public static void connect() throws Exception {
        // The node data server must be up before any adapter connects; ensureStarted starts it
        // only on its first call in the JVM, so other test classes may call it as well.
        StandIn.ensureStarted();
        a = new HydraAdapter("127.0.0.2");
        b = new HydraAdapter("127.0.0.3");
    }

    @AfterClass
    public static void close() throws Exception {
        a.close();
        b.close();
    }

    /**
     * Sends the request first and only then reads the result; launchUpgradeServer follows the same
     * order by hand.
     */
    private static <T> T run(HydraInvocation<T> invocation) throws Exception {
        invocation.invocationRequest();
        return invocation.getResult();
    }

    /**
     * Maps each item to one string and keeps the list order, so a list result can be checked
     * against Arrays.asList in a single assertEquals; an empty input gives an empty list.
     */
    private static <T> List<String> map(List<T> items, Function<T, String> field) {
        List<String> values = new ArrayList<String>();
        items.forEach(item -> values.add(field.apply(item)));
        return values;
    }

    @Test
    public void hardwareLists() throws Exception {
        List<Nsm.Disk> disks = run(new DisksRequest(b));
        assertEquals(Arrays.asList("Disk 1", "Disk 2", "Disk 3", "Disk 4"), map(disks, Nsm.Disk::getName));
        // Index 2 is the third disk, Disk 3, which the node data marks as failed.
        Nsm.Disk disk3 = disks.get(2);
        assertEquals(Arrays.asList("fail", "Off", "Normal", "pass", "35", "pass", "HPD5", "EG0600FBDSR"),
                Arrays.asList(disk3.getStatus(), disk3.getState(), disk3.getSmartHealthState(), disk3.getSmartHealthStatus(),
                        disk3.getTemperatureState(), disk3.getTemperatureStatus(), disk3.getFirmwareVersion(), disk3.getModelNumber()));
        Nsm.Backplane backplane = run(new BackplanesRequest(a)).get(0);
        // Joining fields with spaces checks several getters in one assertion and shows all of them
        // in a failure message.
        assertEquals("Backplane 1 Normal pass", backplane.getName() + " " + backplane.getState() + " " + backplane.getStatus());
        assertEquals(Arrays.asList("Fan 1", "Fan 2"), map(run(new FansRequest(a)), Nsm.Fan::getName));
        assertEquals(Arrays.asList("CPU 1 41 pass", "System Board 30 pass"), map(run(new TemperaturesRequest(a)),
                t -> t.getTemperatureName() + " " + t.getTemperatureState() + " " + t.getTemperatureStatus()));
        assertEquals(Arrays.asList("VCore 1.21 pass", "+12V 12.05 pass"), map(run(new VoltagesRequest(a)),
                v -> v.getVoltageName() + " " + v.getVoltageState() + " " + v.getVoltageStatus()));
        assertEquals(Arrays.asList("Cache Battery 1 Charged pass"), map(run(new BatteriesRequest(a)),
                c -> c.getBatteryName() + " " + c.getBatteryState() + " " + c.getBatteryStatus()));
        // This request yields a single controller, not a list.
        Nsm.BootController controller = run(new BootControllerRequest(b));
        assertEquals("Boot Flash Controller 1.02 2.1 1.10 BFC-100 BFC2010A03", controller.getBootControllerName() + " "
                + controller.getBootControllerVersion() + " " + controller.getBootControllerDriver() + " "
                + controller.getBootControllerFirmware() + " " + controller.getBootControllerModel() + " "
                + controller.getBootControllerSerialNumber());
        assertEquals(Arrays.asList("Boot Flash 1 Active pass", "Boot Flash 2 Active pass"), map(run(new BootDeviceRequest(a)),
                d -> d.getDeviceName() + " " + d.getDeviceState() + " " + d.getDeviceStatus()));
        // Some requests return plain string lists, which are compared directly without map.
        assertEquals(Arrays.asList("Smart Array P410 6.40"), run(new FirmwareVersionsRequest(a)));
        assertEquals(Arrays.asList("md0 raid5 4"), map(run(new RaidRequest(a)),
                r -> r.getDeviceName() + " " + r.getRaidLevel() + " " + r.getRaidDiskNo()));
        assertEquals(Arrays.asList("hda hda 512 3907584 ide-disk 3876/16/63 disk SanDisk SDCFX-2048"), map(run(new IDERequest(a)),
                i -> i.getIdeDiskNumber() + " " + i.getIdeDriveName() + " " + i.getCache() + " " + i.getIdeCapacity() + " " + i.getDriver() + " "
                        + i.getGeometry() + " " + i.getMedia() + " " + i.getModel()));
        assertEquals(Arrays.asList("9650SE-4LPML", "BE9X 4.06.00.004", "FE9X 4.10.00.007"), run(new ThreeWareRequest(a)));
        assertEquals(Arrays.asList("NVRAM-512", "NV2010A02", "OK", "B2", "3.1", "1.4", "512 MB", "4.1 V"), run(new NvramRequest(a)));
        assertEquals(Arrays.asList("00:1f.2 SATA controller: Intel 82801JI", "05:00.0 RAID bus controller: Hewlett-Packard Smart Array G6"),
                run(new PciCtRequest(a)));
        assertEquals(Arrays.asList("md0 : active raid5 sdd[3] sdc[2] sdb[1] sda[0]"), map(run(new MdStatRequest(a)), MdStatRequest.MdStat::getMdstat));
        assertEquals(Arrays.asList("HP 81Q 8Gb FC HBA", "Online", "8 Gbit", "50014380029ad2a0"), run(new FibreChannelRequest(a)));
        // Node b has no fibre channel entries, and the result must be an empty list rather than
        // null, or isEmpty would throw.
        assertTrue(run(new FibreChannelRequest(b)).isEmpty());
        Nsm.ILO ilo = run(new ILORequest(a));
        assertEquals("iLO 2 2.05", ilo.getILOType() + " " + ilo.getFirmwareVersion());
    }

    @Test
    public void groupRequests() throws Exception {
        List<Nsm.Disk> disks = run(new DisksGroupRequest(b));
        assertEquals(Arrays.asList("Disk 1 pass", "Disk 2 pass", "Disk 3 fail", "Disk 4 pass"), map(disks, d -> d.getName() + " " + d.getStatus()));
        // Index 2 is Disk 3 again; the group request is checked here for serial number, capacity,
        // temperature and hot-removable fields.
        assertEquals("6SL1A003 600 35 true", disks.get(2).getSerialNumber() + " " + disks.get(2).getCapacity() + " "
                + disks.get(2).getTemperature() + " " + disks.get(2).isHotRemovable());
        Nsm.Backplane backplane = run(new BackplanesGroupRequest(a)).get(0);
        assertEquals("Backplane 1 1.86 BP2010A02 uidLed,driveIdLed", backplane.getName() + " " + backplane.getFirmwareVersion()
                + " " + backplane.getSerialNumber() + " " + backplane.getLedSupport());
        List<Nsm.Fan> fans = run(new FansGroupRequest(a));
        assertEquals(Arrays.asList("Fan 1 5400.0 1200.0 true", "Fan 2 5520.0 1200.0 true"),
                map(fans, f -> f.getName() + " " + f.getSpeed() + " " + f.getMinSpeed() + " " + f.isSpeedValid()));
        Nsm.Controller controller = run(new ControllersGroupRequest(a)).get(0);
        assertEquals("Smart Array P410 3.6.20 6.40 6.40 P410 PACCR9SYQ2A2", controller.getName() + " " + controller.getDriverVersion()
                + " " + controller.getBiosNumber() + " " + controller.getFirmwareVersion() + " " + controller.getModelNumber()
                + " " + controller.getSerialNumber());
    }

    @Test
    public void network() throws Exception {
        assertEquals(Arrays.asList("eth0 bnx2 5.2.3 NCSI 2.0.11", "eth1 bnx2 5.2.3 NCSI 2.0.11"), map(run(new NicListRequest(b)),
                n -> n.getInterfaceName() + " " + n.getDriverName() + " " + n.getFirmwareVersion()));
        // Only the number of routes is checked, not their contents.
        assertEquals(2, run(new RoutingListRequest(a)).size());
    }

    @Test
    public void snmpNtpAndTime() throws Exception {
        // Nodes a and b report different SNMP states, so both enum values are covered.
        assertEquals(SnmpStatusRequest.SNMPStatus.SNMP_STATE.EnabledAndRunning, run(new SnmpStatusRequest(a)));
        assertEquals(SnmpStatusRequest.SNMPStatus.SNMP_STATE.EnabledNotRunning, run(new SnmpStatusRequest(b)));
        assertEquals(Arrays.asList("public 127.0.0.0/8", "monitor 127.0.0.5"), map(run(new SnmpCommunityRequest(a)),
                c -> c.getCommunity() + " " + c.getAuthHosts()));
        assertEquals(Arrays.asList("127.0.0.5 v1", "traps.lab.local v2c"), map(run(new SNMPTrapRequest(a)),
                t -> t.getIpAddressOrHost() + " " + t.getVersion()));
        assertEquals(Arrays.asList("ntp1.lab.local true", "ntp2.lab.local false"), map(run(new NtpServersRequest(a)),
                n -> n.getServerId() + " " + n.isPrefered()));
        // Node b lists just one NTP server, against node a's two.
        assertEquals(1, run(new NtpServersRequest(b)).size());
        assertEquals("America/Denver", run(new NsmTimeRequest(a)).getTimeZone());
        // The zone list is only checked for one known entry, so it may hold any others.
        assertTrue(run(new TimeZonesRequest(a)).contains("Europe/London"));
    }

    @Test
    public void adminUsersAndGroups() throws Exception {
        // The operator's empty description leaves two spaces before its bracketed group list.
        assertEquals(Arrays.asList("admin Built-in administrator [Full_Administrator]", "operator  [View_Only_Administrator, Backup]"),
                map(run(new AdminUsersRequest(a)), u -> u.getAdminUserName() + " " + u.getDescription() + " " + u.getAdminGroupList()));
        // Backup has an empty description, hence the trailing space.
        assertEquals(Arrays.asList("Full_Administrator Manage everything", "View_Only_Administrator Read only", "Backup "),
                map(run(new AdminGroupsRequest(a)), g -> g.getGroupName() + " " + g.getGroupDescription()));
    }

    @Test
    public void driveIdLedAndDiskRemovalCheck() throws Exception {
        List<Nsm.DriveIdLed> leds = run(new DriveIdLedRequest(a));
        // One string per drive LED, support and then status; only the second LED is lit.
        assertEquals(Arrays.asList("true false", "true true", "true false", "true false"), map(leds, l -> l.getSupport() + " " + l.getStatus()));
        Properties disks = new Properties();
        disks.put("diskList", "1");
        // The same disk list gives opposite answers on the two nodes, so the answer comes from
        // each node's own data.
        assertEquals("OK:false", run(new WillDiskRemovalCauseFailureRequest(a, disks)));
        assertEquals("OK:true", run(new WillDiskRemovalCauseFailureRequest(b, disks)));
        // put replaces the value in the reused Properties; with the comma-separated list 0,1, node
        // a's answer turns from OK:false to OK:true.
        disks.put("diskList", "0,1");
        assertEquals("OK:true", run(new WillDiskRemovalCauseFailureRequest(a, disks)));
    }

    @Test
    public void launchUpgradeServer() throws Exception {
        Properties props = new Properties();
        props.put("ipAddress", "127.0.0.1");
        // invocationRequest is called by hand rather than through run, so the same launch object
        // stays available for several getResult calls below.
        LaunchUpgradeServer launch = new LaunchUpgradeServer(b, props);
        launch.invocationRequest();
        assertEquals(13850, launch.getResult().getPort());
        // The magic number is also the failure message, so a mismatch shows its value; it must
        // consist only of lowercase hex digits.
        assertTrue(launch.getResult().getMagicNumber(), launch.getResult().getMagicNumber().matches("[0-9a-f]+"));
        // A second launch on the same node must give a new magic number.
        assertFalse(run(new LaunchUpgradeServer(b, props)).getMagicNumber().equals(launch.getResult().getMagicNumber()));
    }
}
