/*
 * Parses group databases that GdbEncoder builds from the data under stubs/storagenode at several
 * format versions, and checks the model ManagementGroupBuilder produces. The version decides which
 * parts are present, so the builder must read each part only at its version and stop exactly at
 * the last byte. The other tests check how volume stacks, chains, servers and schedules are linked
 * in the parsed model.
 */
package com.hp.lhn.core.builder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hp.lhn.core.ByteConverter;
import com.hp.lhn.core.model.ManagementGroup;
import com.hp.lhn.core.model.Server;
import com.hp.lhn.core.model.VolumeChain;
import com.hp.lhn.core.model.VolumeStack;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import storagenode.GdbEncoder;
import storagenode.ManagementGroupData;

/** The rules the database parse rests on, over databases the stand-in encodes from its data. */
public class ManagementGroupBuilderTest {
    /**
     * The major number sits in the top byte and the minor one in the next byte: 12.5 is (12 << 24)
     * + (5 << 16) = 0x0C050000.
     */
    private static final int V9_5 = (9 << 24) + (5 << 16), V10 = 10 << 24, V11 = 11 << 24,
            V11_5 = (11 << 24) + (5 << 16), V12 = 12 << 24, V12_5 = (12 << 24) + (5 << 16);

    private static ManagementGroupBuilder parse(byte[] database) throws Exception {
        ManagementGroupBuilder builder = new ManagementGroupBuilder(database, "admin", "admin");
        // parse() runs before getModelObject or getNextByteIndex is read.
        builder.parse();
        return builder;
    }

    private static byte[] database(int version) throws Exception {
        return GdbEncoder.database(new ManagementGroupData(new File("stubs/storagenode")), version);
    }

    @Test
    public void versionGatedPartsAreReadAtTheirVersionOnly() throws Exception {
        for (int version : new int[] {V9_5, V10, V11, V11_5, V12, V12_5}) {
            byte[] database = database(version);
            ManagementGroupBuilder builder = parse(database);
            ManagementGroup mg = builder.getModelObject();
            // A next byte index equal to the length shows that every byte was consumed, no more
            // and no fewer. The message shows the version in hex, for example c050000 for 12.5.
            assertEquals("whole message read at " + Integer.toHexString(version), database.length,
                    builder.getNextByteIndex());
            // Tiers are read from 11.0 on, and the soft threshold from 11.5 on; older versions
            // keep 0.
            assertEquals(version >= V11 ? 1 : 0, mg.getNsmForId(201).getNumTiers());
            assertEquals(version >= V11_5 ? 90 : 0, mg.getClusterForId(401).getSoftThresholdPercent());
            assertEquals(1, ((VolumeStack) mg.getVolumeForId(501)).getVolumeServerAssociations().get(0).getLunId());
            assertEquals("Cluster-1", mg.getClusterForId(401).getName());
            assertEquals(202, mg.getClusterForId(401).getStoreReferences().get(1).getId());
            assertEquals(2, mg.getServerPerformances().size());
            assertEquals("iqn.2003-10.com.lefthandnetworks", mg.getIscsiTargetPrefix());
        }
        // a 11.0 database announced as 12.0 is read with the 12.0 parts and no longer lines up
        byte[] database = database(V11);
        // Overwrites the four bytes starting at index 1 with the 12.0 value, so the builder
        // expects the 12.0 parts.
        System.arraycopy(ByteConverter.convertIntToBytes(V12), 0, database, 1, 4);
        try {
            assertFalse(parse(database).getNextByteIndex() == database.length);
        } catch (Exception | AssertionError x) {
            // misread as well
        }
    }

    @Test
    public void volumeStacksAndVolumeChainsByVolumeType() throws Exception {
        ManagementGroup mg = parse(database(V12)).getModelObject();
        VolumeStack stack = (VolumeStack) mg.getVolumeForId(501);
        assertEquals("vol-db", stack.getName());
        assertEquals(107374182400L, stack.getLength());
        assertEquals(502, stack.getChildId());
        VolumeChain chain = (VolumeChain) mg.getVolumeForId(502);
        // The chain carries no name of its own; name, length and child id are read from the stack.
        assertNull(chain.getName());
        assertEquals(2, chain.getReplica());
        assertEquals(2, chain.getStoreReferences().size());
        // The store reference for node 202 lists the single device 302.
        assertArrayEquals(new long[] {302}, chain.getStoreReference(202).getDeviceIds());

        VolumeStack snapshot = (VolumeStack) mg.getVolumeForId(513);
        assertTrue(snapshot.isReadOnly());
        // Snapshot 513 is the child of chain 512, so it is not a top volume, and the top-level
        // list holds only vol-db and vol-web, in that order.
        assertEquals(513, ((VolumeChain) mg.getVolumeForId(512)).getChildId());
        assertFalse(mg.isTopVolume(513));
        List<String> top = new ArrayList<String>();
        for (VolumeStack volume : mg.getTopLevelVolumes()) {
            top.add(volume.getName());
        }
        assertEquals(Arrays.asList("vol-db", "vol-web"), top);
    }

    @Test
    public void volumesLinkToTheirServersAndSchedules() throws Exception {
        ManagementGroup mg = parse(database(V12)).getModelObject();
        VolumeStack db = (VolumeStack) mg.getVolumeForId(501);
        VolumeStack web = (VolumeStack) mg.getVolumeForId(511);
        assertEquals(Arrays.asList("esx-01", "esx-02"), names(db.getServers()));
        assertEquals(Arrays.asList("esx-02"), names(web.getServers()));
        assertEquals(702, web.getVolumeServerAssociations().get(0).getServerId());
        // A volume without servers or schedules gives null, not an empty list.
        assertNull(((VolumeStack) mg.getVolumeForId(513)).getServers());
        assertEquals(1, db.getSchedules().size());
        assertEquals("vol-db-nightly", db.getSchedules().get(0).getName());
        assertNull(web.getSchedules());
    }

    /**
     * Keeps the list order, so the comparisons check the order of the servers as well.
     */
    private static List<String> names(List<Server> servers) {
        List<String> names = new ArrayList<String>();
        for (Server server : servers) {
            names.add(server.getName());
        }
        return names;
    }
}
