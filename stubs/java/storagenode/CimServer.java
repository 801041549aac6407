/*
 * Stand-in for the CIM server (WBEM, https port 5989) of an HP StoreVirtual
 * storage node. It answers the stubs/ sblim CIM client (org.sblim.wbem) in
 * that client's wire format (see org.sblim.wbem.client.CIMClient), on each
 * node's loopback address (group.json), from the data file alarms.txt:
 * - enumerateInstanceNames of LHN_AlertAndEventLog and
 *   LHN_PerformanceStatisticsService: that class's one instance path;
 * - LHN_AlertAndEventLog.GetRecords(OptionArray): the first page of the
 *   records of the nodes NsmIpAddresses lists (else of this node), as out-argument
 *   0; the return value is 1, with an IterationIdentifier as out-argument 1,
 *   while more remain, else 0. GetNextRecords(OptionArray, IterationIdentifier):
 *   the next page, on the same rule;
 * - LHN_PerformanceStatisticsService.GatherStatistics: returns 0;
 * - wrong credentials, an unknown class, method or iteration: a CIMException.
 */
package storagenode;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;

import org.sblim.wbem.cim.CIMArgument;
import org.sblim.wbem.cim.CIMDataType;
import org.sblim.wbem.cim.CIMException;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.cim.CIMValue;
import org.sblim.wbem.client.CIMClient;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class CimServer {
    public static final int PORT = 5989;
    private static final String LOG = "LHN_AlertAndEventLog";
    private static final String STATISTICS = "LHN_PerformanceStatisticsService";
    private static final int UINT32 = 5, STRING = 9, STRING_ARRAY = 24; // sblim CIMDataType codes

    private final String node;
    private final Data data;

    /** alarms.txt: "user=", "password=", "page.size=" and one "node-address record" line per record. */
    private static class Data {
        String user, password;
        int pageSize;
        final Map<String, List<String>> records = new LinkedHashMap<String, List<String>>();
        final Map<String, List<String>> iterations = new ConcurrentHashMap<String, List<String>>();
        final AtomicInteger nextIteration = new AtomicInteger();
    }

    private CimServer(String node, Data data) {
        this.node = node;
        this.data = data;
    }

    /** Starts a CIM server on port 5989 of every node address given. */
    public static void start(File dataDir, SSLContext sslContext, List<String> nodes) throws Exception {
        Data data = new Data();
        for (String line : Files.readAllLines(new File(dataDir, "alarms.txt").toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("user=")) {
                data.user = line.substring(5);
            } else if (line.startsWith("password=")) {
                data.password = line.substring(9);
            } else if (line.startsWith("page.size=")) {
                data.pageSize = Integer.parseInt(line.substring(10));
            } else if (!line.isBlank() && !line.startsWith("#")) {
                String[] nodeAndRecord = line.split(" ", 2);
                data.records.computeIfAbsent(nodeAndRecord[0], k -> new ArrayList<String>()).add(nodeAndRecord[1]);
            }
        }
        for (String node : nodes) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress(node, PORT), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(sslContext));
            server.createContext("/cimom", new CimServer(node, data)::handle);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
    }

    private void handle(HttpExchange exchange) {
        Object answer;
        try {
            ObjectInputStream in = new ObjectInputStream(exchange.getRequestBody());
            in.setObjectInputFilter(CIMClient.WIRE_FILTER);
            answer = answer((Object[]) in.readObject());
        } catch (CIMException e) {
            answer = e;
        } catch (Exception e) {
            answer = new CIMException("CIM_ERR_FAILED: " + e);
        }
        try {
            exchange.sendResponseHeaders(200, 0);
            try (ObjectOutputStream out = new ObjectOutputStream(exchange.getResponseBody())) {
                out.writeObject(answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    /** request: {operation, user, password, locale, object path, method name, in-arguments}. */
    @SuppressWarnings("unchecked")
    private Object[] answer(Object[] request) {
        if (!data.user.equals(request[1]) || !data.password.equals(request[2])) {
            throw new CIMException("CIM_ERR_ACCESS_DENIED");
        }
        CIMObjectPath path = (CIMObjectPath) request[4];
        if (!LOG.equals(path.getObjectName()) && !STATISTICS.equals(path.getObjectName())) {
            throw new CIMException("CIM_ERR_INVALID_CLASS", path.getObjectName());
        }
        if ("EnumerateInstanceNames".equals(request[0])) {
            return new Object[] { new Vector<Object>(Arrays.asList(new CIMObjectPath(path.getObjectName(), path.getNameSpace()))) };
        }
        String method = path.getObjectName() + "." + request[5];
        Map<String, Object> inArgs = new LinkedHashMap<String, Object>();
        for (CIMArgument arg : (Vector<CIMArgument>) request[6]) {
            inArgs.put(arg.getName(), arg.getValue() == null ? null : arg.getValue().getValue());
        }
        if (method.equals(STATISTICS + ".GatherStatistics")) {
            return new Object[] { new CIMValue(0, new CIMDataType(UINT32)), new Vector<CIMArgument>() };
        } else if (method.equals(LOG + ".GetRecords")) {
            List<String> records = new ArrayList<String>();
            String nodes = node;
            for (Object option : (Object[]) inArgs.get("OptionArray")) {
                if (option.toString().startsWith("NsmIpAddresses=")) {
                    nodes = option.toString().substring("NsmIpAddresses=".length());
                }
            }
            for (String nodeAddress : nodes.split(";")) {
                records.addAll(data.records.getOrDefault(nodeAddress, new ArrayList<String>()));
            }
            return page(String.valueOf(data.nextIteration.incrementAndGet()), records);
        } else if (method.equals(LOG + ".GetNextRecords")) {
            String iteration = String.valueOf(inArgs.get("IterationIdentifier"));
            List<String> records = data.iterations.remove(iteration);
            if (records == null) {
                throw new CIMException("CIM_ERR_INVALID_PARAMETER", "IterationIdentifier " + iteration);
            }
            return page(iteration, records);
        }
        throw new CIMException("CIM_ERR_METHOD_NOT_FOUND", method);
    }

    /** The first page of records; the rest stay under the iteration for GetNextRecords. */
    private Object[] page(String iteration, List<String> records) {
        int size = Math.min(data.pageSize, records.size());
        Vector<CIMArgument> outArgs = new Vector<CIMArgument>();
        outArgs.add(new CIMArgument("RecordArray", new CIMValue(new Vector<String>(records.subList(0, size)), new CIMDataType(STRING_ARRAY))));
        if (size == records.size()) {
            return new Object[] { new CIMValue(0, new CIMDataType(UINT32)), outArgs };
        }
        data.iterations.put(iteration, new ArrayList<String>(records.subList(size, records.size())));
        outArgs.add(new CIMArgument("IterationIdentifier", new CIMValue(iteration, new CIMDataType(STRING))));
        return new Object[] { new CIMValue(1, new CIMDataType(UINT32)), outArgs };
    }
}
