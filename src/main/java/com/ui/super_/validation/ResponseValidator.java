/*
 * Checks a response header against the header of the request it answers. validate first turns an
 * ERROR response into an ErrorResponseException. It then checks the type pair against ExchangeMode
 * and throws InvalidResponseTypeException on a mismatch.
 */
package com.ui.super_.validation;

import com.ui.protocol.model.envelope.MessageHeader;
import com.ui.protocol.model.envelope.MessageType;
import com.ui.protocol.model.envelope.error.ErrorMessage;
import com.ui.rpc.ErrorResponseException;

public class ResponseValidator {

    private final MessageHeader requestHeader;

    private final MessageHeader responseHeader;

    public ResponseValidator(MessageHeader requestHeader, MessageHeader responseHeader) {
        this.requestHeader = requestHeader;
        this.responseHeader = responseHeader;
    }

    public void validate() throws ProtocolException {
        // This order matters: an ERROR reply fits no ExchangeMode pair, so checking the type first
        // would report it as an invalid type and lose its error text and code.
        throwIfError();
        checkResponseType();
    }

    private void throwIfError() {
        if (responseHeader.type() == MessageType.ERROR) {
            ErrorMessage errorHeader = (ErrorMessage) responseHeader;
            throw new ErrorResponseException(errorHeader.getErrorText(),
                    errorHeader.getErrorCode());
        }
    }

    private void checkResponseType() throws InvalidResponseTypeException {
        MessageType requestType = requestHeader.type();
        MessageType responseType = responseHeader.type();
        if (!ExchangeMode.isValidPair(requestType, responseType)) {
            String id = responseHeader.id();
            String msg = responseType + " is not valid response type for "
                    + requestType + ", id - " + id;
            throw new InvalidResponseTypeException(msg);
        }
    }

}
