import com.ibm.rmi.util.Version;

/**
 * A caller of Version: checks the ORB against the running JDK, logs the versions to trace, prints
 * the version strings and compares the JDK with the major, minor and revision given as arguments.
 */
public class VersionExample {

    public static void main(String[] args) {
        // Fewer than three arguments throws ArrayIndexOutOfBoundsException; a non-integer argument
        // throws NumberFormatException.
        int major = Integer.parseInt(args[0]);
        int minor = Integer.parseInt(args[1]);
        int rev = Integer.parseInt(args[2]);
        String level = major + "." + minor + "." + rev;

        // On a JDK older than the ORB accepts, this throws INITIALIZE and nothing below is
        // printed.
        Version.checkVersions();
        Version.logVersions();
        System.out.println("asString(): " + Version.asString());
        System.out.println("getBuildLevel(): " + Version.getBuildLevel());
        System.out.println("PARTNER_VERSION: " + Version.PARTNER_VERSION);
        System.out.println("CFW_VERSION: " + Version.CFW_VERSION);
        // When the JDK is exactly this level, both comparisons are false.
        System.out.println("JDK lower than " + level + ": " + Version.sdkVersionLowerThan(major, minor, rev));
        System.out.println("JDK higher than " + level + ": " + Version.sdkVersionHigherThan(major, minor, rev));
    }
}
