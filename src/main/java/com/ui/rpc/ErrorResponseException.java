package com.ui.rpc;

import com.ui.protocol.model.envelope.error.ErrorCode;

/**
 * An error of a message exchange, with its text and code
 */
public class ErrorResponseException extends RpcException {

    private final String errorText;
    private final ErrorCode errorCode;

    /**
     * The no-argument super constructor runs, so getMessage stays null; read text and code through
     * the accessors.
     */
    public ErrorResponseException(String errorText, ErrorCode errorCode) {
        this.errorText = errorText;
        this.errorCode = errorCode;
    }

    public String errorText() {
        return errorText;
    }

    public ErrorCode errorCode() {
        return errorCode;
    }
}
