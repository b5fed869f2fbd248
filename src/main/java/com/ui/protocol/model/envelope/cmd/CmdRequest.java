package com.ui.protocol.model.envelope.cmd;

import com.ui.protocol.model.envelope.MessageHeader;
import com.ui.protocol.model.envelope.MessageType;

/**
 * A command to run on the remote side; the command text is the body.
 */
public class CmdRequest extends MessageHeader {

    /**
     * For the mapper only; it sets the fields directly afterwards.
     */
    private CmdRequest() {
    }

    CmdRequest(String id, long timestamp) {
        super(id, timestamp);
    }

    @Override
    public MessageType type() {
        return MessageType.CMD_REQUEST;
    }
}
