/*
 * Maps one byte frame to another; an empty Optional gives no output frame.
 */
package com.ui.super_.transport;

import java.util.Optional;

public interface FrameTransformer {

    Optional<byte[]> transform(byte[] sourceFrame);

}
