/*
 * Stand-in for a storage node's manager, the SAN/iQ service on TLS port 13841
 * that management consoles log in to. It answers the login line, sends the
 * version, status, sequence number and management group database messages,
 * answers the client's statistics request and creates volumes on request.
 */
package storagenode;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.SSLContext;

import org.codehaus.jackson.JsonNode;

public class ManagerServer {
    public static final int PORT = 13841;
    static final byte VERSION = 0, STATUS = 1, SEQNO = 2, STATISTICS = 3, OP = 4, GLOBAL = 5, OP_RESULT = 6;
    private static final int OP_NEW_VOLUME = 0x86;
    private static final String USER = "admin", PASSWORD = "admin";

    private final ManagementGroupData data;
    private final List<Connection> connections = new CopyOnWriteArrayList<Connection>();

    private ManagerServer(ManagementGroupData data) {
        this.data = data;
    }

    /** Starts a manager on each manager node's address, all sharing the group's data. */
    public static ManagerServer start(SSLContext context, ManagementGroupData data) throws IOException {
        ManagerServer server = new ManagerServer(data);
        for (String address : data.addresses("managers")) {
            final ServerSocket listener = context.getServerSocketFactory().createServerSocket(PORT, 50,
                    InetAddress.getByName(address));
            Thread acceptor = new Thread(() -> {
                while (true) {
                    try {
                        Socket socket = listener.accept();
                        new Thread(() -> server.serve(socket, address)).start();
                    } catch (IOException x) {
                        x.printStackTrace();
                    }
                }
            }, "manager " + address);
            acceptor.start();
        }
        return server;
    }

    private void serve(Socket socket, String address) {
        try (Socket s = socket) {
            Connection connection = new Connection(s);
            if (!connection.login()) {
                return;
            }
            connections.add(connection);
            try {
                connection.send(new Wire().b(VERSION).i32(data.gdbVersion()).bytes());
                connection.send(status(s.getInetAddress().getHostAddress()));
                connection.send(new Wire().b(SEQNO).i64(data.sequenceNumber()).bytes());
                connection.send(GdbEncoder.database(data));
                while (true) {
                    byte[] message = connection.read();
                    if (message.length == 0) {
                        continue;
                    }
                    if (message[0] == STATISTICS) {
                        connection.send(GdbEncoder.statistics(data));
                    } else if (message[0] == OP) {
                        operation(connection, message);
                    } // VERSION and SEQNO are the client's echo and acknowledgement
                }
            } finally {
                connections.remove(connection);
            }
        } catch (IOException x) {
            // the client went away
        }
    }

    /** The managers with the coordinating one first, then this client. */
    private byte[] status(String clientAddress) {
        JsonNode managers = data.root().path("managers");
        Wire w = new Wire().b(STATUS).bool(true).i32(managers.size()).i32(managers.size() + 1);
        for (boolean coordinating : new boolean[] {true, false}) {
            for (JsonNode manager : managers) {
                if (manager.path("coordinating").asBoolean() == coordinating) {
                    w.str(data.named("nsms", manager.path("name").asText()).path("version").asText())
                            .str128(manager.path("name").asText()).md5(GdbEncoder.md5(manager.path("name").asText()))
                            .bool(false);
                }
            }
        }
        return w.str("").str128(USER + "@" + clientAddress).md5(null).bool(true).bytes();
    }

    /** A request: the SaniqRequest header, then the operation code and its fields. */
    private void operation(Connection connection, byte[] message) throws IOException {
        ByteBuffer in = ByteBuffer.wrap(message, 1, message.length - 1).order(ByteOrder.LITTLE_ENDIAN);
        in.getInt();
        in.get();
        long requestNumber = in.getLong();
        in.getInt();
        string(in);
        string(in);
        in.get();
        in.getInt();
        int opCode = in.get() & 0xff;
        String error = "Unsupported operation " + opCode;
        if (opCode == OP_NEW_VOLUME) {
            String name = string128(in);
            long clusterId = in.getLong();
            int replica = in.getInt();
            in.getInt();
            in.getInt();
            long length = in.getLong();
            in.getLong();
            in.getLong();
            in.getLong();
            in.getLong();
            in.get();
            boolean thinProvision = in.get() != 0;
            error = data.addVolume(name, clusterId, replica, length, thinProvision, string128(in));
        }
        connection.send(new Wire().b(OP_RESULT).i64(requestNumber).i32(data.gdbVersion()).b(error == null ? 0 : 1)
                .str(error).i64(data.sequenceNumber()).bytes());
        if (error == null) {
            byte[] database = GdbEncoder.database(data);
            for (Connection c : connections) {
                try {
                    c.send(database);
                } catch (IOException x) {
                    connections.remove(c);
                }
            }
        }
    }

    private static String string(ByteBuffer in) {
        byte[] bytes = new byte[in.getInt()];
        in.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static String string128(ByteBuffer in) {
        byte[] bytes = new byte[128];
        in.get(bytes);
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }

    private static class Connection {
        private final DataInputStream in;
        private final OutputStream out;

        Connection(Socket socket) throws IOException {
            in = new DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
        }

        /** The login line "login:user:password" and its 8-byte reply: 0 accepted, 1 refused. */
        boolean login() throws IOException {
            byte[] buffer = new byte[512];
            int n = in.read(buffer);
            String line = n > 0 ? new String(buffer, 0, n, StandardCharsets.UTF_8) : "";
            boolean ok = line.equals("login:" + USER + ":" + PASSWORD);
            synchronized (out) {
                out.write(new Wire().i64(ok ? 0 : 1).bytes());
                out.flush();
            }
            return ok;
        }

        /** A message: its length, then its bytes. */
        void send(byte[] message) throws IOException {
            synchronized (out) {
                out.write(new Wire().i32(message.length).raw(message).bytes());
                out.flush();
            }
        }

        byte[] read() throws IOException {
            byte[] length = new byte[4];
            in.readFully(length);
            byte[] message = new byte[ByteBuffer.wrap(length).order(ByteOrder.LITTLE_ENDIAN).getInt()];
            in.readFully(message);
            return message;
        }
    }
}
