package com.ibm.rmi.util;

/**
 * The partner version of this ORB level. The major's hex digits read as the version, so 0x1700
 * is 1.7.
 */
public class PartnerVersionUtil {

    public static final short ORB_MAJOR = 0x1700;
    public static final short ORB_MINOR = 0;

    public static short getORB_MAJOR() {
        return ORB_MAJOR;
    }

    public static short getORB_MINOR() {
        return ORB_MINOR;
    }

    /**
     * True when the partner version is 1.4 (major 0x1400) or later.
     */
    public static boolean isORB14OrGreater(short major, short minor) {
        // Minor is ignored: major 0x1700 passes, 0x1300 fails.
        return major >= 0x1400;
    }
}
