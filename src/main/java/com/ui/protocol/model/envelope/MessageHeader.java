package com.ui.protocol.model.envelope;

/**
 * The typed header of an envelope. A request carries a fresh id; a response carries the id of the
 * message it answers.
 */
public abstract class MessageHeader {

    private String id;

    private long timestamp;

    /**
     * Lets the subclasses' private no-arg constructors exist, so the mapper can create a header
     * and then fill its fields.
     */
    protected MessageHeader() {
    }

    protected MessageHeader(String id, long timestamp) {
        this.id = id;
        this.timestamp = timestamp;
    }

    public String id() {
        return id;
    }

    /**
     * Epoch milliseconds.
     */
    public long timestamp() {
        return timestamp;
    }

    /**
     * Not a field. serialize writes it as "type", and it must return the constant that lists this
     * class.
     */
    public abstract MessageType type();

    /**
     * Base of every header builder; withId and withTimestamp return the concrete builder, so the
     * chain goes on with its own setters.
     */
    public abstract static class MessageHeaderBuilder<B extends MessageHeaderBuilder<B>> {

        protected String id;

        protected long timestamp;

        /**
         * The cast holds only while each builder passes itself as B, as CmdRequestBuilder extends
         * MessageHeaderBuilder<CmdRequestBuilder> does.
         */
        @SuppressWarnings("unchecked")
        public B withId(String id) {
            this.id = id;
            return (B) this;
        }

        @SuppressWarnings("unchecked")
        public B withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return (B) this;
        }
    }
}
