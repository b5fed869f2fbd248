/*
 * Adds incoming-envelope subscriptions to RpcClient. subscribe relies on the implementation's
 * default header filter, while subscribeMatching and unsubscribe take an explicit header
 * predicate.
 */
package com.ui.rpc;

import com.ui.protocol.envelope.Envelope;
import com.ui.protocol.model.envelope.MessageHeader;

import java.util.function.Consumer;
import java.util.function.Predicate;

public interface EnvelopeSubscriber extends RpcClient {

    <T> void subscribe(Consumer<Envelope<T>> envelopeConsumer, Class<T> bodyType);

    <T> void subscribeMatching(Predicate<MessageHeader> headerMatcher, Consumer<Envelope<T>> envelopeConsumer, Class<T> bodyType);

    void unsubscribe(Predicate<MessageHeader> headerMatcher);
}
