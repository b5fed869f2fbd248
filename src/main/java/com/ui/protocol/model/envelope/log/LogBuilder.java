/*
 * Collects the level and metadata for a LogRecord. metaJson is kept as a plain string, and nothing
 * here checks that it is valid JSON.
 */
package com.ui.protocol.model.envelope.log;

import com.ui.protocol.model.envelope.MessageHeader.MessageHeaderBuilder;

public class LogBuilder extends MessageHeaderBuilder<LogBuilder> {

    private LogLevel level;

    private String metaJson;

    public LogBuilder setLevel(LogLevel level) {
        this.level = level;
        return this;
    }

    public LogBuilder setMetaJson(String metaJson) {
        this.metaJson = metaJson;
        return this;
    }

    public LogRecord build() {
        return new LogRecord(id, timestamp, level, metaJson);
    }
}
