/*
 * Collects the method and path for an HTTP request header. build() returns a RequestMessage, the
 * class that HTTP_REQUEST decodes to; the request body travels separately in the envelope.
 */
package com.ui.protocol.model.envelope.http;

import com.ui.protocol.model.envelope.MessageHeader.MessageHeaderBuilder;

public class HttpRequestBuilder extends MessageHeaderBuilder<HttpRequestBuilder> {

    private HttpMethod method;

    private String path;

    public HttpRequestBuilder setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    public HttpRequestBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public RequestMessage build() {
        return new RequestMessage(id, timestamp, method, path);
    }
}
