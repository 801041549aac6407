/*
 * Stand-in for a storage node's hydra server (TLS port 13845) and its discovery
 * listener (plain TCP port 27491), as com.hp.lhn.hydra.HydraAdapter talks to them.
 * Each node answers from its own data file hydra-<ip>.properties: keyspec -> value,
 * plus the login credentials, the supported transforms, the upgrade server port and
 * the discovery-only fields (keys without a leading slash).
 */
package storagenode;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import javax.net.ssl.SSLContext;

public class HydraServer {
    public static final int PORT = 13845;
    public static final int DISCOVERY_PORT = 27491;
    private static final int TRANSFORM = 0x10, LOCALE = 0x16; // codes of HydraAdapter.HydraRequestCode
    private static final int XOR = 82;
    private static final String RAID = "/lhn/public/storage/raid/";
    /** Keys of the discovery record's NUL-separated fields, by position (as DiscoverRequest reads them). */
    private static final String[] DISCOVERY_FIELDS = { null, null, "discover.openPort",
        "/lhn/public/system/info/partner/sn/", null, "/lhn/public/network/hostname/",
        "/lhn/private/hal/status/system/raidState/", null, "/lhn/private/hal/info/system/raidMode/",
        "/lhn/public/system/info/software/version/", null, "/lhn/public/system/saniq/system_id/",
        "/lhn/public/system/saniq/gui2mgrPort/", "/lhn/public/system/info/model/",
        "/lhn/public/system/saniq/virtualmgrConfigured/", "/lhn/public/system/info/partner/sn/", null,
        "discover.failoverManager", "discover.restart", "discover.chassisType", "discover.controllerType",
        null, "discover.md5", "/lhn/public/system/info/mrktModelName/" };

    /** The running servers by node address; a test may stop() one to take that node's hydra down. */
    public static final Map<String, HydraServer> NODES = new ConcurrentHashMap<>();

    private final InetAddress address;
    private final Properties data;
    private final SSLContext ssl;
    private ServerSocket hydra, discovery;

    public HydraServer(InetAddress address, Properties data, SSLContext ssl) {
        this.address = address;
        this.data = data;
        this.ssl = ssl;
    }

    /** Starts a hydra server for each node's hydra-<ip>.properties in dataDir. */
    public static void startAll(File dataDir, SSLContext ssl) throws Exception {
        for (File file : dataDir.listFiles((dir, name) -> name.matches("hydra-.*\\.properties"))) {
            String ip = file.getName().replaceAll("hydra-(.*)\\.properties", "$1");
            Properties data = new Properties();
            try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                data.load(in);
            }
            HydraServer server = new HydraServer(InetAddress.getByName(ip), data, ssl);
            server.start();
            NODES.put(ip, server);
        }
    }

    public synchronized void start() throws IOException {
        hydra = listen(ssl.getServerSocketFactory().createServerSocket(), PORT, this::serveHydra);
        discovery = listen(new ServerSocket(), DISCOVERY_PORT, this::serveDiscovery);
    }

    public synchronized void stop() throws IOException {
        hydra.close();
        discovery.close();
    }

    private ServerSocket listen(ServerSocket server, int port, Consumer<Socket> service) throws IOException {
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(address, port));
        Thread acceptor = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    Thread connection = new Thread(() -> service.accept(socket));
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "hydra " + address.getHostAddress() + ":" + port);
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    /** One hydra connection: framed requests (eight-int header, payload, NUL), one framed answer each. */
    private void serveHydra(Socket socket) {
        try (socket) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            while (true) {
                int[] header = new int[8];
                for (int i = 0; i < header.length; i++) {
                    header[i] = in.readInt();
                }
                int code = header[6];
                byte[] payload = new byte[header[2]];
                in.readFully(payload);
                // the client XORs every payload but a transform's; the trailing NUL is never XORed
                String request = new String(xor(Arrays.copyOf(payload, payload.length - 1), code != TRANSFORM),
                        StandardCharsets.UTF_8);
                String answer = code == TRANSFORM ? transform(request) : command(request);
                byte[] bytes = xor(answer.getBytes(StandardCharsets.UTF_8), code != TRANSFORM && code != LOCALE);
                for (int value : new int[] { 1, 1, bytes.length + 1, bytes.length + 1, 0, 0, code, 0 }) {
                    out.writeInt(value);
                }
                out.write(bytes);
                out.write(0);
                out.flush();
            }
        } catch (EOFException closed) {
        } catch (IOException e) {
            System.err.println("hydra " + address.getHostAddress() + ": " + e);
        }
    }

    private static byte[] xor(byte[] bytes, boolean apply) {
        for (int i = 0; apply && i < bytes.length; i++) {
            bytes[i] ^= XOR;
        }
        return bytes;
    }

    private String transform(String request) {
        String transforms = data.getProperty("transforms", "");
        if (request.equals("Request transforms")) {
            return "Response transforms " + transforms;
        }
        if (request.startsWith("New transform: ")
                && Arrays.asList(transforms.split(" ")).contains(request.substring("New transform: ".length()))) {
            return "OK";
        }
        return "ERROR:Unsupported transform request " + request;
    }

    private String command(String request) {
        if (request.startsWith("login:/")) {
            String[] parts = request.split("/");
            boolean valid = parts.length > 2 && parts[1].equals(data.getProperty("login.user"))
                    && parts[2].equals(data.getProperty("login.password"));
            return valid ? "OK:Logged in as " + parts[1] : "ERROR:Invalid user name or password";
        }
        if (request.startsWith("set:/lhn/public/version/upgrade/")
                && request.substring("set:/lhn/public/version/upgrade/".length()).matches("[0-9.]+")) {
            // answers the port the upgrade server listens on and a fresh magic number to present to it
            return "OK:/" + data.getProperty("upgrade.port") + "/"
                    + Long.toHexString(new SecureRandom().nextLong() >>> 1);
        }
        if (!request.startsWith("get:")) {
            return "ERROR:Unknown request " + request;
        }
        String keyspec = request.substring("get:".length());
        String value = keyspec.equals("/lhn/public/network/time/getgmttime/")
                ? String.format(Locale.US, "%ta %<tb %<te %<tT UTC %<tY", ZonedDateTime.now(ZoneOffset.UTC))
                : keyspec.startsWith(RAID + "willCauseFailure/") ? willCauseFailure(keyspec)
                : data.getProperty(keyspec);
        return value == null ? "ERROR:No value for keyspec " + keyspec : "OK:" + value;
    }

    /** true when removing the listed disks leaves fewer than the first RAID device needs. */
    private String willCauseFailure(String keyspec) {
        String[] disks = keyspec.substring((RAID + "willCauseFailure/").length()).replaceAll("/$", "").split(",");
        String device = data.getProperty(RAID + "device_name/0/", "");
        String level = data.getProperty(RAID + "raid_level/" + device + "/", "").replaceAll(".*/|\\D", "");
        int tolerated = level.equals("0") ? 0 : level.equals("6") ? 2 : 1;
        for (int disk = 0; disk < Integer.parseInt(data.getProperty("/lhn/private/hal/info/disk/count/", "0")); disk++) {
            if (!"pass".equals(data.getProperty("/lhn/private/hal/status/disk/status/" + disk + "/"))) {
                tolerated--; // already failed or missing
            }
        }
        return String.valueOf(disks.length > tolerated);
    }

    /** Discovery: answers "NSMRequest:...\0TCP_DIRECT:<ip>\0" with the node's NUL-separated record. */
    private void serveDiscovery(Socket socket) {
        try (socket) {
            InputStream in = socket.getInputStream();
            StringBuilder request = new StringBuilder();
            int nuls = 0;
            for (int c; nuls < 2 && (c = in.read()) >= 0;) {
                nuls += c == 0 ? 1 : 0;
                request.append((char) c);
            }
            if (!request.toString().startsWith("NSMRequest:")) {
                return;
            }
            StringBuilder record = new StringBuilder("NSMResponse:ver0.01");
            for (int i = 1; i < DISCOVERY_FIELDS.length; i++) {
                record.append('\0').append(i == 21 ? String.valueOf(PORT)
                        : DISCOVERY_FIELDS[i] == null ? "" : data.getProperty(DISCOVERY_FIELDS[i], ""));
            }
            socket.getOutputStream().write(record.append('\0').toString().getBytes(StandardCharsets.UTF_8));
            socket.getOutputStream().flush();
        } catch (IOException e) {
            System.err.println("discovery " + address.getHostAddress() + ": " + e);
        }
    }
}
