/*
 * Collects the text and int code for an ErrorHeader. Left unset, the text stays null and the code
 * stays 0, and both are written as JSON fields beside id and timestamp.
 */
package com.ui.protocol.model.envelope.control;

import com.ui.protocol.model.envelope.MessageHeader.MessageHeaderBuilder;

public class ErrorHeaderBuilder extends MessageHeaderBuilder<ErrorHeaderBuilder> {

    private String errorText;

    private int errorCode;

    public ErrorHeaderBuilder setErrorText(String errorText) {
        this.errorText = errorText;
        return this;
    }

    public ErrorHeaderBuilder setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public ErrorHeader build() {
        return new ErrorHeader(id, timestamp, errorText, errorCode);
    }
}
