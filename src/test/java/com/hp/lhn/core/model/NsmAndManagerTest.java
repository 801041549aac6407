package com.hp.lhn.core.model;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/** A node and a manager read only in part still print, and a node filled over hydra still serializes (RMI). */
public class NsmAndManagerTest {

    @Test
    public void partlyReadModelsPrintAndSerialize() throws Exception {
        Nsm nsm = new Nsm();
        // A fresh Nsm prints "null" for an unset creation time, and a fresh Manager prints an
        // empty version list; neither fails.
        assertTrue(nsm.toString().contains("Time Created: null\n"));
        assertTrue(new Manager().toString().contains("Upgrade Versions(0: "));
        nsm.setNsmTime(new Nsm.NsmTime());
        nsm.addNtpServer(new Nsm.NtpServer());
        nsm.addNic(new Nsm.Nic());
        nsm.setBootController(new Nsm.BootController());
        nsm.setILO(new Nsm.ILO());
        // writeObject throws NotSerializableException if any nested part set above is not
        // Serializable.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(nsm);
    }
}
