/*
 * Maps each wire type name to the header class that decodeHeader builds from it. Each header
 * class's type() returns the constant that maps back to that same class, so a header survives a
 * serialize and decode round trip.
 */
package com.ui.protocol.model.envelope;

import com.ui.protocol.model.envelope.cmd.CmdRequest;
import com.ui.protocol.model.envelope.cmd.CmdResponse;
import com.ui.protocol.model.envelope.control.ActionHeader;
import com.ui.protocol.model.envelope.control.ErrorHeader;
import com.ui.protocol.model.envelope.error.ErrorMessage;
import com.ui.protocol.model.envelope.http.HttpResponse;
import com.ui.protocol.model.envelope.http.RequestMessage;
import com.ui.protocol.model.envelope.log.LogRecord;
import com.ui.protocol.model.envelope.rpc.RpcRequest;

/**
 * The type written with each header; it picks the header class when a frame is decoded.
 */
public enum MessageType {

    RPC_REQUEST(ActionHeader.class),
    RPC_RESPONSE(ErrorHeader.class),
    HTTP_REQUEST(RequestMessage.class),
    HTTP_RESPONSE(HttpResponse.class),
    CMD_REQUEST(CmdRequest.class),
    CMD_RESPONSE(CmdResponse.class),
    RPC_NOTIFICATION(RpcRequest.class),
    LOG(LogRecord.class),
    ERROR(ErrorMessage.class);

    /**
     * The constant's name() is the value written under "type", so renaming a constant changes the
     * wire format, and frames carrying the old name fail valueOf when decoded.
     */
    private final Class<? extends MessageHeader> headerClass;

    MessageType(Class<? extends MessageHeader> headerClass) {
        this.headerClass = headerClass;
    }

    public Class<? extends MessageHeader> headerClass() {
        return headerClass;
    }
}
