/*
 * Checks two paths over the nodes' CIM servers, which StandIn.ensureStarted() brings up once
 * before both tests. DenaliMockData must render /svmc/alarms as a JSON array for the group logged
 * in through 127.0.0.2. CIMConnection.pingCIMServer must answer true for a listening node given
 * the right password, and false otherwise.
 */
package com.hp.lhn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hp.lhn.core.model.ManagementGroups;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.BeforeClass;
import org.junit.Test;

import storagenode.StandIn;

/** Jobs 4 and 5 of issue 4: /svmc/alarms and the CIM ping, against the stand-in nodes' CIM servers. */
public class CimJobsTest {
    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.ensureStarted();
    }

    @Test
    public void denaliMockDataListsTheAlarmsAsJson() throws Exception {
        JsonNode alarms = new ObjectMapper().readTree(DenaliMockData.getJSON(
                ManagementGroups.get().loginAndGetManagementGroup("127.0.0.2", "admin", "admin"), "admin", "admin", "/svmc/alarms"));
        // Four alarms in all; indexes 2 and 3 also fix the order in which they are listed.
        assertEquals(4, alarms.size());
        assertEquals("80000302", alarms.get(2).get("strEventID").asText());
        assertEquals("CRITICAL", alarms.get(2).get("severityLevel").asText());
        assertEquals("Cluster-1", alarms.get(2).get("cluster").get("name").asText());
        assertEquals("Temperature on 'node-b' is 41 C.", alarms.get(3).get("standardMessage").asText());
    }

    @Test
    public void pingAnswersOnlyAListeningServerWithTheRightPassword() {
        assertTrue(new CIMConnection("127.0.0.2", "admin", "admin").pingCIMServer());
        assertTrue(new CIMConnection("127.0.0.3", "admin", "admin").pingCIMServer());
        // A wrong password and an address with no server both give false rather than an exception.
        assertFalse(new CIMConnection("127.0.0.2", "admin", "wrong").pingCIMServer());
        assertFalse(new CIMConnection("127.0.0.9", "admin", "admin").pingCIMServer());
    }
}
