package com.ui.protocol.model.envelope.cmd;

import com.ui.protocol.model.envelope.MessageHeader;
import com.ui.protocol.model.envelope.MessageType;

/**
 * The result of a command, under the request id; the output is the body.
 */
public class CmdResponse extends MessageHeader {

    /**
     * A long; it reads as 0 when the builder never set it.
     */
    private long exitCode;

    private CmdResponse() {
    }

    CmdResponse(String id, long timestamp, long exitCode) {
        super(id, timestamp);
        this.exitCode = exitCode;
    }

    public long getExitCode() {
        return exitCode;
    }

    @Override
    public MessageType type() {
        return MessageType.CMD_RESPONSE;
    }
}
