/*
 * Static entry points for building messages. The of methods pair a finished header with a body,
 * and the new methods hand out a fresh builder for each header kind, whose build() gives the
 * header to pass in. Each call returns a new object, so no builder is shared between callers.
 */
package com.ui.protocol.model.envelope;

import com.ui.protocol.envelope.Envelope;
import com.ui.protocol.model.envelope.cmd.CmdRequestBuilder;
import com.ui.protocol.model.envelope.cmd.CmdResponseBuilder;
import com.ui.protocol.model.envelope.control.ActionHeaderBuilder;
import com.ui.protocol.model.envelope.control.ErrorHeaderBuilder;
import com.ui.protocol.model.envelope.error.ErrorMessageBuilder;
import com.ui.protocol.model.envelope.http.HttpRequestBuilder;
import com.ui.protocol.model.envelope.http.HttpResponseBuilder;
import com.ui.protocol.model.envelope.log.LogBuilder;
import com.ui.protocol.model.envelope.rpc.RpcRequestBuilder;

/**
 * Creates envelopes and header builders.
 */
public class EnvelopeFactory {

    /**
     * Private, so the class is used only through its static methods.
     */
    private EnvelopeFactory() {}

    /**
     * ofText, ofBytes and ofObject all make the same record. They differ only in the body type the
     * caller gets, which EnvelopeMapper then writes as UTF-8, raw bytes or JSON.
     */
    public static Envelope<String> ofText(MessageHeader header, String body) {
        return new Envelope<>(header, body);
    }

    public static Envelope<byte[]> ofBytes(MessageHeader header, byte[] body) {
        return new Envelope<>(header, body);
    }

    public static <T> Envelope<T> ofObject(MessageHeader header, T body) {
        return new Envelope<>(header, body);
    }

    /**
     * Each builder starts empty: an unset id stays null and an unset timestamp stays 0 until
     * withId or withTimestamp is called.
     */
    public static ActionHeaderBuilder newActionHeaderBuilder() {
        return new ActionHeaderBuilder();
    }

    public static ErrorHeaderBuilder newErrorHeaderBuilder() {
        return new ErrorHeaderBuilder();
    }

    public static HttpRequestBuilder newHttpRequestBuilder() {
        return new HttpRequestBuilder();
    }

    public static HttpResponseBuilder newHttpResponseBuilder() {
        return new HttpResponseBuilder();
    }

    public static CmdRequestBuilder newCmdRequestBuilder() {
        return new CmdRequestBuilder();
    }

    public static CmdResponseBuilder newCmdResponseBuilder() {
        return new CmdResponseBuilder();
    }

    public static RpcRequestBuilder newRpcRequestBuilder() {
        return new RpcRequestBuilder();
    }

    public static LogBuilder newLogBuilder() {
        return new LogBuilder();
    }

    public static ErrorMessageBuilder newErrorMessageBuilder() {
        return new ErrorMessageBuilder();
    }
}
