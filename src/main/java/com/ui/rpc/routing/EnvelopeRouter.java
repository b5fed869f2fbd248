/*
 * Routes raw frames from a transport to subscribers, choosing them by each frame's decoded header.
 * The constructor hooks an inner listener onto the transport. That listener reads the same
 * subscription queue that addSubscription and removeSubscription change, so routing and
 * registration can run on different threads.
 */
package com.ui.rpc.routing;

import com.ui.protocol.EnvelopeMapper;
import com.ui.protocol.model.envelope.MessageHeader;
import com.ui.super_.transport.ConsumerTransport;

import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;
import java.util.function.Predicate;

public class EnvelopeRouter {

    private final EnvelopeMapper mapper;

    /**
     * A concurrent queue lets frames be routed while subscriptions are added or removed. A change
     * made during a frame may or may not affect that frame.
     */
    private final Queue<Subscription> subscriptions = new ConcurrentLinkedQueue<>();

    public EnvelopeRouter(ConsumerTransport transport, EnvelopeMapper mapper) {
        this.mapper = mapper;
        // The mapper is set before subscribing because the listener needs it for the very first
        // frame.
        transport.subscribe(new TransportListener());
    }

    public void addSubscription(Predicate<MessageHeader> headerMatcher,
                                Consumer<byte[]> envelopeConsumer) {
        Subscription subscription = new Subscription(headerMatcher, envelopeConsumer);
        subscriptions.add(subscription);
    }

    public void removeSubscription(Predicate<MessageHeader> headerMatcher) {
        // Matchers are compared with equals, so a lambda must be the same instance that was given
        // to addSubscription. Every subscription holding that matcher is removed, duplicates
        // included.
        subscriptions.removeIf(subscription -> Objects.equals(subscription.matcher, headerMatcher));
    }

    // Hands each incoming frame to every subscription whose matcher accepts the decoded header.
    private class TransportListener implements Consumer<byte[]> {

        @Override
        public void accept(byte[] data) {
            MessageHeader header = mapper.decodeHeader(data);
            subscriptions.stream().filter(subscription -> subscription.matcher.test(header))
                    .forEach(subscription -> subscription.consumer.accept(data));
        }

    }

    private static class Subscription {

        private final Predicate<MessageHeader> matcher;

        private final Consumer<byte[]> consumer;

        public Subscription(Predicate<MessageHeader> headerMatcher, Consumer<byte[]> consumer) {
            this.matcher = headerMatcher;
            this.consumer = consumer;
        }

    }

}
