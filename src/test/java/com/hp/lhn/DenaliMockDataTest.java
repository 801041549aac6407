package com.hp.lhn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.lhn.core.model.ManagementGroup;
import com.hp.lhn.core.model.ManagementGroups;

import java.io.File;
import java.net.MalformedURLException;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.BeforeClass;
import org.junit.Test;

import storagenode.StandIn;

/** Job 2: the JSON query over the group the stand-in manager sends. */
public class DenaliMockDataTest {
    /**
     * Set once in login() before any test runs, and shared by all tests.
     */
    private static ManagementGroup mg;

    @BeforeClass
    public static void login() throws Exception {
        StandIn.ensureStarted();
        mg = ManagementGroups.get().loginAndGetManagementGroup("127.0.0.2", "admin", "admin");
    }

    /**
     * Parses the string getJSON returns, so every call through this helper also checks that the
     * output is valid JSON.
     */
    private static JsonNode json(String uri) throws Exception {
        return new ObjectMapper().readTree(DenaliMockData.getJSON(mg, "admin", "admin", uri));
    }

    @Test
    public void mainPrintsTheJsonAndEnds() throws Exception {
        File out = File.createTempFile("denali", ".txt");
        // Starts a new JVM from this JVM's java binary, with its class path and trust store
        // properties, so the child can open the same SSL connections. The arguments are address,
        // user, password and URI, and output and errors both go to the temp file.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djavax.net.ssl.trustStore=" + System.getProperty("javax.net.ssl.trustStore"),
                "-Djavax.net.ssl.trustStorePassword=" + System.getProperty("javax.net.ssl.trustStorePassword"), "-cp",
                System.getProperty("java.class.path"), DenaliMockData.class.getName(), "127.0.0.2", "admin", "admin",
                "/svmc/sites").redirectErrorStream(true).redirectOutput(out).start();
        // waitFor returns false when main has not exited within 40 seconds, and that fails the
        // test.
        assertTrue("DenaliMockData did not end", process.waitFor(40, TimeUnit.SECONDS));
        String printed = new String(Files.readAllBytes(out.toPath()));
        out.delete();
        // The printed text doubles as the assertion message, so a failure shows what main wrote.
        assertTrue(printed, printed.contains("[{\"id\":801,\"name\":\"Site-A\",\"description\":\"main data center\""));
    }

    @Test
    public void resourcesAsJson() throws Exception {
        JsonNode group = json("/svmc/managementGroup").get(0);
        assertEquals("LabGroup", group.get("name").asText());
        assertEquals(2, group.get("nsms").size());
        assertEquals("node-b", group.get("managers").get(1).get("name").asText());

        JsonNode volumes = json("/svmc/volumes");
        // The count is only bounded below, so volumes added to the same group elsewhere do not
        // break the check.
        assertTrue(volumes.size() >= 3);
        assertEquals("vol-db", volumes.get(0).get("name").asText());
        assertEquals("esx-02", volumes.get(0).get("servers").get(1).get("name").asText());

        // A comma-separated list after the resource type selects volumes by name: two names give
        // two objects, and the second is the read-only snapshot.
        JsonNode named = json("/svmc/volumes/vol-web,vol-web_SS_1");
        assertEquals(2, named.size());
        assertEquals("vol-web_SS_1", named.get(1).get("name").asText());
        assertTrue(named.get(1).get("properties").get("readOnly").asBoolean());

        JsonNode clusters = json("/svmc/clusters");
        assertEquals("Cluster-1", clusters.get(0).get("name").asText());
        assertEquals("CZJ2010A03", clusters.get(0).get("iSerialNumbers").get(1).asText());

        JsonNode servers = json("/svmc/servers");
        assertEquals(2, servers.size());
        assertEquals("iqn.1998-01.com.vmware:esx-01", servers.get(0).get("iqnName").asText());
        assertEquals(801, servers.get(0).get("siteId").asLong());

        JsonNode sites = json("/svmc/sites");
        assertEquals("Site-A", sites.get(0).get("name").asText());
        assertEquals(202, sites.get(0).get("moduleIds").get(1).asLong());
    }

    @Test
    public void fieldsFilterAndMalformedUri() throws Exception {
        // servers[name] keeps only name inside each nested server. Comparing the whole toString
        // also fixes the field order and the absence of every other field.
        JsonNode filtered = json("/svmc/volumes/vol-db?fields=name,length,servers[name]");
        assertEquals("[{\"name\":\"vol-db\",\"length\":107374182400,\"servers\":[{\"name\":\"esx-01\"},{\"name\":\"esx-02\"}]}]",
                filtered.toString());
        try {
            // /svmc names a namespace but no plural resource, so it must throw.
            json("/svmc");
            fail();
        } catch (MalformedURLException x) {
            assertEquals("Expected a URL path of the form: /{namespace}/{plural resource}", x.getMessage());
        }
    }
}
