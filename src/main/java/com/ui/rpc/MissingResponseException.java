/*
 * Thrown when a request gets no reply frame, with the request id in its message.
 */
package com.ui.rpc;

public class MissingResponseException extends RpcException {

    public MissingResponseException(String requestId) {
        super("Response missing for request - " + requestId);
    }
}
