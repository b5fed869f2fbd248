/*
 * Header of an HTTP reply that holds only the status code; the response body, text or JSON, sits
 * in the envelope.
 */
package com.ui.protocol.model.envelope.http;

import com.ui.protocol.model.envelope.MessageHeader;
import com.ui.protocol.model.envelope.MessageType;

/**
 * The answer to an HTTP request, under the request id.
 */
public class HttpResponse extends MessageHeader {

    private int statusCode;

    /**
     * Left for the field-based JSON reader, which sets statusCode from the decoded field.
     */
    private HttpResponse() {
    }

    HttpResponse(String id, long timestamp, int statusCode) {
        super(id, timestamp);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public MessageType type() {
        return MessageType.HTTP_RESPONSE;
    }
}
