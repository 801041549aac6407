/*
 * Stand-in for a SAN/iQ manager's encoder of the management group database
 * (message type 5) and of the statistics message (type 3), written from the
 * data in group.json at the GDB version the data names, field for field in the
 * order the console's builders read them at that version.
 */
package storagenode;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;

public class GdbEncoder {
    static final long PAGE_SIZE = 256 * 1024;
    private static final int V10 = 10 << 24, V11 = 11 << 24, V11_5 = (11 << 24) + (5 << 16);
    private static final int V12 = 12 << 24, V12_5 = (12 << 24) + (5 << 16);

    private final ManagementGroupData data;
    private final JsonNode root;
    private final int version;
    private final Wire w = new Wire();

    private GdbEncoder(ManagementGroupData data, int version) {
        this.data = data;
        this.root = data.root();
        this.version = version;
    }

    /** The management group database message at the data's GDB version. */
    public static byte[] database(ManagementGroupData data) {
        return database(data, data.gdbVersion());
    }

    public static byte[] database(ManagementGroupData data, int version) {
        synchronized (data) {
            return new GdbEncoder(data, version).encodeDatabase();
        }
    }

    private byte[] encodeDatabase() {
        String name = root.path("name").asText();
        w.b(ManagerServer.GLOBAL).i32(version).i32(version).i64(data.sequenceNumber()).str(name).md5(md5(name))
                .i64(System.currentTimeMillis()).i64(root.path("id").asLong()).i64(data.sequenceNumber());
        w.i32(root.path("managers").size());
        for (JsonNode m : root.path("managers")) {
            JsonNode nsm = data.named("nsms", m.path("name").asText());
            w.i64(m.path("id").asLong()).str(m.path("name").asText()).str(nsm.path("version").asText())
                    .md5(md5(m.path("name").asText())).str(nsm.path("serialNumber").asText())
                    .bool(false).bool(false).bool(true).md5(null)
                    .ipPort(m.path("address").asText(), ManagerServer.PORT).ints(version);
        }
        w.i32(root.path("nsms").size());
        for (JsonNode nsm : root.path("nsms")) {
            nsm(nsm);
        }
        w.i32(root.path("clusters").size());
        for (JsonNode cluster : root.path("clusters")) {
            cluster(cluster);
        }
        volumes();
        w.i32(0); // volume stack chains
        w.i32(0); // dbd clients
        w.i32(root.path("servers").size());
        for (JsonNode server : root.path("servers")) {
            server(server);
        }
        for (JsonNode server : root.path("servers")) {
            w.i32(0); // performance, one per server and without a count
        }
        w.i32(root.path("schedules").size());
        for (JsonNode schedule : root.path("schedules")) {
            schedule(schedule);
        }
        w.i32(0); // remote management groups
        w.i32(0); // remote copy infos
        w.i32(root.path("sites").size());
        for (JsonNode site : root.path("sites")) {
            w.i64(site.path("id").asLong()).str(site.path("name").asText()).str(site.path("description").asText())
                    .bool(site.path("primary").asBoolean()).i64(0).longs(nsmIds(site.path("nsms")));
        }
        w.bool(false).i64(0).i64(0).bool(false).i64(0).str("").str("").i64(0).b(0).i32(0)
                .str(root.path("iscsiTargetPrefix").asText());
        w.i32(root.path("servers").size());
        for (JsonNode server : root.path("servers")) {
            w.i64(server.path("volumeListId").asLong()).str(server.path("name").asText()).str("");
            if (version >= V12) {
                w.bool(false);
            }
        }
        w.i32(root.path("nsms").size()); // live entries: the nodes up
        for (JsonNode nsm : root.path("nsms")) {
            w.i64(nsm.path("id").asLong()).md5(md5(nsm.path("name").asText())).str(nsm.path("name").asText())
                    .ipPort(nsm.path("address").asText(), ManagerServer.PORT).str(nsm.path("serialNumber").asText());
        }
        w.b(0).s16(0).i64(0).i32(version);
        w.i32(0); // property entries
        w.i32(0).bool(false).bool(false);
        w.i32(0); // upgrade clients
        w.i64(0).i64(0).i64(0).i64(0).i64(0).i32(32).i64(0).i32(0).i64(0).i64(0).i32(0);
        if (version >= V10) {
            w.i32(0).raw(new byte[8]); // transport servers, target WWN
        }
        if (version >= V11) {
            w.i32(0).i64(0);
        }
        if (version >= V11_5) {
            w.bool(false);
        }
        return w.bytes();
    }

    private void nsm(JsonNode nsm) {
        String address = nsm.path("address").asText();
        w.i64(nsm.path("id").asLong()).str(nsm.path("name").asText()).str(nsm.path("version").asText()).str("")
                .bool(true).i64(1).b(3).bool(false).i32(1).i32(1).i32(0)
                .ipPort(address, ManagerServer.PORT).ipPort(address, 13842).ipPort(address, 13843).ipPort("0.0.0.0", 0)
                .i64(0).i64(0).i64(0).i64(0).i64(0).str(nsm.path("serialNumber").asText());
        w.i32(0); // device points
        w.i32(nsm.path("devices").size());
        List<Long> deviceIds = new ArrayList<Long>();
        for (JsonNode device : nsm.path("devices")) {
            deviceIds.add(device.path("id").asLong());
            w.i64(device.path("id").asLong()).str(device.path("name").asText()).bool(false).bool(false)
                    .i64(device.path("length").asLong()).i64(device.path("numPages").asLong()).s16(1).s16(1).b(1);
        }
        w.i32(1).i64(deviceGroupId(nsm)).str(nsm.path("name").asText() + " devices").longs(toArray(deviceIds));
        w.i32(0).str("").str(nsm.path("hostName").asText());
        if (version >= V10) {
            w.i64(0);
        }
        if (version >= V11) {
            w.b(1).i32(1);
        }
        if (version >= V12) {
            w.str("").b(0).bool(false).bool(false).bool(false).bool(false).bool(false);
        }
    }

    private void cluster(JsonNode cluster) {
        long totalPages = 0, usedPages = 0, volumesLength = 0;
        for (JsonNode nsmName : cluster.path("nsms")) {
            for (JsonNode device : data.named("nsms", nsmName.asText()).path("devices")) {
                totalPages += device.path("numPages").asLong();
                usedPages += device.path("pagesUsed").asLong();
            }
        }
        for (JsonNode volume : root.path("volumes")) {
            if (volume.path("cluster").asText().equals(cluster.path("name").asText())) {
                volumesLength += volume.path("length").asLong();
            }
        }
        w.i64(cluster.path("id").asLong()).str(cluster.path("name").asText());
        w.i32(cluster.path("nsms").size());
        for (JsonNode nsmName : cluster.path("nsms")) {
            JsonNode nsm = data.named("nsms", nsmName.asText());
            w.i64(nsm.path("id").asLong()).i64(deviceGroupId(nsm));
            if (version < V12_5) {
                w.bool(false);
            }
        }
        if (version < V12_5) {
            w.i64(0);
        }
        w.str(cluster.path("description").asText());
        if (version < V12_5) {
            w.i64(0);
        }
        w.bool(false).i32(cluster.path("vips").size());
        for (JsonNode vip : cluster.path("vips")) {
            w.ip(vip.path("ip").asText()).ip(vip.path("mask").asText()).i64(0).b(0).md5(null).str("").i64(0);
        }
        w.i32(cluster.path("nsms").size());
        for (JsonNode nsmName : cluster.path("nsms")) {
            w.str(data.named("nsms", nsmName.asText()).path("serialNumber").asText());
        }
        w.i64(totalPages).i64(totalPages - usedPages).i64(volumesLength).i64(totalPages).i64(totalPages * 9 / 10)
                .i64(0).i64(0).bool(false).bool(false);
        if (version >= V11) {
            w.bool(false);
        }
        if (version >= V11_5) {
            w.bool(false).bool(false).i32(90).i32(95);
        }
    }

    /** Each volume as its stack and chain, then each snapshot as its stack and chain below it. */
    private void volumes() {
        int count = 0;
        for (JsonNode volume : root.path("volumes")) {
            count += 2 + 2 * volume.path("snapshots").size();
        }
        w.i32(count);
        for (JsonNode volume : root.path("volumes")) {
            JsonNode cluster = data.named("clusters", volume.path("cluster").asText());
            JsonNode snapshots = volume.path("snapshots");
            long below = snapshots.size() > 0 ? snapshots.get(0).path("id").asLong() : 0;
            stack(volume, volume, cluster, false);
            chain(volume, volume.path("chain"), cluster, below);
            for (int i = 0; i < snapshots.size(); i++) {
                below = i + 1 < snapshots.size() ? snapshots.get(i + 1).path("id").asLong() : 0;
                stack(snapshots.get(i), volume, cluster, true);
                chain(volume, snapshots.get(i).path("chain"), cluster, below);
            }
        }
    }

    private void properties(long id, long childId, boolean readOnly) {
        w.i64(id).i64(childId).i64(System.currentTimeMillis()).i64(0).i64(0).i32(0).i64(0).i64(0).b(0).md5(null)
                .str("").i64(0).i32(0).i32(0).i32(0).bool(readOnly).bool(false).bool(false).bool(false);
    }

    private void stack(JsonNode entry, JsonNode volume, JsonNode cluster, boolean snapshot) {
        long id = entry.path("id").asLong();
        long length = volume.path("length").asLong();
        boolean thin = volume.path("thinProvision").asBoolean();
        long written = entry.path("chain").path("pagesWritten").asLong() * PAGE_SIZE;
        int replica = volume.path("replica").asInt(1);
        properties(id, entry.path("chain").path("id").asLong(), snapshot);
        w.b(1).str(entry.path("name").asText()).i64(cluster.path("id").asLong()).i32(replica).i64(length)
                .i64(thin ? written : length).i64(length).i64(length).i64(thin ? 0 : length).i64(thin ? 0 : length)
                .i64(0).bool(thin).bool(false).str("").str(entry.path("description").asText());
        JsonNode servers = snapshot ? root.path("none") : volume.path("servers");
        w.i32(servers.size());
        for (JsonNode access : servers) {
            if (version >= V10) {
                w.i64(access.path("lun").asLong());
            } else {
                w.i32(1).i64(access.path("lun").asLong());
            }
            w.bool(true).bool(access.path("write").asBoolean()).bool(false)
                    .i64(data.named("servers", access.path("server").asText()).path("volumeListId").asLong());
        }
        long scheduleId = 0;
        for (JsonNode schedule : root.path("schedules")) {
            if (!snapshot && schedule.path("volume").asText().equals(volume.path("name").asText())) {
                scheduleId = schedule.path("id").asLong();
            }
        }
        w.i32(0).i64(scheduleId).bool(false).i64(0).i64(0).str("")
                .md5(null).i64(0).str("").str("").i64(0).b(0).i32(0).i32(0).i64(0).i64(0).i64(0).i32(0).i32(0)
                .i64(0).i64(0).i64(0).str("").i64(0).str("").bool(false).i64(0).i64(0).i32(0);
        w.i32(0); // persistent reservations
        w.i32(cluster.path("nsms").size()).str("")
                .str(root.path("iscsiTargetPrefix").asText() + ":" + root.path("name").asText().toLowerCase() + ":"
                        + id + ":" + entry.path("name").asText())
                .i64(0).i64(0).i64(0).b(0).i32(0).b(0).bool(true).bool(false).bool(true).i64(0).i32(32).i32(0)
                .b(0).b(0).i32(0).i32(0).bool(true).b(0).i64(0).i64(0).i32(0).i64(0);
        if (version >= V10) {
            w.i32(0).i64(0).b(0).i64(0).i64(0).b(0);
        }
        if (version >= V11) {
            w.bool(false).b(0).bool(false);
        }
        if (version >= V12) {
            w.i32(0); // nexuses
        }
    }

    private void chain(JsonNode volume, JsonNode chain, JsonNode cluster, long childId) {
        int replica = volume.path("replica").asInt(1);
        properties(chain.path("id").asLong(), childId, false);
        w.b(0).bool(false).bool(true).i32(0).i32(0).i32(0).i32(0).bool(false).i32(replica);
        if (version >= V11) {
            w.bool(false);
        }
        int stores = cluster.path("nsms").size();
        w.i32(stores).i32(32).i32(0).i64(volume.path("length").asLong()).i64(volume.path("length").asLong())
                .i64(volume.path("length").asLong()).i32(stores);
        for (JsonNode nsmName : cluster.path("nsms")) {
            JsonNode nsm = data.named("nsms", nsmName.asText());
            w.i64(volume.path("length").asLong() * replica / stores).i64(nsm.path("id").asLong()).b(4).bool(false)
                    .longs(nsm.path("devices").get(0).path("id").asLong());
        }
    }

    private void server(JsonNode server) {
        w.i64(server.path("id").asLong()).str(server.path("name").asText()).str(server.path("description").asText())
                .bool(false).bool(false).i32(1).ip(server.path("ip").asText()).ip("255.255.255.255")
                .bool(true).bool(false).bool(false).bool(false).i32(0)
                .i64(server.path("volumeListId").asLong()).str(server.path("name").asText())
                .str(server.path("iqn").asText()).str("").str("").str("").bool(true)
                .i64(data.named("sites", server.path("site").asText()).path("id").asLong())
                .bool(false).str("").i64(0).bool(false).bool(false).bool(false).i64(0).i64(0);
        if (version >= V12) {
            w.bool(false);
        }
    }

    private void schedule(JsonNode schedule) {
        w.i64(schedule.path("id").asLong()).str(schedule.path("name").asText()).b(0).bool(false).i64(1).i64(0)
                .i64(0).i64(0).str(schedule.path("description").asText()).i64(schedule.path("start").asLong())
                .i64(schedule.path("recurSeconds").asLong())
                .i64(data.named("volumes", schedule.path("volume").asText()).path("id").asLong())
                .i32(0).b(0).i64(schedule.path("retainMax").asLong()).i64(0).str("")
                .i64(0).i64(0).str("").i64(0).i64(0).str("").i64(0).i64(0).bool(false).bool(false).b(0).longs();
    }

    /** The statistics message: a row per node device, a row per volume chain and store. */
    public static byte[] statistics(ManagementGroupData data) {
        synchronized (data) {
            JsonNode root = data.root();
            Wire w = new Wire();
            w.b(ManagerServer.STATISTICS).i64(data.sequenceNumber()).i32(data.gdbVersion()).i64(System.currentTimeMillis());
            columns(w, "storeId", "deviceId", "len", "pagesTotal", "pagesUsed");
            int rows = 0;
            for (JsonNode nsm : root.path("nsms")) {
                rows += nsm.path("devices").size();
            }
            w.i32(rows);
            for (JsonNode nsm : root.path("nsms")) {
                for (JsonNode device : nsm.path("devices")) {
                    w.i64(nsm.path("id").asLong()).i64(device.path("id").asLong()).i64(device.path("length").asLong())
                            .i64(device.path("numPages").asLong()).i64(device.path("pagesUsed").asLong());
                }
            }
            w.i32(11);
            for (String column : new String[] {"storeId", "volumeId", "totalPages", "pagesToResync", "validResyncData",
                    "numTiers", "tierPages", "tierReads", "tierWrites", "tierMigrations", "totalNonPhysPages"}) {
                w.str(column).b(column.equals("validResyncData") ? 1 : 4);
            }
            List<JsonNode[]> chainStores = new ArrayList<JsonNode[]>();
            for (JsonNode volume : root.path("volumes")) {
                List<JsonNode> chains = new ArrayList<JsonNode>();
                chains.add(volume.path("chain"));
                for (JsonNode snapshot : volume.path("snapshots")) {
                    chains.add(snapshot.path("chain"));
                }
                for (JsonNode chain : chains) {
                    for (JsonNode nsmName : data.named("clusters", volume.path("cluster").asText()).path("nsms")) {
                        chainStores.add(new JsonNode[] {chain, data.named("nsms", nsmName.asText())});
                    }
                }
            }
            w.i32(chainStores.size());
            for (JsonNode[] chainStore : chainStores) {
                long pages = chainStore[0].path("pagesWritten").asLong();
                w.i64(chainStore[1].path("id").asLong()).i64(chainStore[0].path("id").asLong()).i64(pages).i64(0)
                        .b(1).i64(1).i64(pages).i64(pages * 3).i64(pages).i64(0).i64(0);
            }
            return w.bytes();
        }
    }

    private static void columns(Wire w, String... names) {
        w.i32(names.length);
        for (String name : names) {
            w.str(name).b(4);
        }
    }

    private long deviceGroupId(JsonNode nsm) {
        return nsm.path("id").asLong() + 1000;
    }

    private long[] nsmIds(JsonNode names) {
        List<Long> ids = new ArrayList<Long>();
        for (JsonNode name : names) {
            ids.add(data.named("nsms", name.asText()).path("id").asLong());
        }
        return toArray(ids);
    }

    private static long[] toArray(List<Long> list) {
        long[] array = new long[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }

    static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception x) {
            throw new IllegalStateException(x);
        }
    }
}
