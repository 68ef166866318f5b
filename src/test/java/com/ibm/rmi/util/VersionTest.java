/*
 * Tests Version on the JDK that runs the tests: main's printed line, the version strings, the four
 * records logVersions traces when FINE is on and none when it is off, and that checkVersions
 * throws nothing. The static block sets java.fullversion before Version loads.
 */
package com.ibm.rmi.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.logging.Level;

import org.junit.jupiter.api.Test;

/** Version on the running JDK; surefire runs each test class in a JVM of its own. */
class VersionTest {

    static {
        // The "\r\n" lets the test check that line breaks in the full version come out as
        // Utility.LINE_SEP in the third trace record.
        System.setProperty("java.fullversion", "JRE 17\r\nbuild 42");
    }

    @Test
    void mainPrintsTheFullVersion() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream saved = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            Version.main(new String[0]);
        } finally {
            System.setOut(saved);
        }
        // "1700.0" matches the hex digits of ORB_MAJOR 0x1700 and ORB_MINOR 0.
        assertEquals("IBM Java ORB build orb70-20140912.00 version 1700.0" + System.lineSeparator(), out.toString());
    }

    @Test
    void versionStringsForCallers() {
        assertEquals("IBM Java ORB build orb70-20140912.00", Version.asString());
        assertEquals("orb70-20140912.00", Version.getBuildLevel());
        assertEquals("1700.0", Version.PARTNER_VERSION);
        assertEquals("IBM CFW level " + com.ibm.ws.channel.framework.Version.versionString, Version.CFW_VERSION);
    }

    @Test
    void logVersionsTracesOnlyWhenTraceIsOn() {
        TraceRecords on = new TraceRecords(Level.FINE);
        Version.logVersions();
        on.close();
        assertEquals(4, on.records.size());
        assertEquals(Version.FULL, on.records.get(0).getMessage());
        assertEquals(Version.CFW_VERSION, on.records.get(1).getMessage());
        assertEquals("JRE 17" + Utility.LINE_SEP + "build 42", on.records.get(2).getMessage());
        // Only the shape is checked, since the numbers depend on the running JDK.
        assertTrue(on.records.get(3).getMessage().matches("SDK major=\\d+, minor=\\d+, revision=\\d+, release=\\d+"));
        assertEquals(Version.class.getName(), on.records.get(3).getSourceClassName());
        // The probe is the last part passed to Trc.info and names the method and line.
        assertEquals("logVersions:207", on.records.get(3).getSourceMethodName());

        // At INFO, Trc.enabled() is false, so logVersions records nothing.
        TraceRecords off = new TraceRecords(Level.INFO);
        Version.logVersions();
        off.close();
        assertEquals(List.of(), off.records);
    }

    @Test
    void checkVersionsPassesOnTheRunningJdk() {
        // The test passes as long as no exception is thrown.
        Version.checkVersions();
    }
}
