/*
 * Runnable walk-through of the message kinds. A server client answers requests according to their
 * header class. A caller sends each request kind and waits up to a second for its reply, then
 * sends three one-way messages. Last, a BlockingRpcClient runs a command through a plain frame
 * function. The server's single subscriber reads every body as String, so the command text and the
 * notification payload arrive as text.
 */
package com.ui.example;

import com.ui.protocol.EnvelopeMapper;
import com.ui.protocol.envelope.Envelope;
import com.ui.protocol.model.envelope.EnvelopeFactory;
import com.ui.protocol.model.envelope.MessageHeader;
import com.ui.protocol.model.envelope.cmd.CmdRequest;
import com.ui.protocol.model.envelope.cmd.CmdResponse;
import com.ui.protocol.model.envelope.control.ActionHeader;
import com.ui.protocol.model.envelope.control.ErrorHeader;
import com.ui.protocol.model.envelope.error.ErrorCode;
import com.ui.protocol.model.envelope.error.ErrorMessage;
import com.ui.protocol.model.envelope.http.HttpMethod;
import com.ui.protocol.model.envelope.http.HttpResponse;
import com.ui.protocol.model.envelope.http.RequestMessage;
import com.ui.protocol.model.envelope.log.LogLevel;
import com.ui.protocol.model.envelope.log.LogRecord;
import com.ui.protocol.model.envelope.rpc.RpcRequest;
import com.ui.rpc.BlockingRpcClient;
import com.ui.rpc.EnvelopeClient;
import com.ui.rpc.InMemoryTransport;
import com.ui.rpc.routing.EnvelopeRouter;
import com.ui.super_.header.HeaderFactory;
import com.ui.super_.transport.FrameTransformer;

import java.util.Optional;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.SECONDS;

/**
 * README's example: two EnvelopeClients over an in-memory connection, then a BlockingRpcClient.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        EnvelopeMapper mapper = new EnvelopeMapper();
        InMemoryTransport[] connection = InMemoryTransport.pair();
        EnvelopeClient server = new EnvelopeClient(connection[0], mapper, new EnvelopeRouter(connection[0], mapper));
        EnvelopeClient caller = new EnvelopeClient(connection[1], mapper, new EnvelopeRouter(connection[1], mapper));

        // Dispatch goes by header class. The three request kinds get a reply under the same id,
        // while notifications, logs and error reports are only printed, since nothing waits on
        // them.
        server.subscribe((Envelope<String> request) -> {
            MessageHeader header = request.header();
            if (header instanceof ActionHeader action) {
                // For invokeText("greet", "hello") this replies with text "greet done", code 0 and
                // body "HELLO".
                server.sendErrorText(header.id(), action.getAction() + " done", 0, request.body().toUpperCase());
            } else if (header instanceof RequestMessage http) {
                server.respondText(header.id(), 200, http.getMethod() + " " + http.getPath() + " is up");
            } else if (header instanceof CmdRequest) {
                // The reply body is raw bytes, so the caller reads it as byte[]; "backup" becomes
                // the bytes of "ran backup".
                server.sendCommandResult(header.id(), 0, ("ran " + request.body()).getBytes(UTF_8));
            } else if (header instanceof RpcRequest notification) {
                System.out.println("server got notification " + notification.getName() + ": " + request.body());
            } else if (header instanceof LogRecord log) {
                System.out.println("server got log " + log.getLevel() + " " + log.getMetaJson() + ": " + request.body());
            } else if (header instanceof ErrorMessage error) {
                System.out.println("server got error report " + error.getErrorCode() + ": " + error.getErrorText());
            }
        }, String.class);

        // If the reply does not arrive within one second, get throws instead of waiting on.
        Envelope<String> action = caller.invokeText("greet", "hello", String.class).get(1, SECONDS);
        // The reply to an action is an ErrorHeader even on success, so this cast holds; its code 0
        // goes with the text "greet done".
        ErrorHeader actionHeader = (ErrorHeader) action.header();
        System.out.println("action answer: " + actionHeader.getErrorText() + ", code " + actionHeader.getErrorCode()
                + ", body " + action.body());
        // A GET sends an empty text body, and the reply reads "GET /status is up" with status 200.
        Envelope<String> http = caller.requestHttpText(HttpMethod.GET, "/status", "", String.class).get(1, SECONDS);
        System.out.println("http answer: " + ((HttpResponse) http.header()).getStatusCode() + ", body " + http.body());
        Envelope<byte[]> command = caller.runCommand("backup").get(1, SECONDS);
        System.out.println("command answer: exit " + ((CmdResponse) command.header()).getExitCode()
                + ", body " + new String(command.body(), UTF_8));
        caller.notifyText("refresh", "all");
        caller.log(LogLevel.INFO, "{\"user\":\"ann\"}", "logged in");
        caller.reportError("bad reply", ErrorCode.INVALID_RESPONSE_TYPE);

        // A frame function that answers each frame directly. It decodes the request, builds a
        // CmdResponse with exit code 0 under the request's id and returns the encoded reply.
        FrameTransformer shell = frame -> {
            Envelope<String> request = mapper.deserialize(frame, String.class);
            CmdResponse result = HeaderFactory.cmdResponse(request.header().id(), 0);
            return Optional.of(mapper.serialize(EnvelopeFactory.ofBytes(result, ("ran " + request.body()).getBytes(UTF_8))));
        };
        // join is enough here because BlockingRpcClientTest expects this future to be complete
        // when runCommand returns.
        Envelope<byte[]> blocking = new BlockingRpcClient(shell, mapper).runCommand("uptime").join();
        System.out.println("blocking command answer: exit " + ((CmdResponse) blocking.header()).getExitCode()
                + ", body " + new String(blocking.body(), UTF_8));
    }
}
