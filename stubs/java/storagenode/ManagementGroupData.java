/*
 * Stand-in for the management group database a storage node's manager keeps
 * (the SAN/iQ global database): read from group.json in the data folder, held
 * in memory, changed by requests such as new volume.
 */
package storagenode;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class ManagementGroupData {
    private final ObjectNode root;

    public ManagementGroupData(File dataDir) throws IOException {
        root = (ObjectNode) new ObjectMapper().readTree(new File(dataDir, "group.json"));
    }

    public synchronized ObjectNode root() {
        return root;
    }

    public synchronized List<String> addresses(String list) {
        List<String> addresses = new ArrayList<String>();
        for (JsonNode node : root.path(list)) {
            addresses.add(node.path("address").asText());
        }
        return addresses;
    }

    /** The entry of the named list with the given name, or null. */
    public synchronized JsonNode named(String list, String name) {
        for (JsonNode node : root.path(list)) {
            if (node.path("name").asText().equals(name)) {
                return node;
            }
        }
        return null;
    }

    public synchronized JsonNode withId(String list, long id) {
        for (JsonNode node : root.path(list)) {
            if (node.path("id").asLong() == id) {
                return node;
            }
        }
        return null;
    }

    public synchronized long sequenceNumber() {
        return root.path("sequenceNumber").asLong();
    }

    /** GDB version as the builders compare it: major * 0x01000000 + minor * 0x00010000. */
    public synchronized int gdbVersion() {
        String[] parts = root.path("gdbVersion").asText().split("\\.");
        return (Integer.parseInt(parts[0]) << 24) + (Integer.parseInt(parts[1]) << 16);
    }

    /** Adds a volume with its chain on the cluster's nodes; returns an error text or null. */
    public synchronized String addVolume(String name, long clusterId, int replica, long length,
            boolean thinProvision, String description) {
        JsonNode cluster = withId("clusters", clusterId);
        if (cluster == null) {
            return "Cluster " + clusterId + " does not exist";
        }
        if (name.length() == 0 || named("volumes", name) != null) {
            return "A volume named '" + name + "' already exists or the name is empty";
        }
        long id = nextId();
        ObjectNode volume = ((ArrayNode) root.path("volumes")).addObject();
        volume.put("id", id);
        volume.put("name", name);
        volume.put("cluster", cluster.path("name").asText());
        volume.put("length", length);
        volume.put("description", description);
        volume.put("replica", replica);
        volume.put("thinProvision", thinProvision);
        ObjectNode chain = volume.putObject("chain");
        chain.put("id", id + 1);
        chain.put("pagesWritten", 0);
        root.put("sequenceNumber", sequenceNumber() + 1);
        return null;
    }

    private long nextId() {
        long max = 0;
        for (JsonNode volume : root.path("volumes")) {
            max = Math.max(max, volume.path("chain").path("id").asLong());
            for (JsonNode snapshot : volume.path("snapshots")) {
                max = Math.max(max, snapshot.path("chain").path("id").asLong());
            }
        }
        return max + 1;
    }
}
