/*
 * Collects the name for an RpcRequest; the built header has type RPC_NOTIFICATION, and the payload
 * is set on the envelope.
 */
package com.ui.protocol.model.envelope.rpc;

import com.ui.protocol.model.envelope.MessageHeader.MessageHeaderBuilder;

public class RpcRequestBuilder extends MessageHeaderBuilder<RpcRequestBuilder> {

    private String name;

    public RpcRequestBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public RpcRequest build() {
        return new RpcRequest(id, timestamp, name);
    }
}
