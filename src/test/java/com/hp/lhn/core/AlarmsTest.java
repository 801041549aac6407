/*
 * Checks that alarms read from the nodes' CIM servers arrive as Alarm objects, both for the whole
 * group and for one node, and that AlarmsAdapter maps a Java locale to the language prefix the
 * back end uses. describe flattens each alarm to one line so that whole lists compare in order.
 * The group list holds node-a's two alarms, then node-b's two, read across several pages.
 */
package com.hp.lhn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;

import com.hp.lhn.core.model.Alarm;
import com.hp.lhn.core.model.ManagementGroup;
import com.hp.lhn.core.model.ManagementGroups;
import com.hp.lhn.core.model.Nsm;

import storagenode.StandIn;

/** Jobs 1 and 2 of issue 4 (job 3, the monitor, prints mg.requestAlarms()): alarms from the stand-in nodes' CIM servers (alarms.txt, two records a page). */
public class AlarmsTest {
    private static ManagementGroup mg;

    @BeforeClass
    public static void login() throws Exception {
        StandIn.ensureStarted();
        mg = ManagementGroups.get().loginAndGetManagementGroup("127.0.0.2", "admin", "admin");
    }

    /**
     * Joins event id, severity text, cluster, host name and standard message with spaces, the
     * layout of the expected constants below.
     */
    private static List<String> describe(List<Alarm> alarms) {
        List<String> described = new ArrayList<String>();
        for (Alarm alarm : alarms) {
            described.add(alarm.getEventID() + " " + alarm.getSeverityLevel().getInternalText() + " "
                    + alarm.getClusterName() + " " + alarm.getHostname() + " " + alarm.getStandardMessage());
        }
        return described;
    }

    private static final String NODE_A_CRITICAL = "80000104 Critical Cluster-1 node-a.lab.local Storage system 'node-a' is not responding.";
    private static final String NODE_A_WARNING = "80000501 Warning Cluster-1 node-a.lab.local Volume 'vol-db' is 91% full.";
    private static final String NODE_B_CRITICAL = "80000302 Critical Cluster-1 node-b.lab.local RAID 1 /dev/sdb on 'node-b' is degraded|rebuilding.";
    private static final String NODE_B_WARNING = "80000410 Warning Cluster-1 node-b.lab.local Temperature on 'node-b' is 41 C.";

    @Test
    public void groupRequestAlarmsReturnsEveryNodesAlarmsAcrossPages() {
        List<Alarm> alarms = mg.requestAlarms();
        assertEquals(List.of(NODE_A_CRITICAL, NODE_A_WARNING, NODE_B_CRITICAL, NODE_B_WARNING), describe(alarms));
        // The first alarm's timestamp must be the same instant as the parsed UTC time; of the
        // formatted text, only the time of day is checked.
        assertEquals(Date.from(Instant.parse("2024-03-15T08:30:12Z")), alarms.get(0).getDateFromTimestamp());
        assertTrue(alarms.get(0).getTimestampFormatted(), alarms.get(0).getTimestampFormatted().contains("8:30:12"));
    }

    @Test
    public void nsmRequestAlarmsReturnsItsNodesAlarms() {
        // getNsmForId(202) selects node-b, and only its two alarms come back, in the same order as
        // in the group list.
        assertEquals(List.of(NODE_B_CRITICAL, NODE_B_WARNING), describe(mg.getNsmForId(202).requestAlarms()));
    }

    @Test
    public void localeMapsToTheBackEndLanguage() throws Exception {
        // getBackEndLocalePrefix is private, so the test reaches it by reflection and
        // setAccessible lifts the access check.
        Method prefix = AlarmsAdapter.class.getDeclaredMethod("getBackEndLocalePrefix", Locale.class);
        prefix.setAccessible(true);
        // The constructor arguments only give an instance to call on; each call passes its own
        // locale.
        AlarmsAdapter adapter = new AlarmsAdapter(Locale.US, new Nsm(), "GMT");
        // Input and expected prefix: Chinese and Korean keep their country, a bare ja gains JP,
        // es_MX becomes es_ES, and a bare fr stays fr.
        String[][] cases = { { "zh_CN", "zh_CN" }, { "zh_TW", "zh_TW" }, { "ja", "ja_JP" }, { "ko_KR", "ko_KR" },
                { "es_MX", "es_ES" }, { "en_US", "en_US" }, { "fr", "fr" } };
        for (String[] c : cases) {
            String[] parts = c[0].split("_");
            // Splitting on the underscore gives a language-only locale for ja or fr, and a
            // language and country locale for the others.
            Locale locale = parts.length == 2 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
            assertEquals(c[0], c[1], prefix.invoke(adapter, locale));
        }
        // The root locale has no language, and it maps to null.
        assertEquals(null, prefix.invoke(adapter, Locale.ROOT));
    }
}
