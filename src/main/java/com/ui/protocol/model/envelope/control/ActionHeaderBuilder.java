/*
 * Collects the id, timestamp and action name for an ActionHeader. Its constructor is
 * package-private, so this builder is how other packages create one.
 */
package com.ui.protocol.model.envelope.control;

import com.ui.protocol.model.envelope.MessageHeader.MessageHeaderBuilder;

public class ActionHeaderBuilder extends MessageHeaderBuilder<ActionHeaderBuilder> {

    private String action;

    public ActionHeaderBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    public ActionHeader build() {
        return new ActionHeader(id, timestamp, action);
    }
}
