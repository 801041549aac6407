package com.hp.lhn.hydra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.hp.lhn.core.StoreVirtualOperation.OperationState;
import com.hp.lhn.core.model.Nsm;

import java.util.Arrays;
import java.util.TreeSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import storagenode.HydraServer;
import storagenode.StandIn;

/** Job 6: LoginManagementGroup against the stand-in manager and hydra servers. */
public class LoginManagementGroupTest {

    @BeforeClass
    public static void startStandIn() throws Exception {
        StandIn.ensureStarted();
    }

    /** Logs in and returns the first final state its status listener reports. */
    private static OperationState login(LoginManagementGroup lmg) throws Exception {
        // A thread-safe queue, because the listener may report from a different thread than the
        // one polling.
        BlockingQueue<OperationState> states = new LinkedBlockingQueue<OperationState>();
        lmg.addStatusListener(states::add);
        lmg.loginMG();
        // Each poll waits up to 20 seconds for the next state. InProgress is skipped, and null
        // means no final state arrived in time.
        for (OperationState state; (state = states.poll(20, TimeUnit.SECONDS)) != null;) {
            if (state != OperationState.InProgress) {
                return state;
            }
        }
        return null;
    }

    @Test
    public void everyNodeUpCompletes() throws Exception {
        LoginManagementGroup lmg = new LoginManagementGroup("127.0.0.2", "admin", "admin");
        try {
            assertEquals(OperationState.Complete, login(lmg));
            assertNull(lmg.getLoginException());
            assertEquals("LabGroup", lmg.getManagementGroup().getName());
            assertEquals(new TreeSet<String>(Arrays.asList("127.0.0.2", "127.0.0.3")), new TreeSet<String>(lmg.getHydraAdapters().keySet()));
            Nsm a = lmg.getManagementGroup().getNsms().get(0), b = lmg.getManagementGroup().getNsms().get(1);
            assertEquals(Arrays.asList("P4300 G2", "P4300 G2"), Arrays.asList(a.getModel(), b.getModel()));
            // The patch list holds one comma-joined string, not two entries.
            assertEquals(Arrays.asList("10120-00,10121-00"), a.getAppiledPatches());
            assertEquals(Arrays.asList("10120-00"), b.getAppiledPatches());
            // The adapter stays open after login and answers further invocations.
            lmg.getHydraAdapters().get("127.0.0.3").Hostname.invocationRequest();
            assertEquals("node-b.lab.local", lmg.getHydraAdapters().get("127.0.0.3").Hostname.getResult());
        } finally {
            close(lmg);
        }
    }

    @Test
    public void hydraServerDownFailsWithConnectivity() throws Exception {
        LoginManagementGroup lmg = new LoginManagementGroup("127.0.0.2", "admin", "admin");
        // Stopped before loginMG so that the login cannot reach that node.
        HydraServer.NODES.get("127.0.0.3").stop();
        try {
            assertEquals(OperationState.Failed, login(lmg));
            assertNotNull(lmg.getLoginException());
            assertEquals(LoginException.LoginExceptionType.Connectivity, lmg.getLoginException().getType());
            assertNull(lmg.getManagementGroup());
        } finally {
            // Restarted in finally so that other tests find the node up again.
            HydraServer.NODES.get("127.0.0.3").start();
            close(lmg);
        }
    }

    private static void close(LoginManagementGroup lmg) throws Exception {
        for (HydraAdapter ha : lmg.getHydraAdapters().values()) {
            ha.close();
        }
        // The manager adapter is closed only when one is present.
        if (lmg.getSaniqManagerAdapter() != null) {
            lmg.getSaniqManagerAdapter().close();
        }
    }
}
