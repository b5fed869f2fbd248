/*
 * Test transport that links two instances in memory: pair() wires each to the other, subscribe
 * registers listeners on one end, and transform delivers a frame to the peer's listeners instead
 * of returning a result.
 */
package com.ui.rpc;

import com.ui.super_.transport.ConsumerTransport;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * One end of an in-memory connection: transform hands the frame to the other end's subscribers.
 */
public class InMemoryTransport implements ConsumerTransport {

    private final List<Consumer<byte[]>> consumers = new CopyOnWriteArrayList<>();

    private InMemoryTransport peer;

    public static InMemoryTransport[] pair() {
        InMemoryTransport first = new InMemoryTransport();
        InMemoryTransport second = new InMemoryTransport();
        first.peer = second;
        second.peer = first;
        return new InMemoryTransport[] {first, second};
    }

    @Override
    public void subscribe(Consumer<byte[]> consumer) {
        consumers.add(consumer);
    }

    @Override
    public Optional<byte[]> transform(byte[] sourceFrame) {
        // Listeners run synchronously on the caller's thread, and the copy-on-write list lets them
        // be added during delivery.
        peer.consumers.forEach(consumer -> consumer.accept(sourceFrame));
        return Optional.empty();
    }
}
