/*
 * Header of a one-way error report. Its code is an ErrorCode constant rather than an int; when it
 * rejects a response, its id is that of the request the response answered.
 */
package com.ui.protocol.model.envelope.error;

import com.ui.protocol.model.envelope.MessageHeader;
import com.ui.protocol.model.envelope.MessageType;

/**
 * An error report, or the rejection of a response under the request id.
 */
public class ErrorMessage extends MessageHeader {

    private String errorText;

    /**
     * Written by Jackson as the constant's name, so on decode the name must match an ErrorCode
     * constant.
     */
    private ErrorCode errorCode;

    private ErrorMessage() {
    }

    ErrorMessage(String id, long timestamp, String errorText, ErrorCode errorCode) {
        super(id, timestamp);
        this.errorText = errorText;
        this.errorCode = errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public MessageType type() {
        return MessageType.ERROR;
    }
}
