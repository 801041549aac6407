package com.hp.lhn.hydra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.lhn.core.model.Nsm;
import com.hp.lhn.hydra.request.AdminGroupsRequest;
import com.hp.lhn.hydra.request.DiscoverRequest;
import com.hp.lhn.hydra.request.MgContainedNsmLogin;
import com.hp.lhn.hydra.request.NsmTimeRequest;
import com.hp.lhn.hydra.request.RoutingListRequest;
import com.hp.lhn.hydra.request.SnmpStatusRequest;
import com.hp.lhn.hydra.request.TimeZonesRequest;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Properties;

import org.junit.BeforeClass;
import org.junit.Test;

import storagenode.HydraServer;
import storagenode.StorageNode;

/** The framing, colon split and transform rules, and the parsers, against a node 127.0.0.9 whose data each test sets. */
public class HydraRulesTest {
    private static final Properties data = new Properties();

    @BeforeClass
    public static void startNode() throws Exception {
        // XOR is the transform the adapter's handshake accepts; transformHandshakeFailing swaps it
        // out to see the handshake refuse.
        data.put("transforms", "XOR");
        data.put("login.user", "admin");
        data.put("login.password", "admin");
        // The node serves over an SSL context built from stubs/storagenode.
        new HydraServer(InetAddress.getByName("127.0.0.9"), data, StorageNode.sslContext(new File("stubs/storagenode"))).start();
    }

    private static String get(HydraAdapter ha, String keyspec) throws IOException {
        // toString is overridden because it supplies the request text that is sent, here "get:"
        // followed by the keyspec.
        HydraAdapter.HydraStringResultInvocation invocation = ha.new HydraStringResultInvocation(HydraAdapter.HydraRequestCode.COMMAND) {
            @Override
            public String toString() {
                return "get:" + keyspec;
            }
        };
        invocation.invocationRequest();
        return invocation.getResult();
    }

    @Test
    public void framingAndColonSplit() throws Exception {
        // The value holds colons of its own and still comes back whole as a:b:c, so only the
        // separating colon is split off.
        data.put("/v/", "a:b:c");
        HydraAdapter ha = new HydraAdapter("127.0.0.9");
        try {
            assertEquals("a:b:c", get(ha, "/v/"));
            try {
                get(ha, "/none/");
                fail("an ERROR answer must not pass");
            } catch (HydraValidationException e) {
                assertTrue(e.toString(), e.toString().contains("The hydra result is: ERROR:"));
            }
            // A TRANSFORM invocation sending "Request transforms" gets an answer with no colon,
            // which fails with an IOException instead.
            HydraAdapter.HydraStringResultInvocation noColon = ha.new HydraStringResultInvocation(HydraAdapter.HydraRequestCode.TRANSFORM) {
                @Override
                public String toString() {
                    return "Request transforms";
                }
            };
            try {
                noColon.invocationRequest();
                fail("an answer without a colon must not pass");
            } catch (IOException e) {
                assertEquals("Expected a colon in the hydra response", e.getMessage());
            }
            Properties login = new Properties();
            login.put(HydraPropertyNames.USER_NAME, "admin");
            login.put(HydraPropertyNames.PASSWORD, "wrong");
            try {
                new MgContainedNsmLogin(ha, login).invocationRequest();
                fail("a wrong password must not log in");
            } catch (HydraValidationException e) {
                assertTrue(e.toString(), e.toString().contains("ERROR:Invalid user name or password"));
            }
            // After three failed answers the same connection still answers correctly, so each
            // failed answer was read through to its end.
            assertEquals("a:b:c", get(ha, "/v/")); // the connection stays in step
        } finally {
            ha.close();
        }
    }

    @Test
    public void transformHandshakeFailing() throws Exception {
        // With NONE, the handshake answer differs from what the adapter expects, and construction
        // itself throws.
        data.put("transforms", "NONE");
        try {
            new HydraAdapter("127.0.0.9").close();
            fail("the handshake must fail without XOR");
        } catch (HydraValidationException e) {
            assertTrue(e.toString(), e.toString().contains("actual = Response transforms NONE"));
        } finally {
            // Put back in finally so that later tests, in any order, can connect.
            data.put("transforms", "XOR");
        }
    }

    @Test
    public void parsers() throws Exception {
        data.put("/lhn/public/network/time/gettimezone/", "Europe/London");
        // Routes are split on '/' and fields on ','. The third route has two fields and is padded
        // with empty strings to five, and the empty piece after the last '/' yields no route.
        data.put("/lhn/public/network/routing/list/", "0.0.0.0,127.0.0.1,0.0.0.0,eth0,UG/127.0.0.0,0.0.0.0,255.0.0.0,eth1,U/127.1.0.0,0.0.0.0/");
        // Entries are split on ';' and come back sorted, with the Mars entry absent.
        data.put("/lhn/public/network/time/gettimezonelist/", "UTC; Mars/Olympus_Mons ;Asia/Tokyo;America/Denver");
        // Groups are split on ';' and fields on ':'.
        data.put("/lhn/public/security/admin/group/allgroupAttributes/",
                "Full:all:1:x:Storage,ads:Network,ads;Some:part:2:x:Storage,ad;Read:only:3:x:Storage,r:Network,ads");
        HydraAdapter ha = new HydraAdapter("127.0.0.9");
        try {
            // Truncated to seconds because the node reports whole seconds only. The time read must
            // lie between this moment and the moment after the call, both in UTC.
            LocalDateTime before = LocalDateTime.now(ZoneOffset.UTC).truncatedTo(ChronoUnit.SECONDS);
            NsmTimeRequest time = new NsmTimeRequest(ha);
            time.invocationRequest();
            Nsm.NsmTime t = time.getResult();
            // getMonth counts from zero, hence the + 1.
            LocalDateTime read = LocalDateTime.of(t.getYear(), t.getMonth() + 1, t.getDay(), t.getHour(), t.getMin(), t.getSec());
            assertTrue(read + " " + before, !read.isBefore(before) && !read.isAfter(LocalDateTime.now(ZoneOffset.UTC)));
            assertEquals("Europe/London", t.getTimeZone());

            RoutingListRequest routes = new RoutingListRequest(ha);
            routes.invocationRequest();
            assertEquals(Arrays.asList(Arrays.asList("0.0.0.0", "127.0.0.1", "0.0.0.0", "eth0", "UG"),
                    Arrays.asList("127.0.0.0", "0.0.0.0", "255.0.0.0", "eth1", "U"), Arrays.asList("127.1.0.0", "0.0.0.0", "", "", "")),
                    routes.getResult());

            // Both "dead but subsys locked" and "not running" map to EnabledNotRunning.
            String[][] words = { { "snmpd is disabled", "Disabled" }, { "snmpd dead but subsys locked", "EnabledNotRunning" },
                    { "snmpd is not running", "EnabledNotRunning" }, { "snmpd (pid 7) is running...", "EnabledAndRunning" } };
            for (String[] word : words) {
                data.put("/lhn/public/network/snmp/status/", word[0]);
                SnmpStatusRequest status = new SnmpStatusRequest(ha);
                status.invocationRequest();
                assertEquals(word[0], word[1], status.getResult().name());
            }

            TimeZonesRequest zones = new TimeZonesRequest(ha);
            zones.invocationRequest();
            assertEquals(Arrays.asList("America/Denver", "Asia/Tokyo", "UTC"), zones.getResult());

            AdminGroupsRequest groups = new AdminGroupsRequest(ha);
            groups.invocationRequest();
            // Full and Read can modify; Some cannot.
            assertEquals(Arrays.asList(true, false, true), Arrays.asList(groups.getResult().get(0).isModify(),
                    groups.getResult().get(1).isModify(), groups.getResult().get(2).isModify()));
            // An empty answer gives an empty list, not one blank group.
            data.put("/lhn/public/security/admin/group/allgroupAttributes/", "");
            AdminGroupsRequest noGroups = new AdminGroupsRequest(ha);
            noGroups.invocationRequest();
            assertEquals(0, noGroups.getResult().size());
        } finally {
            ha.close();
        }
    }

    @Test
    public void discoveryKeepsAFourPartVersion() throws Exception {
        data.put("/lhn/public/system/info/software/version/", "12.0.0.725");
        HydraAdapter ha = new HydraAdapter(new InetSocketAddress("127.0.0.9", DiscoverRequest.DISCOVER_PORT), 5000, true);
        DiscoverRequest discover = new DiscoverRequest(ha);
        discover.invocationRequest();
        ha.close();
        assertEquals("12.0.0.725", discover.getResult().getNsmVersion());
    }
}
