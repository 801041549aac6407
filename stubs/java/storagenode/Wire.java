/*
 * Stand-in for the SAN/iQ manager's message encoding: numbers little endian,
 * strings as a 4-byte length and bytes, addresses in network byte order.
 */
package storagenode;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

class Wire {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    Wire b(int v) {
        out.write(v);
        return this;
    }

    Wire bool(boolean v) {
        return b(v ? 1 : 0);
    }

    Wire s16(int v) {
        return b(v).b(v >> 8);
    }

    Wire i32(int v) {
        return s16(v).s16(v >> 16);
    }

    Wire i64(long v) {
        return i32((int) v).i32((int) (v >> 32));
    }

    Wire str(String s) {
        byte[] bytes = s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
        i32(bytes.length);
        out.write(bytes, 0, bytes.length);
        return this;
    }

    /** The fixed string: nul terminated in 128 bytes. */
    Wire str128(String s) {
        byte[] field = new byte[128];
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(bytes, 0, field, 0, Math.min(bytes.length, 127));
        return raw(field);
    }

    Wire raw(byte[] bytes) {
        out.write(bytes, 0, bytes.length);
        return this;
    }

    Wire md5(byte[] md5) {
        return raw(md5 == null ? new byte[16] : md5);
    }

    /** IPv4 address, big endian. */
    Wire ip(String address) {
        for (String part : address.split("\\.")) {
            b(Integer.parseInt(part));
        }
        return this;
    }

    Wire ipPort(String address, int port) {
        return ip(address).b(port >> 8).b(port);
    }

    Wire longs(long... values) {
        i32(values.length);
        for (long v : values) {
            i64(v);
        }
        return this;
    }

    Wire ints(int... values) {
        i32(values.length);
        for (int v : values) {
            i32(v);
        }
        return this;
    }

    int size() {
        return out.size();
    }

    byte[] bytes() {
        return out.toByteArray();
    }
}
