/*
 * A frame transformer that also delivers incoming byte frames to consumers passed to subscribe.
 */
package com.ui.super_.transport;

import java.util.function.Consumer;

public interface ConsumerTransport extends FrameTransformer {

    void subscribe(Consumer<byte[]> consumer);

}
