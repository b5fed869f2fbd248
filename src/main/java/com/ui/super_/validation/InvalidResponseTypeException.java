/*
 * Protocol error for a response whose type does not fit its request; it always carries
 * INVALID_RESPONSE_TYPE.
 */
package com.ui.super_.validation;

import com.ui.protocol.model.envelope.error.ErrorCode;

public class InvalidResponseTypeException extends ProtocolException {

    public InvalidResponseTypeException(String message) {
        super(message, ErrorCode.INVALID_RESPONSE_TYPE);
    }

}
