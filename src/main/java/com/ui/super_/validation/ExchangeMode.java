/*
 * Lists the allowed request and response message type pairs and answers lookups by scanning all
 * the constants. ResponseValidator uses isValidPair to reject a reply whose type does not match
 * its request.
 */
package com.ui.super_.validation;

import com.ui.protocol.model.envelope.MessageType;

import java.util.Arrays;

public enum  ExchangeMode {

    HTTP(MessageType.HTTP_REQUEST, MessageType.HTTP_RESPONSE),
    RPC(MessageType.RPC_REQUEST, MessageType.RPC_RESPONSE),
    CMD(MessageType.CMD_REQUEST, MessageType.CMD_RESPONSE);

    private final MessageType requestType;

    private final MessageType responseType;

    ExchangeMode(MessageType requestType, MessageType responseType) {
        this.requestType = requestType;
        this.responseType = responseType;
    }

    public static boolean isValidPair(MessageType requestType, MessageType responseType) {
        return Arrays.stream(ExchangeMode.values())
                .anyMatch(pair -> pair.requestType == requestType && pair.responseType == responseType);
    }

    /**
     * True when the type is no mode's response type. For example, ERROR or RPC_REQUEST gives true,
     * and HTTP_RESPONSE gives false.
     */
    public static boolean isNoResponseType(MessageType type) {
        return Arrays.stream(ExchangeMode.values())
                .noneMatch(pair -> pair.responseType == type);
    }

    public static boolean hasRequestType(MessageType requestType) {
        return Arrays.stream(ExchangeMode.values())
                .anyMatch(pair -> pair.requestType == requestType);
    }

}
