package com.ui.protocol.envelope;

import com.ui.protocol.model.envelope.MessageHeader;

/**
 * A typed header and its body: a String, a byte[] or any object.
 */
public record Envelope<T>(MessageHeader header, T body) {
}
