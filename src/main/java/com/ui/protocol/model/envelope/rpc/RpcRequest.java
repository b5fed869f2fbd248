/*
 * Header of a notification, decoded from frames of type RPC_NOTIFICATION.
 */
package com.ui.protocol.model.envelope.rpc;

import com.ui.protocol.model.envelope.MessageHeader;
import com.ui.protocol.model.envelope.MessageType;

/**
 * A one-way rpc notification; no response is awaited.
 */
public class RpcRequest extends MessageHeader {

    /**
     * The notification name, for example "refresh" or "tick"; the payload rides in the body.
     */
    private String name;

    private RpcRequest() {
    }

    RpcRequest(String id, long timestamp, String name) {
        super(id, timestamp);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public MessageType type() {
        return MessageType.RPC_NOTIFICATION;
    }
}
