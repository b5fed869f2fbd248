/*
 * Builds a CmdRequest from the inherited id and timestamp only; the command text goes in the body.
 */
package com.ui.protocol.model.envelope.cmd;

import com.ui.protocol.model.envelope.MessageHeader.MessageHeaderBuilder;

public class CmdRequestBuilder extends MessageHeaderBuilder<CmdRequestBuilder> {

    public CmdRequest build() {
        return new CmdRequest(id, timestamp);
    }
}
