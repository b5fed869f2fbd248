/*
 * Header of the reply to an action request, carrying a free text and an int code. The examples
 * send it on success too, with code 0 and text such as "greet done".
 */
package com.ui.protocol.model.envelope.control;

import com.ui.protocol.model.envelope.MessageHeader;
import com.ui.protocol.model.envelope.MessageType;

/**
 * The answer to an ActionHeader request, under the request id.
 */
public class ErrorHeader extends MessageHeader {

    private String errorText;

    private int errorCode;

    /**
     * Used by EnvelopeMapper's field-based JSON reader, which creates the object and then sets
     * each field from the decoded frame.
     */
    private ErrorHeader() {
    }

    ErrorHeader(String id, long timestamp, String errorText, int errorCode) {
        super(id, timestamp);
        this.errorText = errorText;
        this.errorCode = errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public MessageType type() {
        return MessageType.RPC_RESPONSE;
    }
}
