package com.ibm.rmi.util;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Version with a java.version that does not start with a digit, in a JVM of its own. */
class UnparsableSdkVersionTest {

    @Test
    void loadingVersionFails() {
        // Version's static initializer fails on this value. Every later use in the same JVM would
        // then throw NoClassDefFoundError, so this test needs a JVM of its own.
        System.setProperty("java.version", "abc");
        // Any static use triggers class initialization; asString is just the trigger.
        ExceptionInInitializerError error = assertThrows(ExceptionInInitializerError.class, Version::asString);
        assertTrue(error.getCause() instanceof IllegalStateException);
        assertTrue(error.getCause().getMessage().startsWith("Unable to parse java.version: 'abc'"));
    }
}
