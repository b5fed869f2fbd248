/*
 * Collects the id, timestamp and exit code for a CmdResponse; an exit code left unset is sent as
 * 0.
 */
package com.ui.protocol.model.envelope.cmd;

import com.ui.protocol.model.envelope.MessageHeader.MessageHeaderBuilder;

public class CmdResponseBuilder extends MessageHeaderBuilder<CmdResponseBuilder> {

    private long exitCode;

    public CmdResponseBuilder setExitCode(long exitCode) {
        this.exitCode = exitCode;
        return this;
    }

    public CmdResponse build() {
        return new CmdResponse(id, timestamp, exitCode);
    }
}
