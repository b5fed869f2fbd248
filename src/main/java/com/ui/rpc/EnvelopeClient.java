/*
 * Sends envelopes over a write-only transport and receives frames through router subscriptions.
 * For a request, send first subscribes on the request id and then writes the frame. The first
 * matching frame completes a byte future, which is decoded and validated, and the id subscription
 * is removed once that decoded future completes either way. Other sends return null. General
 * subscriptions deserialize each matching frame to the requested body type before passing it to
 * the consumer.
 */
package com.ui.rpc;

import com.ui.protocol.EnvelopeMapper;
import com.ui.protocol.envelope.Envelope;
import com.ui.protocol.model.envelope.MessageHeader;
import com.ui.rpc.routing.EnvelopeRouter;
import com.ui.super_.transport.ConsumerTransport;
import com.ui.super_.validation.ExchangeMode;

import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.function.Predicate;

/**
 * Asynchronous client: frames are written to the transport, and incoming envelopes arrive through
 * router subscriptions filtered by header.
 */
public class EnvelopeClient implements EnvelopeSubscriber {

    private final ConsumerTransport transport;
    private final EnvelopeMapper mapper;
    private final EnvelopeRouter router;

    public EnvelopeClient(ConsumerTransport transport, EnvelopeMapper mapper, EnvelopeRouter router) {
        this.transport = transport;
        this.mapper = mapper;
        this.router = router;
    }

    @Override
    public <I, O> CompletableFuture<Envelope<O>> send(Envelope<I> envelope, Class<O> responseType) {
        byte[] data = mapper.serialize(envelope);
        MessageHeader header = envelope.header();
        // The id subscription is registered before the write, so a reply routed while transform is
        // still running is not lost.
        CompletableFuture<Envelope<O>> future = ExchangeMode.hasRequestType(header.type()) //only requests get a future
                ? awaitResponse(header, responseType)
                : null;
        try {
            transport.transform(data);
        } catch (RuntimeException e) {
            // A failed write completes the future, which drops its id subscription.
            if (future != null) {
                future.completeExceptionally(e);
            }
            // The failure is rethrown so the caller sees it directly, even though the future has
            // also failed.
            throw e;
        }
        return future;
    }

    @Override
    public <T> void subscribe(Consumer<Envelope<T>> envelopeConsumer, Class<T> bodyType) {
        // Plain subscribe only receives headers whose type ExchangeMode reports as no-response.
        // Any other header needs subscribeMatching with its own predicate.
        subscribeMatching(responseFilter(), envelopeConsumer, bodyType);
    }

    @Override
    public <T> void subscribeMatching(Predicate<MessageHeader> headerMatcher, Consumer<Envelope<T>> envelopeConsumer, Class<T> bodyType) {
        router.addSubscription(headerMatcher, data -> {
            Envelope<T> envelope = mapper.deserialize(data, bodyType);
            envelopeConsumer.accept(envelope);
        });
    }

    @Override
    public void unsubscribe(Predicate<MessageHeader> headerMatcher) {
        router.removeSubscription(headerMatcher);
    }

    private <O> CompletableFuture<Envelope<O>> awaitResponse(MessageHeader requestHeader, Class<O> bodyType) {
        CompletableFuture<byte[]> responseFuture = new CompletableFuture<>();

        String requestId = requestHeader.id();
        // requestId.equals returns false for a reply with a null id instead of throwing.
        Predicate<MessageHeader> headerIdMatcher = responseHeader -> requestId.equals(responseHeader.id());
        // Only the first matching frame counts, because complete on an already completed future
        // does nothing. Later frames with the same id are ignored until the subscription is
        // removed.
        router.addSubscription(headerIdMatcher, responseFuture::complete);

        // The id subscription is dropped whether decoding succeeds or throws, or the returned
        // future is completed first.
        CompletableFuture<Envelope<O>> response = responseFuture.thenApply(decodeResponse(requestHeader, bodyType, mapper));
        response.whenComplete((data, throwable) -> router.removeSubscription(headerIdMatcher));
        return response;
    }

    private Predicate<MessageHeader> responseFilter() {
        return header -> ExchangeMode.isNoResponseType(header.type());
    }
}
