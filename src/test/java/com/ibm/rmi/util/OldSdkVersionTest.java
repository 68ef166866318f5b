/*
 * Tests Version as seen from a 1.3.1 JDK, with java.version set before any test touches the class.
 * One test checks the strict lower and higher comparisons around 1.3.1 and the parsed SDK trace
 * record. The other expects checkVersions to print a refusal on System.err, throw INITIALIZE and
 * log an FFDC warning. Both send the trace logger's records to a TraceRecords and close it
 * afterwards.
 */
package com.ibm.rmi.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;

/** Version with java.version set to a 1.3 JDK before it loads, in a JVM of its own. */
class OldSdkVersionTest {

    static {
        // This must run before Version first loads, because the class reads the level then. The
        // tests expect this string to parse as major 1, minor 3, revision 1 and release 20010101.
        System.setProperty("java.version", "1.3.1_20010101");
    }

    @Test
    void comparesWithTheParsedLevel() {
        // Both comparisons are strict: 1.4.0 is above 1.3.1 and 1.3.0 is below it, while 1.3.1 is
        // neither lower nor higher than itself.
        assertTrue(Version.sdkVersionLowerThan(1, 4, 0));
        assertTrue(Version.sdkVersionHigherThan(1, 3, 0));
        assertFalse(Version.sdkVersionLowerThan(1, 3, 1));
        assertFalse(Version.sdkVersionHigherThan(1, 3, 1));

        TraceRecords trace = new TraceRecords(Level.FINE);
        Version.logVersions();
        trace.close();
        // The SDK record is the fourth one (index 3) that logVersions traces.
        assertEquals("SDK major=1, minor=3, revision=1, release=20010101", trace.records.get(3).getMessage());
    }

    @Test
    void checkVersionsRejectsTheOldJdk() {
        // WARNING still lets the FFDC record through, because Trc.ffdc logs at WARNING whether or
        // not trace is on.
        TraceRecords trace = new TraceRecords(Level.WARNING);
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        PrintStream saved = System.err;
        System.setErr(new PrintStream(err, true));
        INITIALIZE thrown;
        try {
            thrown = assertThrows(INITIALIZE.class, Version::checkVersions);
        } finally {
            System.setErr(saved);
            trace.close();
        }
        String message = "Cannot use ORB 'orb70-20140912.00' with JDK '1.3.1_20010101'";
        assertEquals(message + System.lineSeparator(), err.toString());
        assertEquals(1229124869, thrown.minor);
        assertEquals(CompletionStatus.COMPLETED_NO, thrown.completed);

        // The FFDC record's source method is the probe passed to Trc.ffdc, and it carries the
        // IllegalStateException with the printed message.
        LogRecord ffdc = trace.records.get(0);
        assertEquals("checkVersions:238", ffdc.getSourceMethodName());
        assertTrue(ffdc.getThrown() instanceof IllegalStateException);
        assertEquals(message, ffdc.getThrown().getMessage());
    }
}
