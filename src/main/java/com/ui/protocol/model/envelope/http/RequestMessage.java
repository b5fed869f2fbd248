/*
 * Header of an HTTP request holding a method and a path. The private no-argument constructor
 * serves the field-based JSON reader, and the package one serves HttpRequestBuilder.
 */
package com.ui.protocol.model.envelope.http;

import com.ui.protocol.model.envelope.MessageHeader;
import com.ui.protocol.model.envelope.MessageType;

/**
 * An HTTP request, answered by an HttpResponse under its id.
 */
public class RequestMessage extends MessageHeader {

    /**
     * Stored in JSON as the HttpMethod name, for example "POST".
     */
    private HttpMethod method;

    private String path;

    private RequestMessage() {
    }

    RequestMessage(String id, long timestamp, HttpMethod method, String path) {
        super(id, timestamp);
        this.method = method;
        this.path = path;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    @Override
    public MessageType type() {
        return MessageType.HTTP_REQUEST;
    }
}
