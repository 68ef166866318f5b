package com.ibm.CORBA.ras;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * ORB trace, handed on to the java.util.logging logger "com.ibm.CORBA". Trace is on when that
 * logger takes FINE.
 */
public class Trc {

    public static final Level FINE = Level.FINE;
    private static final Logger LOGGER = Logger.getLogger("com.ibm.CORBA");

    public static boolean enabled() {
        return LOGGER.isLoggable(FINE);
    }

    /**
     * One trace record: the parts before the last two are joined into the message, and the last
     * two name the class and the probe (method and line) it comes from.
     */
    public static void info(Level level, String... parts) {
        int n = parts.length;
        // Parts needs at least two entries or subList throws; exactly two gives an empty message.
        String message = String.join("", Arrays.asList(parts).subList(0, n - 2));
        // logp takes the given class and probe as the record's source, not the real caller. The
        // logger's level alone filters; enabled() is not consulted here.
        LOGGER.logp(level, parts[n - 2], parts[n - 1], message);
    }

    public static String str(long value) {
        return Long.toString(value);
    }

    /**
     * First-failure data capture: records the throwable, with its stack trace and the class and
     * probe where it was caught, whether trace is on or not.
     */
    public static void ffdc(Throwable t, String className, String probe) {
        // Attaching the throwable lets handlers print its stack trace.
        LOGGER.logp(Level.WARNING, className, probe, "FFDC: " + t, t);
    }
}
