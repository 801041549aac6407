package com.hp.lhn.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.Test;

import storagenode.StandIn;

/** Job 3: logging in to a group keeps it for its key. */
public class ManagementGroupsTest {

    @Test
    public void loginKeepsTheGroupForItsAddress() throws Exception {
        // Called before the login, which expects a group named LabGroup to answer at 127.0.0.3.
        StandIn.ensureStarted();
        ManagementGroup mg = ManagementGroups.get().loginAndGetManagementGroup("127.0.0.3", "admin", "admin");
        assertEquals("LabGroup", mg.getName());
        assertEquals("admin", mg.getNsm("127.0.0.3").getUserName());
        assertEquals("node-a", mg.getCoordinatingManager().getName());
        // assertSame shows that the lookup returns the very instance the login built, not a fresh
        // copy.
        assertSame(mg, ManagementGroups.get().getManagementGroup("127.0.0.3"));
        try {
            ManagementGroups.get().getManagementGroup("127.0.0.9");
            fail();
        } catch (ManagementGroups.ManagementGroupException x) {
            assertEquals("The management group '127.0.0.9' has yet to be constructed", x.getMessage());
        }
    }
}
