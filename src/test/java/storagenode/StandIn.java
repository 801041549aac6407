package storagenode;

import java.io.File;

/** Starts the stand-in storage node once per test JVM; its ports are fixed. */
public class StandIn {
    private static boolean started;

    /**
     * Synchronized so that concurrent callers start the node only once. started is set only after
     * start returns, so a start that fails is tried again on the next call.
     */
    public static synchronized void ensureStarted() throws Exception {
        if (!started) {
            StorageNode.start(new File("stubs/storagenode"));
            started = true;
        }
    }
}
