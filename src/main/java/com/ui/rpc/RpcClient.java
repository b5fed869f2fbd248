package com.ui.rpc;

import com.ui.protocol.EnvelopeMapper;
import com.ui.protocol.envelope.Envelope;
import com.ui.protocol.model.envelope.EnvelopeFactory;
import com.ui.protocol.model.envelope.MessageHeader;
import com.ui.protocol.model.envelope.cmd.CmdRequest;
import com.ui.protocol.model.envelope.cmd.CmdResponse;
import com.ui.protocol.model.envelope.error.ErrorCode;
import com.ui.protocol.model.envelope.error.ErrorMessage;
import com.ui.protocol.model.envelope.control.ActionHeader;
import com.ui.protocol.model.envelope.control.ErrorHeader;
import com.ui.protocol.model.envelope.http.HttpMethod;
import com.ui.protocol.model.envelope.http.HttpResponse;
import com.ui.protocol.model.envelope.http.RequestMessage;
import com.ui.protocol.model.envelope.log.LogLevel;
import com.ui.protocol.model.envelope.log.LogRecord;
import com.ui.protocol.model.envelope.rpc.RpcRequest;
import com.ui.super_.header.HeaderFactory;
import com.ui.super_.validation.ProtocolException;
import com.ui.super_.validation.ResponseValidator;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

/**
 * Only send is abstract. Every other operation builds a header and envelope and delegates to it,
 * so implementations decide delivery and what is returned.
 */
public interface RpcClient {

    <I, O> CompletableFuture<Envelope<O>> send(Envelope<I> envelope, Class<O> responseType);

    /**
     * Builds the decoder for a response to the given request: deserialize the bytes into bodyType,
     * then check the response header against the request header. Both clients use it, so a failure
     * shows up as an exceptionally completed future in EnvelopeClient and as an exception thrown
     * from send in BlockingRpcClient.
     */
    default <O> Function<byte[], Envelope<O>> decodeResponse(MessageHeader requestHeader, Class<O> bodyType, EnvelopeMapper mapper) {
        return data -> {
            // Deserialization happens before validation and outside the try, so a malformed
            // payload fails here and no error message is sent back.
            Envelope<O> mappedResponse = mapper.deserialize(data, bodyType);
            try {
                new ResponseValidator(requestHeader, mappedResponse.header()).validate();
                return mappedResponse;
            } catch (ProtocolException e) {
                // The remote side is told why its response was rejected, under the request id,
                // before the caller sees the RpcException wrapping the ProtocolException.
                sendError(e.buildMessage(requestHeader.id()));
                throw new RpcException(e);
            }
        };
    }

    /**
     * Error messages carry no body, so an empty text body is sent; any result of send is ignored.
     */
    default void sendError(ErrorMessage errorHeader) {
        Envelope<?> errorEnvelope = EnvelopeFactory.ofText(errorHeader, "");
        send(errorEnvelope, Void.class);
    }

    //########################## MESSAGE EXCHANGE ####################

    /**
     * Send a text message to the remote side and return the future response
     *
     * @param action       the action that needs to be invoked on the remote side
     * @param stringBody   the text body
     * @param responseType expected response type
     * @param <O>          expected response body type
     * @return the processing result of the text body
     */
    default <O> CompletableFuture<Envelope<O>> invokeText(String action, String stringBody, Class<O> responseType) {
        // The send result is returned unchanged; both clients here return null instead of a future
        // when the header type is not a request type.
        ActionHeader header = HeaderFactory.actionHeader(action);
        Envelope<String> requestEnvelope = EnvelopeFactory.ofText(header, stringBody);
        return send(requestEnvelope, responseType);
    }

    /**
     * Send a byte[] message to the remote side and return the future response
     *
     * @param action       the action that needs to be invoked on the remote side
     * @param body         the binary body
     * @param responseType expected response type
     * @param <O>          expected response body type
     * @return the processing result of the binary body
     */
    default <O> CompletableFuture<Envelope<O>> invokeBytes(String action, byte[] body, Class<O> responseType) {
        ActionHeader header = HeaderFactory.actionHeader(action);
        Envelope<byte[]> requestEnvelope = EnvelopeFactory.ofBytes(header, body);
        return send(requestEnvelope, responseType);
    }

    /**
     * Send an object message to the remote side and return the future response
     *
     * @param action       the action that needs to be invoked on the remote side
     * @param body         the object body
     * @param responseType expected response type
     * @param <I>          input body type
     * @param <O>          expected response body type
     * @return the processing result of the object body
     */
    default <I, O> CompletableFuture<Envelope<O>> invokeObject(String action, I body, Class<O> responseType) {
        ActionHeader header = HeaderFactory.actionHeader(action);
        Envelope<I> requestEnvelope = EnvelopeFactory.ofObject(header, body);
        return send(requestEnvelope, responseType);
    }

    //########################## ERROR ####################

    /**
     * Send the information about the work process error
     *
     * @param id         the request id
     * @param errorText  the internal error
     * @param errorCode  the internal error code
     * @param stringBody the causing body of text
     */
    default void sendErrorText(String id, String errorText, int errorCode, String stringBody) {
        // The id ties the error to the request that caused it, and the body carries the causing
        // input. The result of send is discarded, so nothing waits on a reply.
        ErrorHeader header = HeaderFactory.errorHeader(id, errorText, errorCode);
        Envelope<String> requestEnvelope = EnvelopeFactory.ofText(header, stringBody);
        send(requestEnvelope, Void.class);
    }

    /**
     * Send the information about the work process error
     *
     * @param id        the request id
     * @param errorText the internal error
     * @param errorCode the internal error code
     * @param body      the causing body of bytes
     */
    default void sendErrorBytes(String id, String errorText, int errorCode, byte[] body) {
        ErrorHeader header = HeaderFactory.errorHeader(id, errorText, errorCode);
        Envelope<byte[]> requestEnvelope = EnvelopeFactory.ofBytes(header, body);
        send(requestEnvelope, Void.class);
    }

    /**
     * Send the information about the work process error
     *
     * @param id        the request id
     * @param errorText the internal error
     * @param errorCode the internal error code
     * @param body      the causing body of object
     * @param <I>       body type
     */
    default <I> void sendErrorObject(String id, String errorText, int errorCode, I body) {
        ErrorHeader header = HeaderFactory.errorHeader(id, errorText, errorCode);
        Envelope<I> requestEnvelope = EnvelopeFactory.ofObject(header, body);
        send(requestEnvelope, Void.class);
    }

    //########################## HTTP ####################

    /**
     * Send the http request
     *
     * @param method       http request method
     * @param path         request path
     * @param stringBody   the text body
     * @param responseType expected response type
     * @param <O> response type
     * @return the http response
     */
    default <O> CompletableFuture<Envelope<O>> requestHttpText(HttpMethod method, String path, String stringBody,
                                                               Class<O> responseType) {
        // Same request flow as invokeText; only the header differs, built from method and path.
        RequestMessage header = HeaderFactory.httpRequest(method, path);
        Envelope<String> requestEnvelope = EnvelopeFactory.ofText(header, stringBody);
        return send(requestEnvelope, responseType);
    }

    /**
     * Send the http request
     *
     * @param method       http request method
     * @param path         request path
     * @param body         the binary body
     * @param responseType expected response type
     * @param <O> response type
     * @return the http response
     */
    default <O> CompletableFuture<Envelope<O>> requestHttpBytes(HttpMethod method, String path, byte[] body,
                                                                Class<O> responseType) {
        RequestMessage header = HeaderFactory.httpRequest(method, path);
        Envelope<byte[]> requestEnvelope = EnvelopeFactory.ofBytes(header, body);
        return send(requestEnvelope, responseType);
    }

    /**
     * Send the http request
     *
     * @param method       http request method
     * @param path         request path
     * @param body         the object body
     * @param responseType expected response type
     * @param <I> body type
     * @param <O> response type
     * @return the http response
     */
    default <I, O> CompletableFuture<Envelope<O>> requestHttpObject(HttpMethod method, String path, I body, Class<O> responseType) {
        RequestMessage header = HeaderFactory.httpRequest(method, path);
        Envelope<I> requestEnvelope = EnvelopeFactory.ofObject(header, body);
        return send(requestEnvelope, responseType);
    }

    /**
     * Respond to the http request
     *
     * @param id         the request id
     * @param statusCode http status code
     * @param stringBody the text body
     */
    default void respondText(String id, int statusCode, String stringBody) {
        // The id must be that of the request being answered, since EnvelopeClient matches
        // responses by header id.
        HttpResponse header = HeaderFactory.httpResponse(id, statusCode);
        Envelope<String>  responseEnvelope = EnvelopeFactory.ofText(header, stringBody);
        send(responseEnvelope, Void.class);
    }

    /**
     * Respond to the http request
     *
     * @param id         the request id
     * @param statusCode http status code
     * @param body       the binary body
     */
    default void respondBytes(String id, int statusCode, byte[] body) {
        HttpResponse header = HeaderFactory.httpResponse(id, statusCode);
        Envelope<byte[]> responseEnvelope = EnvelopeFactory.ofBytes(header, body);
        send(responseEnvelope, Void.class);
    }

    /**
     * Respond to the http request
     *
     * @param id         the request id
     * @param statusCode http status code
     * @param body       the object type body
     * @param <I> body type
     */
    default <I> void respondObject(String id, int statusCode, I body) {
        HttpResponse header = HeaderFactory.httpResponse(id, statusCode);
        Envelope<I> responseEnvelope = EnvelopeFactory.ofObject(header, body);
        send(responseEnvelope, Void.class);
    }

    //########################## COMMAND ####################

    /**
     * Produce the execution of the runnable text command on the remote side
     *
     * @param command the executable command
     * @return the command execution result
     */
    default CompletableFuture<Envelope<byte[]>> runCommand(String command) {
        // The command result is always decoded as raw bytes, whatever the remote side produced.
        CmdRequest header = HeaderFactory.cmdRequest();
        Envelope<String> requestEnvelope = EnvelopeFactory.ofText(header, command);
        return send(requestEnvelope, byte[].class);
    }

    /**
     * Respond to the command execution
     *
     * @param id       the request id
     * @param exitCode the command exit code
     * @param body     the byte array result
     */
    default void sendCommandResult(String id, long exitCode, byte[] body) {
        // As with respondText, the id links this result to the cmdRequest it answers.
        CmdResponse header = HeaderFactory.cmdResponse(id, exitCode);
        Envelope<byte[]> requestEnvelope = EnvelopeFactory.ofBytes(header, body);
        send(requestEnvelope, Void.class);
    }

    //########################## RPC ####################

    /**
     * Notify the remote side about the simple rpc invocation procedure
     *
     * @param name       the rpc call name
     * @param stringBody the rpc call body of text
     */
    default void notifyText(String name, String stringBody) {
        // Notifications discard the send result, so the caller never waits for a reply.
        RpcRequest header = HeaderFactory.rpcRequest(name);
        Envelope<String> requestEnvelope = EnvelopeFactory.ofText(header, stringBody);
        send(requestEnvelope, Void.class);
    }

    /**
     * Notify the remote side about the simple rpc invocation procedure
     *
     * @param name the rpc call name
     * @param body the rpc call body of binary type
     */
    default void notifyBytes(String name, byte[] body) {
        RpcRequest header = HeaderFactory.rpcRequest(name);
        Envelope<byte[]> requestEnvelope = EnvelopeFactory.ofBytes(header, body);
        send(requestEnvelope, Void.class);
    }

    /**
     * Notify the remote side about the simple rpc invocation procedure
     *
     * @param name the rpc call name
     * @param body the rpc call body of object type
     * @param <I>  body type
     */
    default <I> void notifyObject(String name, I body) {
        RpcRequest header = HeaderFactory.rpcRequest(name);
        Envelope<I> requestEnvelope = EnvelopeFactory.ofObject(header, body);
        send(requestEnvelope, Void.class);
    }

    //########################## LOG RECORD ####################

    /**
     * Log some data to a log
     * @param level the log level
     * @param metaJson the log record metadata as json
     * @param logMessage the log message
     */
    default void log(LogLevel level, String metaJson, String logMessage) {
        // metaJson is passed into the header as is; the message goes as the text body.
        LogRecord header = HeaderFactory.logRecord(level, metaJson);
        Envelope<String> requestEnvelope = EnvelopeFactory.ofText(header, logMessage);
        send(requestEnvelope, Void.class);
    }

    //########################## ERROR REPORT ####################

    /**
     * Report some error to the remote side
     * @param errorText the error text
     * @param errorCode the error code
     */
    default void reportError(String errorText, ErrorCode errorCode) {
        // Unlike the sendError methods, this carries no request id and an empty body.
        ErrorMessage header = HeaderFactory.errorMessage(errorText, errorCode);
        Envelope<String> requestEnvelope = EnvelopeFactory.ofText(header, "");
        send(requestEnvelope, Void.class);
    }
}
