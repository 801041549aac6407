/*
 * Checks that one rollover of LHNRollingFileAppender, given the prefix dir/comm, separator _ and
 * suffix .log, names the backup comm_1.log and not log4j's default comm.log.1.
 */
package com.hp.lhn.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.apache.log4j.SimpleLayout;
import org.junit.Test;

/** The communication log's rollover renames the backup to the prefixed name. */
public class LHNRollingFileAppenderTest {

    @Test
    public void oneBackupGetsThePrefixedName() throws Exception {
        // A fresh temporary directory keeps the check free of files from earlier runs.
        File dir = Files.createTempDirectory("rolling").toFile();
        File log = new File(dir, "comm.log");
        LHNRollingFileAppender appender = new LHNRollingFileAppender(new SimpleLayout(), log.getPath(), dir + "/comm", "_", ".log");
        appender.setMaxBackupIndex(1);
        appender.rollOver();
        appender.close();
        assertTrue(new File(dir, "comm_1.log").exists());
        assertFalse(new File(dir, "comm.log.1").exists());
    }
}
