package com.ibm.rmi.util;

/**
 * Trace text from Version joins full-version lines with LINE_SEP.
 */
public class Utility {

    /**
     * The system's line separator.
     */
    public static final String LINE_SEP = System.lineSeparator();
}
