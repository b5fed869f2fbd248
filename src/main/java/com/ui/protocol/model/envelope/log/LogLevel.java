/*
 * Severity carried in a LogRecord header, written by its constant name.
 */
package com.ui.protocol.model.envelope.log;

public enum LogLevel {
    TRACE, DEBUG, INFO, WARN, ERROR
}
