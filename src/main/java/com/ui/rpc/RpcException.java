package com.ui.rpc;

/**
 * Base exception of the rpc layer
 */
public class RpcException extends RuntimeException {

    public RpcException() {
    }

    public RpcException(String message) {
        super(message);
    }

    /**
     * Used to wrap a ProtocolException raised while validating a response.
     */
    public RpcException(Throwable throwable) {
        super(throwable);
    }
}
