/*
 * Checks BlockingRpcClient against two frame functions: one that answers each frame at once and
 * one that answers nothing.
 */
package com.ui.rpc;

import com.ui.protocol.EnvelopeMapper;
import com.ui.protocol.envelope.Envelope;
import com.ui.protocol.model.envelope.EnvelopeFactory;
import com.ui.protocol.model.envelope.cmd.CmdResponse;
import com.ui.super_.header.HeaderFactory;
import com.ui.super_.transport.FrameTransformer;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import static org.junit.jupiter.api.Assertions.*;

class BlockingRpcClientTest {

    private final EnvelopeMapper mapper = new EnvelopeMapper();

    @Test
    void answeredRequestGivesACompletedFuture() {
        // Echoes the request back: same id, exit code 0, and the request body read back as raw
        // bytes.
        FrameTransformer echo = frame -> Optional.of(mapper.serialize(EnvelopeFactory.ofBytes(
                HeaderFactory.cmdResponse(mapper.decodeHeader(frame).id(), 0),
                mapper.deserialize(frame, byte[].class).body())));

        CompletableFuture<Envelope<byte[]>> result = new BlockingRpcClient(echo, mapper).runCommand("uptime");

        // The future must be done when runCommand returns, and its body must equal the command's
        // UTF-8 bytes.
        assertTrue(result.isDone());
        assertEquals(0L, ((CmdResponse) result.join().header()).getExitCode());
        assertArrayEquals("uptime".getBytes(StandardCharsets.UTF_8), result.join().body());
    }

    @Test
    void unansweredRequestThrowsAndOneWaySendReturnsNull() {
        BlockingRpcClient client = new BlockingRpcClient(frame -> Optional.empty(), mapper);

        // With no reply frame, a request fails at once with MissingResponseException rather than
        // through a failed future. A notification sent with Void.class expects no reply and yields
        // null.
        assertThrows(MissingResponseException.class, () -> client.runCommand("uptime"));
        assertNull(client.send(EnvelopeFactory.ofText(HeaderFactory.rpcRequest("tick"), ""), Void.class));
    }
}
