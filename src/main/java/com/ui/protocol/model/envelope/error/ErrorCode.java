package com.ui.protocol.model.envelope.error;

/**
 * Written by name in the header JSON, so a renamed constant no longer reads back.
 */
public enum ErrorCode {
    /**
     * A response of a type that does not answer the request's type.
     */
    INVALID_RESPONSE_TYPE
}
