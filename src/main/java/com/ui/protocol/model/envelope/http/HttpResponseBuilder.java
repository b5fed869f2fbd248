/*
 * Collects the status code for an HttpResponse; left unset it stays 0, and build() passes it on as
 * it is.
 */
package com.ui.protocol.model.envelope.http;

import com.ui.protocol.model.envelope.MessageHeader.MessageHeaderBuilder;

public class HttpResponseBuilder extends MessageHeaderBuilder<HttpResponseBuilder> {

    private int statusCode;

    public HttpResponseBuilder setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public HttpResponse build() {
        return new HttpResponse(id, timestamp, statusCode);
    }
}
