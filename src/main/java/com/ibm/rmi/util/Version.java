/*
 * Builds the ORB's version strings when the class loads and splits the running JDK's java.version
 * into major, minor, revision and release numbers. Static fields initialize in textual order:
 * BUILD comes from getBuildId, then FULL, CFW_VERSION, PARTNER_VERSION (from PartnerVersionUtil)
 * and MAIN. After that, sdkVersion is read under doPrivileged, and the static block parses it with
 * setSDKComponent. The comparison methods read the parsed fields. checkVersions rejects an ORB and
 * JDK pair that don't match by throwing INITIALIZE, logVersions writes every value to trace, and
 * main prints MAIN.
 */
package com.ibm.rmi.util;

import com.ibm.CORBA.ras.Trc;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INITIALIZE;

public class Version {

    /**
     * TRC definitions
     */
    private static final String CLASS = Version.class.getName();
    /**
     * Fixed version strings.
     */
    public final static String PROJECT_NAME = "IBM Java ORB";
    /**
     * FULL and MAIN are built from BUILD, so BUILD must stay declared above them.
     */
    public final static String BUILD = getBuildId();
    public final static String FULL = PROJECT_NAME + " build " + BUILD;
    public final static String CFW_VERSION = "IBM CFW level " + com.ibm.ws.channel.framework.Version.versionString;
    /**
     * The major number is shown in hex and the minor in decimal, so a major of 0x1700 and a minor
     * of 2 give "1700.2".
     */
    public static final String PARTNER_VERSION = Integer.toHexString(getVersionMajor()) + "."
            + Short.toString(getVersionMinor());
    public static final String MAIN = FULL + " version " + PARTNER_VERSION;
    /**
     * Values obtained from the system.
     */
    private static final String sdkFullVersion = AccessController.doPrivileged(new PrivilegedAction<String>() {
        @Override
        public String run() {
            String fullVer = System.getProperty("java.fullversion");

            if (fullVer != null) {
                // Line breaks are normalized to Utility.LINE_SEP. If the property is missing, the
                // value stays null.
                fullVer = fullVer.replaceAll("\r?\n", Utility.LINE_SEP);
            }

            return fullVer;
        }
    });
    private static final String sdkVersion = AccessController.doPrivileged(new PrivilegedAction<String>() {
        @Override
        public String run() {
            return System.getProperty("java.version"); // May have extra details
        }
    });
    /**
     * Values derived from the java.version property.
     */
    private static final int sdkMajor;
    private static final int sdkMinor;
    private static final int sdkRev;
    private static final long sdkRel;
    static {
        // If the version can't be parsed, setSDKComponent throws IllegalStateException, and
        // loading this class fails.
        long[] vals = setSDKComponent(sdkVersion);
        sdkMajor = (int) vals[0];
        sdkMinor = (int) vals[1];
        sdkRev = (int) vals[2];
        sdkRel = vals[3];
    }

    /**
     * Decompose the java.version String to provide access to the major, minor, revision and release details. This assumes a version format like
     * "major[.minor[.revision[.release[ignored]]]]" which covers the "major.minor.revision_yyyymmdd_build" format. For example: 7.0.0_20070529_1044 would
     * return {7,0,0,20070529}
     * 
     */
    private static long[] setSDKComponent(String ver) {
        // Only the leading digits are required. Each later group is a run of digits that follows a
        // run of non-digits, and any trailing text is ignored. For example, "1.8.0_292" gives
        // {1,8,0,292}, and "11" gives {11,0,0,0}.
        Pattern pattern = Pattern.compile("(\\d+)(?:\\D+(\\d+)(?:\\D+(\\d+)(?:\\D+(\\d+))?)?)?.*");
        Matcher matcher = pattern.matcher(ver);

        if (!matcher.matches()) {
            throw new IllegalStateException("Unable to parse java.version: '" + ver + "'"
                    + " - expected format: '" + "major[.minor[.revision[.release]]]'");
        }

        int major = Integer.parseInt(matcher.group(1));
        int minor = matcher.group(2) == null ? 0 : Integer.parseInt(matcher.group(2));
        int rev = matcher.group(3) == null ? 0 : Integer.parseInt(matcher.group(3));
        long rel = matcher.group(4) == null ? 0 : Long.parseLong(matcher.group(4));

        return new long[] { major, minor, rev, rel };
    }

    /**
     * Obtain the buildID
     */
    private static String getBuildId() {
        // Tracing the branches with this value: when ORB_MAJOR is 0x1700, the name doesn't start
        // with orb626ifx, so the last 11 characters "20140912.00" are kept, which gives
        // "orb70-20140912.00". An orb626ifx name would instead lose its first 10 characters.
        String build = "orb626-20140912.00";
        // For ORB major 0x1700 the raw build id is rewritten to an orb70 build id
        if (!build.startsWith("orbdev-userlvl") && PartnerVersionUtil.ORB_MAJOR == 0x1700) {
            if (build.startsWith("orb626ifx"))
                return "orb70ifx-" + build.substring(10, build.length());
            else
                return "orb70" + "-" + build.substring(build.length() - 11, build.length());
        } else {
            return build;
        }
    }

    public static String asString() {
        return FULL;
    }

    public static String getBuildLevel() {
        return BUILD;
    }

    public static short getVersionMajor() {
        return PartnerVersionUtil.getORB_MAJOR();
    }

    public static short getVersionMinor() {
        return PartnerVersionUtil.getORB_MINOR();
    }

    /**
     * For checking the SDK levels - these methods allow us to determine if the current SDK is above or below some specific versions
     * 
     */
    public static boolean sdkVersionLowerThan(int major, int minor, int rev) {
        // Compares major, then minor, then revision, in that order, and ignores the release
        // number. Equal versions return false here and in sdkVersionHigherThan.
        return (sdkMajor < major || (sdkMajor == major && (sdkMinor < minor || (sdkMinor == minor && sdkRev < rev))));
    }

    public static boolean sdkVersionHigherThan(int major, int minor, int rev) {
        return (sdkMajor > major || (sdkMajor == major && (sdkMinor > minor || (sdkMinor == minor && sdkRev > rev))));
    }

    /**
     * Ensure that the versions are logged.
     * 
     */
    public static void logVersions() {
        // When Trc.enabled() is false, nothing is logged.
        if (Trc.enabled()) {
            Trc.info(Trc.FINE, FULL, CLASS, "logVersions:199");
            Trc.info(Trc.FINE, CFW_VERSION, CLASS, "logVersions:201");
            Trc.info(Trc.FINE, sdkFullVersion, CLASS, "logVersions:203");
            Trc.info(Trc.FINE, "SDK major=", Trc.str(sdkMajor),
                    ", minor=", Trc.str(sdkMinor),
                    ", revision=", Trc.str(sdkRev),
                    ", release=", Trc.str(sdkRel), CLASS, "logVersions:207");
        }
    }

    /**
     * Checks that the ORB version is compatible with the running SDK.
     * 
     */
    public static void checkVersions() {
        String exceptionMessage = "";
        short major = getVersionMajor();
        short minor = getVersionMinor();
        try {
            // The message is built once so both rejecting branches can share it. An ORB at 1.4 or
            // above needs an SDK of at least 1.4.0, and an older ORB needs an SDK below 1.4.0. For
            // example, java.version 11.0.2 parses to major 11, which passes the first rule.
            exceptionMessage = "Cannot use ORB '" + BUILD + "' with JDK '" + sdkVersion +"'";
            if (PartnerVersionUtil.isORB14OrGreater(major, minor)) {
                if (sdkVersionLowerThan(1, 4, 0)) {
                    System.err.println(exceptionMessage);
                    throw new IllegalStateException(exceptionMessage);
                }
            } else if (!sdkVersionLowerThan(1, 4, 0)) {
                System.err.println(exceptionMessage);
                throw new IllegalStateException(exceptionMessage);
            }
        } catch (IllegalStateException e) {
            // The failure is recorded through Trc.ffdc first. It is then rethrown as a CORBA
            // INITIALIZE marked COMPLETED_NO, so callers see a CORBA system exception rather than
            // IllegalStateException.
            Trc.ffdc(e, CLASS, "checkVersions:238");
            throw new INITIALIZE(e.toString(), 1229124869, CompletionStatus.COMPLETED_NO);
        }
    }

    /**
     * Prints the full ORB version.
     * 
     */
    public static void main(String[] argv) {
        System.out.println(MAIN);
    }

}
