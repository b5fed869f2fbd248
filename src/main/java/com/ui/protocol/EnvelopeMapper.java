package com.ui.protocol;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ui.protocol.envelope.Envelope;
import com.ui.protocol.model.envelope.MessageHeader;
import com.ui.protocol.model.envelope.MessageType;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * The wire format. A frame holds the header's length (4 bytes), the header as JSON with its
 * "type", then the body's raw bytes: a String as UTF-8, a byte[] as it is, any other object as
 * JSON.
 */
public class EnvelopeMapper {

    /**
     * Bodies use the default mapping, so records and getter-based types such as a test record
     * round-trip as JSON.
     */
    private final ObjectMapper bodyJson = new ObjectMapper();

    // Headers are written field by field; their accessors (id(), getX()) are not read.
    private final ObjectMapper headerJson = new ObjectMapper()
            .setVisibility(PropertyAccessor.ALL, Visibility.NONE)
            .setVisibility(PropertyAccessor.FIELD, Visibility.ANY);

    public byte[] serialize(Envelope<?> envelope) {
        try {
            ObjectNode headerNode = headerJson.valueToTree(envelope.header());
            // type() is a method, not a field, so the field-only header mapper leaves it out; it
            // is added here because decodeHeader needs it to pick the header class.
            headerNode.put("type", envelope.header().type().name());
            byte[] header = headerJson.writeValueAsBytes(headerNode);
            byte[] body = writeBody(envelope.body());
            // The prefix holds only the header length; the body runs to the end of the frame.
            // Example: a 40-byte header and a 5-byte body give a 49-byte frame whose first four
            // bytes hold 40.
            return ByteBuffer.allocate(Integer.BYTES + header.length + body.length)
                    .putInt(header.length).put(header).put(body).array();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The body is read as bodyType: byte[] gives the raw bytes, String the UTF-8 text, Void null,
     * any other type JSON (an empty body gives null).
     */
    @SuppressWarnings("unchecked")
    public <T> Envelope<T> deserialize(byte[] data, Class<T> bodyType) {
        MessageHeader header = decodeHeader(data);
        // The body starts after the prefix and the header; a frame that ends at the header gives
        // an empty array.
        byte[] body = Arrays.copyOfRange(data, Integer.BYTES + ByteBuffer.wrap(data).getInt(), data.length);
        try {
            Object value;
            if (bodyType == byte[].class) {
                value = body;
            } else if (bodyType == String.class) {
                value = new String(body, StandardCharsets.UTF_8);
            } else if (bodyType == Void.class || body.length == 0) {
                value = null;
            } else {
                value = bodyJson.readValue(body, bodyType);
            }
            return new Envelope<>(header, (T) value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads the header alone; its "type" picks the header class.
     */
    public MessageHeader decodeHeader(byte[] data) {
        try {
            ObjectNode headerNode = (ObjectNode) headerJson.readTree(data, Integer.BYTES, ByteBuffer.wrap(data).getInt());
            // "type" is removed before binding because the header classes have no such field.
            // valueOf throws IllegalArgumentException on an unknown name.
            MessageType type = MessageType.valueOf(headerNode.remove("type").asText());
            return headerJson.treeToValue(headerNode, type.headerClass());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private byte[] writeBody(Object body) throws IOException {
        if (body instanceof String text) {
            return text.getBytes(StandardCharsets.UTF_8);
        }
        if (body instanceof byte[] bytes) {
            // Not copied here; serialize copies it into the frame.
            return bytes;
        }
        return bodyJson.writeValueAsBytes(body);
    }
}
