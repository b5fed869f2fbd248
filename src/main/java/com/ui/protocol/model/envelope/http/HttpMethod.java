/*
 * The request methods a RequestMessage header may carry, written by name.
 */
package com.ui.protocol.model.envelope.http;

public enum HttpMethod {
    GET, HEAD, POST, PUT, PATCH, DELETE, OPTIONS, TRACE
}
