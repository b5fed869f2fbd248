/*
 * Sends envelopes synchronously: the envelope is serialized, handed to the frame transformer, and
 * any reply bytes are decoded and checked against the request header at once. The returned future
 * is therefore already complete, and one-way messages that get no reply return null.
 */
package com.ui.rpc;

import com.ui.protocol.EnvelopeMapper;
import com.ui.protocol.envelope.Envelope;
import com.ui.protocol.model.envelope.MessageHeader;
import com.ui.super_.transport.FrameTransformer;
import com.ui.super_.validation.ExchangeMode;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public class BlockingRpcClient implements RpcClient {

    private final FrameTransformer transport;
    private final EnvelopeMapper mapper;

    public BlockingRpcClient(FrameTransformer transport, EnvelopeMapper mapper) {
        this.transport = transport;
        this.mapper = mapper;
    }

    @Override
    public <I, O> CompletableFuture<Envelope<O>> send(Envelope<I> envelope, Class<O> responseType) {
        byte[] data = mapper.serialize(envelope);
        // The reply, if any, comes back from this same call, and an empty Optional means no reply
        // frame.
        Optional<byte[]> response = transport.transform(data);
        MessageHeader requestHeader = envelope.header();

        // Because map runs right away, a decode or validation failure is thrown straight out of
        // send instead of failing the future.
        return response
                .map(decodeResponse(requestHeader, responseType, mapper))
                .map(CompletableFuture::completedFuture)
                .orElseGet(() -> {
                    // A request with no reply throws; any other message type returns null, so
                    // one-way callers get no future.
                    if(ExchangeMode.hasRequestType(envelope.header().type())) {
                        throw new MissingResponseException(requestHeader.id());
                    } else {
                        return null;
                    }
                });
    }
}
