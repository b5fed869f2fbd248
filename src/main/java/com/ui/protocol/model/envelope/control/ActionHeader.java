package com.ui.protocol.model.envelope.control;

import com.ui.protocol.model.envelope.MessageHeader;
import com.ui.protocol.model.envelope.MessageType;

/**
 * The request of an action exchange, answered by an ErrorHeader under its id.
 */
public class ActionHeader extends MessageHeader {

    /**
     * Written as a JSON field of the header, not in the body.
     */
    private String action;

    private ActionHeader() {
    }

    ActionHeader(String id, long timestamp, String action) {
        super(id, timestamp);
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    @Override
    public MessageType type() {
        // Sent as RPC_REQUEST, the constant that maps back to this class.
        return MessageType.RPC_REQUEST;
    }
}
