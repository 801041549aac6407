/*
 * Checks how Alarm parses a pipe-separated key=value record: backslash-escaped separators, the
 * 18-digit timestamp shown in a given time zone, severity words and the event id check. Each test
 * builds its Alarm through the alarm helper, so every record is read with a null third constructor
 * argument. The class-level hooks switch the default locale to US for the whole class and put the
 * earlier one back afterwards, because the formatted-time assertions expect English AM/PM text.
 */
package com.hp.lhn.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Alarm's parsing of a record as the CIM server's GetRecords sends it. */
public class AlarmTest {
    /**
     * Held so restoreLocale can put back whatever locale the JVM had before, leaving other test
     * classes in the same JVM unaffected.
     */
    private static Locale defaultLocale;

    @BeforeClass
    public static void usLocale() {
        defaultLocale = Locale.getDefault();
        Locale.setDefault(Locale.US);
    }

    @AfterClass
    public static void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    private static Alarm alarm(String record, String timezone) {
        return new Alarm(record, timezone, null);
    }

    @Test
    public void escapedSeparatorStaysInTheValue() {
        Alarm alarm = alarm("eid=1|tag=alpha\\|beta|smsg=disk\\|fan failed|host=node-a", "GMT");
        assertEquals("alpha|beta", alarm.getTag());
        assertEquals("disk|fan failed", alarm.getStandardMessage());
        assertEquals("node-a", alarm.getHostname());
    }

    @Test
    public void timestampIsReadOnlyWhenItHas18Digits() {
        // The value is 14 digits of date and time, 2024-03-15 08:30:12, plus four subsecond
        // digits, 0007. getSubsecondFromTimestamp gives 7, and GMT+05:30 moves 08:30:12 to
        // 14:00:12, which is shown as 2:00:12 PM.
        Alarm alarm = alarm("ts=202403150830120007|eid=1", "GMT+05:30");
        assertEquals(7, alarm.getSubsecondFromTimestamp());
        assertTrue(alarm.getTimestampFormatted(), alarm.getTimestampFormatted().contains("2:00:12 PM"));
        // The record that Alarm writes back, read again in GMT, gives 8:30:12 AM, so the written
        // timestamp keeps the original value rather than the zone-shifted one.
        assertTrue(alarm(alarm.toEventKeyValueString(), "GMT").getTimestampFormatted().contains("8:30:12 AM"));
        // Too short (14 digits), too long (19 digits) and empty each leave every timestamp getter
        // at its empty value: "", "", null and 0.
        for (String ts : new String[] { "20240315083012", "2024031508301200071", "" }) {
            Alarm bad = alarm("ts=" + ts + "|eid=1", "GMT");
            assertEquals("", bad.getTimestamp());
            assertEquals("", bad.getTimestampFormatted());
            assertNull(bad.getDateFromTimestamp());
            assertEquals(0, bad.getSubsecondFromTimestamp());
        }
    }

    @Test
    public void severityWords() {
        // Severity words match regardless of case; an unknown word such as Major, or no sev key at
        // all, falls back to INFORMATIONAL.
        assertEquals(Alarm.SeverityLevel.CRITICAL, alarm("eid=1|sev=Critical", "GMT").getSeverityLevel());
        assertEquals(Alarm.SeverityLevel.WARNING, alarm("eid=1|sev=WARNING", "GMT").getSeverityLevel());
        assertEquals(Alarm.SeverityLevel.INFORMATIONAL, alarm("eid=1|sev=info", "GMT").getSeverityLevel());
        assertEquals(Alarm.SeverityLevel.INFORMATIONAL, alarm("eid=1|sev=Major", "GMT").getSeverityLevel());
        assertEquals(Alarm.SeverityLevel.INFORMATIONAL, alarm("eid=1", "GMT").getSeverityLevel());
        // A warning counts as an alarm, while an informational record does not.
        assertTrue(alarm("eid=1|sev=warning", "GMT").isAlarm());
        assertFalse(alarm("eid=1|sev=Info", "GMT").isAlarm());
    }

    @Test
    public void blankEventIdIsNotValid() {
        // An empty eid, a single space and a missing eid all fail the check; only a non-blank id
        // passes.
        assertFalse(alarm("eid=|sev=Critical", "GMT").isValidEventID());
        assertFalse(alarm("eid= |sev=Critical", "GMT").isValidEventID());
        assertFalse(alarm("sev=Critical", "GMT").isValidEventID());
        assertTrue(alarm("eid=80000104|sev=Critical", "GMT").isValidEventID());
    }
}
