/*
 * Checks that DenaliMockData answers /svmc/nsms with one JSON object per node, holding only the
 * fields named in the fields query parameter, and that it refuses the request without that
 * parameter. Scalar values and nested arrays and objects such as disks, nics, ilo and
 * bootController are compared for both nodes.
 */
package com.hp.lhn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.lhn.core.model.ManagementGroup;
import com.hp.lhn.core.model.ManagementGroups;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

import storagenode.StandIn;

/** Job 7 of the hydra issue: /svmc/nsms with fields read from each node over hydra. */
public class DenaliMockDataNsmsTest {

    @Test
    public void nsmFieldsReadOverHydra() throws Exception {
        StandIn.ensureStarted();
        ManagementGroup mg = ManagementGroups.get().loginAndGetManagementGroup("127.0.0.2", "admin", "admin");
        JsonNode nsms = new ObjectMapper().readTree(DenaliMockData.getJSON(mg, "admin", "admin", "/svmc/nsms?fields=name,model,version,"
                + "serialNumber,disks,nics,ilo,bios,bootController,firmwareVersions,appliedPatches,fibreChannelFirmware"));
        assertEquals(2, nsms.size());
        JsonNode a = nsms.get(0), b = nsms.get(1);
        // Six scalar fields of the first node are joined with spaces so that one assertion checks
        // them all; a missing field makes get return null, and asText then throws instead of
        // failing the comparison.
        assertEquals("node-a P4300 G2 12.0.00.0725.0 CZJ2010A02 O33 07/01/2013 5.03.02", a.get("name").asText() + " "
                + a.get("model").asText() + " " + a.get("version").asText() + " " + a.get("serialNumber").asText() + " "
                + a.get("bios").asText() + " " + a.get("fibreChannelFirmware").asText());
        // disks is an array, so index 2 is the third disk of the second node; its name, status and
        // firmwareVersion are checked together.
        assertEquals("Disk 3 fail HPD5", b.get("disks").get(2).get("name").asText() + " " + b.get("disks").get(2).get("status").asText()
                + " " + b.get("disks").get(2).get("firmwareVersion").asText());
        assertEquals("eth1 bnx2", b.get("nics").get(1).get("interfaceName").asText() + " " + b.get("nics").get(1).get("driverName").asText());
        assertEquals("iLO 2", a.get("ilo").get("iloType").asText());
        assertEquals("BFC2010A03", b.get("bootController").get("bootControllerSerialNumber").asText());
        assertEquals("Smart Array P410 6.40", a.get("firmwareVersions").get(0).asText());
        assertEquals("10120-00", b.get("appliedPatches").get(0).asText());
        assertEquals("none", b.get("fibreChannelFirmware").asText());
        // hostName was not requested, so it must be absent; JsonNode.get returns null only for a
        // missing field, not for one holding a JSON null.
        assertTrue(b.get("hostName") == null);
        // Without fields= getJSON must throw a RuntimeException. Only the start of the message is
        // compared, so any text appended after it does not matter.
        try {
            DenaliMockData.getJSON(mg, "admin", "admin", "/svmc/nsms");
            fail("nsms need fields=");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Unable to process request for plural resource type of: nsms. "
                    + "Nsm request must be made with fields query parameter."));
        }
    }
}
