/*
 * Drives LocalRequestHandler's get, post and delete calls by request name, with RequestProperties
 * built by props. The read test checks the seeded store's volumes, servers, nodes, clusters and
 * server-volume associations field by field. The write test creates, changes and deletes its own
 * volume, lrhVol, so the other tests see only the seeded data whatever order JUnit runs them in.
 * volume() re-reads the full list after each write to see its effect, and failures show either as
 * "-1" from postRequest or as exceptions.
 */
package com.hp.lhn.core.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.hp.lhn.core.model.Cluster;
import com.hp.lhn.core.model.Nsm;
import com.hp.lhn.core.model.Server;
import com.hp.lhn.core.model.VolumeServerAssociation;
import com.hp.lhn.core.model.VolumeStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** LocalRequestHandler against the stand-in CBL libraries and the store seeded from stubs/cbl/cbl-store.txt. */
@SuppressWarnings("unchecked")
public class LocalRequestHandlerTest {
    private final LocalRequestHandler handler = new LocalRequestHandler();

    /**
     * Takes alternating keys and values and wraps each value in a one-element list; an odd count
     * throws ArrayIndexOutOfBoundsException when it reaches for the missing value.
     */
    static RequestProperties props(String... keysAndValues) {
        RequestProperties props = new RequestProperties();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            props.put(keysAndValues[i], Arrays.asList(keysAndValues[i + 1]));
        }
        return props;
    }

    /**
     * Fetches the whole volume list on every call and scans it by name. It returns null when no
     * volume matches, which the delete and failed-create checks rely on.
     */
    private VolumeStack volume(String name) {
        for (VolumeStack v : (List<VolumeStack>) handler.getRequest(RequestHandler.GET_VOLUMES_REQUEST, props())) {
            if (name.equals(v.getName())) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void getsVolumesServersNsmsClustersAndAssociations() {
        VolumeStack vol2 = volume("vol2");
        // The fields are, in order: id, description, length in bytes, replica count, auto-grow
        // size in bytes and thin provisioning. 5368709120 is 5 × 1073741824.
        assertEquals("52 Log volume 5368709120 2 536870912 true", vol2.getId() + " " + vol2.getDescription() + " " + vol2.getLength()
                + " " + vol2.getReplica() + " " + vol2.getAutoGrow() + " " + vol2.isThinProvision());
        List<String> got = new ArrayList<String>();
        for (Server s : (List<Server>) handler.getRequest(RequestHandler.GET_SERVERS_REQUEST, props())) {
            got.add(s.getId() + " " + s.getName() + " " + s.getVolumeListId() + " " + s.getIqnName());
        }
        assertEquals("[31 host1 41 iqn.1991-05.com.microsoft:host1, 32 host2 42 iqn.1994-05.com.redhat:host2]", got.toString());
        got.clear();
        for (Nsm n : (List<Nsm>) handler.getRequest(RequestHandler.GET_NSMS_REQUEST, props())) {
            got.add(n.getName() + " " + n.getSerialNumber());
        }
        assertEquals("[node2 SN0000002, node3 SN0000003]", got.toString());
        got.clear();
        for (Cluster c : (List<Cluster>) handler.getRequest(RequestHandler.GET_CLUSTERS_REQUEST, props())) {
            got.add(c.getId() + " " + c.getName() + " " + c.getTotalManagedSpace() + " " + c.getAllVolumesLength());
        }
        assertEquals("[11 cluster1 1073741824000 536870912000]", got.toString());
        got.clear();
        for (Server s : (List<Server>) handler.getRequest(RequestHandler.GET_VOLUMES_SERVERS_REQUEST, props())) {
            for (VolumeServerAssociation a : s.getVolumeAssociations()) {
                got.add(s.getName() + " " + a.getVolume().getName() + " r=" + a.isRead() + " w=" + a.isWrite());
            }
        }
        // One entry per server and volume pair: host1 may write vol1 but only read vol2, and host2
        // also reads vol2.
        assertEquals("[host1 vol1 r=true w=true, host1 vol2 r=true w=false, host2 vol2 r=true w=false]", got.toString());
    }

    @Test(expected = IllegalStateException.class)
    public void unknownGetRequestIsRejected() {
        handler.getRequest("noSuchRequest", props());
    }

    @Test
    public void createsModifiesAndDeletesAVolume() {
        // A successful create returns an empty string, and a length of "20" is stored as 20971520
        // bytes, that is 20 × 1048576.
        assertEquals("", handler.postRequest(RequestHandler.CREATE_VOLUME_REQUEST,
                props("volumeName", "lrhVol", "clusterId", "11", "description", "made", "nReplica", "2", "length", "20")));
        VolumeStack v = volume("lrhVol");
        assertEquals("made 20971520 2", v.getDescription() + " " + v.getLength() + " " + v.getReplica());
        // Only the description is given, so the id and the length must come through the modify
        // unchanged.
        assertEquals("", handler.postRequest(RequestHandler.MODIFY_VOLUME_REQUEST, props("volumeName", "lrhVol", "description", "changed")));
        VolumeStack modified = volume("lrhVol");
        assertEquals(v.getId() + " changed 20971520", modified.getId() + " " + modified.getDescription() + " " + modified.getLength());
        // Delete goes by numeric id, which is read back from the listing because create does not
        // return it.
        handler.deleteRequest(RequestHandler.DELETE_VOLUME_REQUEST, props("id", Long.toString(v.getId())));
        assertNull(volume("lrhVol"));
    }

    @Test
    public void createWithoutClusterAddsNoVolume() {
        // Without clusterId the create answers "-1" and stores nothing; a modify naming a volume
        // that does not exist answers "-1" as well.
        assertEquals("-1", handler.postRequest(RequestHandler.CREATE_VOLUME_REQUEST, props("volumeName", "noClusterVol", "description", "x")));
        assertNull(volume("noClusterVol"));
        assertEquals("-1", handler.postRequest(RequestHandler.MODIFY_VOLUME_REQUEST, props("volumeName", "noSuchVolume", "description", "x")));
    }

    @Test(expected = IllegalArgumentException.class)
    public void deleteWithoutIdIsRejected() {
        // A name alone is not enough for delete; the missing id raises IllegalArgumentException.
        handler.deleteRequest(RequestHandler.DELETE_VOLUME_REQUEST, props("volumeName", "vol1"));
    }
}
