/*
 * Collects the text and ErrorCode for an ErrorMessage. An unset code stays null and is written as
 * a JSON null, and an unset text is written the same way.
 */
package com.ui.protocol.model.envelope.error;

import com.ui.protocol.model.envelope.MessageHeader.MessageHeaderBuilder;

public class ErrorMessageBuilder extends MessageHeaderBuilder<ErrorMessageBuilder> {

    private String errorText;

    private ErrorCode errorCode;

    public ErrorMessageBuilder setErrorText(String errorText) {
        this.errorText = errorText;
        return this;
    }

    public ErrorMessageBuilder setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public ErrorMessage build() {
        return new ErrorMessage(id, timestamp, errorText, errorCode);
    }
}
