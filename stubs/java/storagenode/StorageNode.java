/*
 * Stand-in for an HP StoreVirtual storage node, which can't be had here. One
 * process plays every node of the management group in stubs/storagenode, each
 * on its own loopback address 127.0.0.x: the manager (SAN/iQ, TLS 13841), the
 * hydra server (TLS 13845, discovery 27491) and the CIM server (https 5989).
 *
 * Usage: StorageNode [data folder, default stubs/storagenode]
 */
package storagenode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StorageNode {
    private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();

    /** TLS context with the self-signed key in node.jks, made with the JDK's keytool. */
    public static SSLContext sslContext(File dataDir) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dataDir, "node.jks"))) {
            keyStore.load(in, KEYSTORE_PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, KEYSTORE_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** Starts every node's services from the data in dataDir; returns once they listen. */
    public static void start(File dataDir) throws Exception {
        SSLContext ssl = sslContext(dataDir);
        ManagementGroupData group = new ManagementGroupData(dataDir);
        ManagerServer.start(ssl, group);
        CimServer.start(dataDir, ssl, group.addresses("nsms"));
        HydraServer.startAll(dataDir, ssl);
    }

    public static void main(String[] args) throws Exception {
        start(new File(args.length > 0 ? args[0] : "stubs/storagenode"));
        System.out.println("storage node stand-in running");
    }
}
