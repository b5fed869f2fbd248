/*
 * Checked exception holding an error text and code, which can be turned into an ErrorMessage
 * envelope for a given id.
 */
package com.ui.super_.validation;

import com.ui.protocol.model.envelope.EnvelopeFactory;
import com.ui.protocol.model.envelope.error.ErrorCode;
import com.ui.protocol.model.envelope.error.ErrorMessage;

import java.time.Instant;

public class ProtocolException extends Exception {

    private final String errorText;

    private final ErrorCode errorCode;

    public ProtocolException(String errorText, ErrorCode errorCode) {
        this.errorText = errorText;
        this.errorCode = errorCode;
    }

    /**
     * The id comes from the caller, so the error reply can carry the id of the message that
     * failed. The timestamp is taken when this method runs.
     */
    public ErrorMessage buildMessage(String id) {
        return EnvelopeFactory.newErrorMessageBuilder()
                .withId(id)
                .withTimestamp(Instant.now().toEpochMilli())
                .setErrorText(errorText)
                .setErrorCode(errorCode)
                .build();
    }
}
