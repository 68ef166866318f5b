/*
 * Collects every record that reaches the shared "com.ibm.CORBA" logger. The constructor sets that
 * logger's level and attaches this handler, and close detaches it.
 */
package com.ibm.rmi.util;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/** Catches the records that reach the ORB's trace logger, at the level given. */
class TraceRecords extends Handler {

    private static final Logger LOGGER = Logger.getLogger("com.ibm.CORBA");
    final List<LogRecord> records = new ArrayList<>();

    TraceRecords(Level level) {
        LOGGER.setLevel(level);
        // Keeps captured records from also reaching the parent loggers' handlers.
        LOGGER.setUseParentHandlers(false);
        LOGGER.addHandler(this);
    }

    @Override
    public void publish(LogRecord record) {
        records.add(record);
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
        LOGGER.removeHandler(this);
    }
}
