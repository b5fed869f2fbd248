/*
 * Builds message headers of each envelope kind with the id and timestamp already set. Request
 * headers get a fresh random UUID as their id, while response headers reuse an id passed by the
 * caller so a reply carries its request's id. Each public factory takes a builder from
 * EnvelopeFactory and passes it through one of the two init methods. It then sets its own fields
 * and builds. Only static methods are offered, and the private constructor keeps the class from
 * being created.
 */
package com.ui.super_.header;

import com.ui.protocol.model.envelope.http.HttpMethod;
import com.ui.protocol.model.envelope.http.RequestMessage;
import com.ui.protocol.model.envelope.http.HttpResponse;
import com.ui.protocol.model.envelope.http.HttpRequestBuilder;
import com.ui.protocol.model.envelope.http.HttpResponseBuilder;
import com.ui.protocol.model.envelope.rpc.RpcRequest;
import com.ui.protocol.model.envelope.rpc.RpcRequestBuilder;
import com.ui.protocol.model.envelope.cmd.CmdRequest;
import com.ui.protocol.model.envelope.cmd.CmdRequestBuilder;
import com.ui.protocol.model.envelope.cmd.CmdResponse;
import com.ui.protocol.model.envelope.cmd.CmdResponseBuilder;
import com.ui.protocol.model.envelope.control.ActionHeader;
import com.ui.protocol.model.envelope.control.ActionHeaderBuilder;
import com.ui.protocol.model.envelope.control.ErrorHeader;
import com.ui.protocol.model.envelope.control.ErrorHeaderBuilder;
import com.ui.protocol.model.envelope.EnvelopeFactory;
import com.ui.protocol.model.envelope.MessageHeader.MessageHeaderBuilder;
import com.ui.protocol.model.envelope.error.ErrorCode;
import com.ui.protocol.model.envelope.error.ErrorMessage;
import com.ui.protocol.model.envelope.error.ErrorMessageBuilder;
import com.ui.protocol.model.envelope.log.LogBuilder;
import com.ui.protocol.model.envelope.log.LogLevel;
import com.ui.protocol.model.envelope.log.LogRecord;

import java.time.Instant;
import java.util.UUID;

public class HeaderFactory {

    private HeaderFactory() {}

    /**
     * Returns the same builder as its own type T rather than the chain's result, so callers can
     * keep calling setters of the concrete builder. The timestamp is in milliseconds since the
     * Unix epoch, read at the time of the call.
     */
    public static <T extends MessageHeaderBuilder> T initRequestHeader(T requestHeaderBuilder) {
        requestHeaderBuilder
                .withId(UUID.randomUUID().toString())
                .withTimestamp(Instant.now().toEpochMilli());
        return requestHeaderBuilder;
    }

    /**
     * Same as initRequestHeader, except that the id comes from the caller instead of being
     * generated.
     */
    public static <T extends MessageHeaderBuilder> T initResponseHeader(T responseHeaderBuilder, String id) {
        responseHeaderBuilder
                .withId(id)
                .withTimestamp(Instant.now().toEpochMilli());
        return responseHeaderBuilder;
    }

    public static ActionHeader actionHeader(String action) {
        return initRequestHeader(EnvelopeFactory.newActionHeaderBuilder())
                .setAction(action)
                .build();
    }

    /**
     * Built as a response: it reuses the given id and takes the error code as a raw int.
     */
    public static ErrorHeader errorHeader(String id, String errorText, int errorCode) {
        return initResponseHeader(EnvelopeFactory.newErrorHeaderBuilder(), id)
                .setErrorText(errorText)
                .setErrorCode(errorCode)
                .build();
    }

    public static RequestMessage httpRequest(HttpMethod method, String path) {
        return initRequestHeader(EnvelopeFactory.newHttpRequestBuilder())
                .setMethod(method)
                .setPath(path)
                .build();
    }

    public static HttpResponse httpResponse(String id, int statusCode) {
        return initResponseHeader(EnvelopeFactory.newHttpResponseBuilder(), id)
                .setStatusCode(statusCode)
                .build();
    }

    /**
     * Only id and timestamp are set; there are no command-specific fields.
     */
    public static CmdRequest cmdRequest() {
        return initRequestHeader(EnvelopeFactory.newCmdRequestBuilder())
                .build();
    }

    public static CmdResponse cmdResponse(String id, long exitCode) {
        return initResponseHeader(EnvelopeFactory.newCmdResponseBuilder(), id)
                .setExitCode(exitCode)
                .build();
    }

    /**
     * Unlike errorHeader, this is built as a request: it gets a new random id and takes an
     * ErrorCode value instead of an int.
     */
    public static ErrorMessage errorMessage(String errorText, ErrorCode errorCode) {
        return initRequestHeader(EnvelopeFactory.newErrorMessageBuilder())
                .setErrorText(errorText)
                .setErrorCode(errorCode)
                .build();
    }

    public static RpcRequest rpcRequest(String name) {
        return initRequestHeader(EnvelopeFactory.newRpcRequestBuilder())
                .setName(name)
                .build();
    }

    public static LogRecord logRecord(LogLevel level, String metaJson) {
        return initRequestHeader(EnvelopeFactory.newLogBuilder())
                .setLevel(level)
                .setMetaJson(metaJson)
                .build();
    }

}
