/*
 * Log header type, decoded from frames whose type is LOG.
 */
package com.ui.protocol.model.envelope.log;

import com.ui.protocol.model.envelope.MessageHeader;
import com.ui.protocol.model.envelope.MessageType;

/**
 * A log record; the log message is the body.
 */
public class LogRecord extends MessageHeader {

    private LogLevel level;

    /**
     * Serialized as a JSON string inside the header. {"user":"ann"} travels escaped as
     * "{\"user\":\"ann\"}" and comes back as the same text, not as a nested object.
     */
    private String metaJson;

    private LogRecord() {
    }

    LogRecord(String id, long timestamp, LogLevel level, String metaJson) {
        super(id, timestamp);
        this.level = level;
        this.metaJson = metaJson;
    }

    public LogLevel getLevel() {
        return level;
    }

    public String getMetaJson() {
        return metaJson;
    }

    @Override
    public MessageType type() {
        return MessageType.LOG;
    }
}
