/*
 * Exercises EnvelopeClient end to end over a fresh in-memory pair for each test. Each test has the
 * peer subscribe a handler, sends from the client and checks what comes back or what the peer
 * received. The tests cover replies to each request kind, text, JSON and raw byte bodies, one-way
 * messages, error replies, wrong reply types, a failed write and filtered subscriptions.
 * Assertions made right after one-way sends rely on delivery having finished inside each send
 * call.
 */
package com.ui.rpc;

import com.ui.protocol.EnvelopeMapper;
import com.ui.protocol.envelope.Envelope;
import com.ui.protocol.model.envelope.EnvelopeFactory;
import com.ui.protocol.model.envelope.MessageHeader;
import com.ui.protocol.model.envelope.MessageType;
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
import com.ui.rpc.routing.EnvelopeRouter;
import com.ui.super_.header.HeaderFactory;
import com.ui.super_.transport.ConsumerTransport;
import com.ui.super_.validation.InvalidResponseTypeException;
import com.ui.super_.validation.ProtocolException;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;
import java.util.function.Predicate;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

class EnvelopeClientTest {

    /**
     * A JSON body type; as a record, its equals lets a decoded reply be compared by value.
     */
    record Item(String name, int count) {}

    private final EnvelopeMapper mapper = new EnvelopeMapper();

    private EnvelopeClient client;

    private EnvelopeClient peer;

    /**
     * Runs before each test, so handlers subscribed in one test never see another test's messages.
     */
    @BeforeEach
    void connect() {
        InMemoryTransport[] pair = InMemoryTransport.pair();
        client = new EnvelopeClient(pair[0], mapper, new EnvelopeRouter(pair[0], mapper));
        peer = new EnvelopeClient(pair[1], mapper, new EnvelopeRouter(pair[1], mapper));
    }

    @Test
    void invokeIsAnsweredUnderTheRequestId() throws Exception {
        // Replies under the request's id with the action name plus " failed", code 7 and the
        // request body echoed back.
        peer.subscribe((Envelope<String> request) -> peer.sendErrorText(request.header().id(),
                ((ActionHeader) request.header()).getAction() + " failed", 7, request.body()), String.class);

        Envelope<String> response = client.invokeText("resize", "image", String.class).get(1, SECONDS);

        ErrorHeader header = (ErrorHeader) response.header();
        assertEquals("resize failed", header.getErrorText());
        assertEquals(7, header.getErrorCode());
        assertEquals("image", response.body());
    }

    @Test
    void httpRequestIsAnsweredWithAnObject() throws Exception {
        // The handler reads the request body as Item, so the client's Item("a", 1) arrives decoded
        // from JSON.
        peer.subscribe((Envelope<Item> request) -> {
            RequestMessage header = (RequestMessage) request.header();
            // Replies 201 with Item("POST /items", 2): the method and path joined, and the count
            // plus one.
            peer.respondObject(header.id(), 201,
                    new Item(header.getMethod() + " " + header.getPath(), request.body().count() + 1));
        }, Item.class);

        Envelope<Item> response = client.requestHttpObject(HttpMethod.POST, "/items", new Item("a", 1), Item.class)
                .get(1, SECONDS);

        assertEquals(201, ((HttpResponse) response.header()).getStatusCode());
        assertEquals(new Item("POST /items", 2), response.body());
    }

    @Test
    void commandResultComesBackAsRawBytes() throws Exception {
        // 0xFF is not valid on its own in UTF-8, so these bytes come back intact only along the
        // raw byte[] path, not through text.
        byte[] output = {0, (byte) 0xFF, 10};
        // The peer reads the request body as text ("ls") but answers with raw bytes and exit code
        // 3.
        peer.subscribe((Envelope<String> request) -> peer.sendCommandResult(request.header().id(), 3, output),
                String.class);

        Envelope<byte[]> response = client.runCommand("ls").get(1, SECONDS);

        assertEquals(3L, ((CmdResponse) response.header()).getExitCode());
        assertArrayEquals(output, response.body());
    }

    @Test
    void oneWayMessagesReachThePeer() {
        List<Envelope<byte[]>> received = new ArrayList<>();
        // Subscribing with byte[].class gets every body raw, whatever the sender used: the
        // notification's bytes and the log text's UTF-8.
        peer.subscribe(received::add, byte[].class);

        client.notifyBytes("tick", new byte[] {1, 2});
        client.log(LogLevel.WARN, "{\"disk\":\"/\"}", "low disk");
        client.reportError("broken", ErrorCode.INVALID_RESPONSE_TYPE);

        // One entry per send, in send order: notification, log, error report.
        assertEquals(3, received.size());
        assertEquals("tick", ((RpcRequest) received.get(0).header()).getName());
        assertArrayEquals(new byte[] {1, 2}, received.get(0).body());
        LogRecord log = (LogRecord) received.get(1).header();
        assertEquals(LogLevel.WARN, log.getLevel());
        assertEquals("{\"disk\":\"/\"}", log.getMetaJson());
        assertEquals("low disk", new String(received.get(1).body(), StandardCharsets.UTF_8));
        ErrorMessage error = (ErrorMessage) received.get(2).header();
        assertEquals("broken", error.getErrorText());
        assertEquals(ErrorCode.INVALID_RESPONSE_TYPE, error.getErrorCode());
    }

    @Test
    void errorReplyFailsTheFuture() {
        // The peer answers with an ErrorMessage built from a ProtocolException under the request's
        // id, not with an ErrorHeader.
        peer.subscribe((Envelope<String> request) -> peer.sendError(
                new ProtocolException("unknown action", ErrorCode.INVALID_RESPONSE_TYPE)
                        .buildMessage(request.header().id())), String.class);

        ExecutionException failure = assertThrows(ExecutionException.class,
                () -> client.invokeText("resize", "", String.class).get(1, SECONDS));

        // get wraps the failure in ExecutionException, and its cause carries the ErrorMessage's
        // text and code.
        ErrorResponseException error = assertInstanceOf(ErrorResponseException.class, failure.getCause());
        assertEquals("unknown action", error.errorText());
        assertEquals(ErrorCode.INVALID_RESPONSE_TYPE, error.errorCode());
    }

    @Test
    void wrongResponseTypeFailsTheFutureAndIsReportedBack() {
        List<MessageHeader> received = new ArrayList<>();
        // The handler replies only to RPC_REQUEST, so the rejection that comes back is recorded
        // but not answered, and the exchange stops at two messages.
        peer.subscribe((Envelope<String> request) -> {
            received.add(request.header());
            if (request.header().type() == MessageType.RPC_REQUEST) {
                // An HTTP response is the wrong reply to an action request, which the client is
                // expected to reject.
                peer.respondText(request.header().id(), 200, "ok");
            }
        }, String.class);

        ExecutionException failure = assertThrows(ExecutionException.class,
                () -> client.invokeText("resize", "", String.class).get(1, SECONDS));

        // Beyond failing the future, the client must report the rejection to the peer, which
        // records it as its second message.
        RpcException rpcException = assertInstanceOf(RpcException.class, failure.getCause());
        assertInstanceOf(InvalidResponseTypeException.class, rpcException.getCause());
        assertEquals(2, received.size());
        ErrorMessage rejection = (ErrorMessage) received.get(1);
        assertEquals(received.get(0).id(), rejection.id());
        assertEquals(ErrorCode.INVALID_RESPONSE_TYPE, rejection.getErrorCode());
    }

    @Test
    void failedWriteLeavesNoResponseListener() {
        InMemoryTransport[] pair = InMemoryTransport.pair();
        // A one-element array, so the anonymous transport sees the flag when it flips later in the
        // test.
        boolean[] closed = {true};
        // Delegates to pair[0] but throws from transform while closed, so outgoing writes fail
        // while incoming frames still reach the failing client through subscribe.
        ConsumerTransport closing = new ConsumerTransport() {
            @Override
            public void subscribe(Consumer<byte[]> consumer) {
                pair[0].subscribe(consumer);
            }

            @Override
            public Optional<byte[]> transform(byte[] sourceFrame) {
                if (closed[0]) {
                    throw new IllegalStateException("closed");
                }
                return pair[0].transform(sourceFrame);
            }
        };
        EnvelopeClient failing = new EnvelopeClient(closing, mapper, new EnvelopeRouter(closing, mapper));
        EnvelopeClient other = new EnvelopeClient(pair[1], mapper, new EnvelopeRouter(pair[1], mapper));
        List<MessageHeader> rejections = new ArrayList<>();
        other.subscribe((Envelope<String> envelope) -> rejections.add(envelope.header()), String.class);
        // Its id is reused below as the id of the late reply.
        Envelope<String> request = EnvelopeFactory.ofText(HeaderFactory.actionHeader("resize"), "");

        // The write error comes straight out of send; the transport is then reopened so the late
        // reply can travel.
        assertThrows(IllegalStateException.class, () -> failing.send(request, String.class));
        closed[0] = false;
        // A late reply of the wrong type would be rejected back only by a listener left behind.
        other.respondText(request.header().id(), 200, "late");

        // No rejection arrives, so the failed send left nothing waiting on that id.
        assertEquals(List.of(), rejections);
    }

    @Test
    void subscribeMatchingDeliversUntilUnsubscribed() {
        List<String> names = new ArrayList<>();
        // The same predicate instance is passed to unsubscribe later to end this subscription.
        Predicate<MessageHeader> notifications = header -> header.type() == MessageType.RPC_NOTIFICATION;
        peer.subscribeMatching(notifications,
                (Envelope<String> envelope) -> names.add(((RpcRequest) envelope.header()).getName()), String.class);

        // A log does not match the predicate, so only "first" is recorded; "second" is sent after
        // unsubscribe and is not.
        client.log(LogLevel.INFO, "{}", "not a notification");
        client.notifyText("first", "");
        peer.unsubscribe(notifications);
        client.notifyText("second", "");

        assertEquals(List.of("first"), names);
    }
}
