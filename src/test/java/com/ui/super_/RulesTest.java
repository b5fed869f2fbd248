/*
 * Checks the exchange rules and header construction: ExchangeMode must match each request type
 * only with its own response type, and HeaderFactory must give request headers distinct ids while
 * response and error headers reuse the id passed in.
 */
package com.ui.super_;

import com.ui.super_.header.HeaderFactory;
import com.ui.super_.validation.ExchangeMode;
import org.junit.jupiter.api.Test;

import static com.ui.protocol.model.envelope.MessageType.*;
import static org.junit.jupiter.api.Assertions.*;

class RulesTest {

    @Test
    void exchangeModePairsEachRequestWithItsResponse() {
        assertTrue(ExchangeMode.isValidPair(HTTP_REQUEST, HTTP_RESPONSE));
        assertFalse(ExchangeMode.isValidPair(HTTP_REQUEST, RPC_RESPONSE));
        assertTrue(ExchangeMode.hasRequestType(CMD_REQUEST));
        assertFalse(ExchangeMode.hasRequestType(RPC_NOTIFICATION));
        assertTrue(ExchangeMode.isNoResponseType(ERROR));
        assertFalse(ExchangeMode.isNoResponseType(CMD_RESPONSE));
    }

    @Test
    void requestsGetFreshIdsAndResponsesTheIdPassedIn() {
        // Both calls use the same action name, so equal ids would show that ids are not generated
        // per call.
        assertNotEquals(HeaderFactory.actionHeader("a").id(), HeaderFactory.actionHeader("a").id());
        assertEquals("request-1", HeaderFactory.httpResponse("request-1", 200).id());
        assertEquals("request-1", HeaderFactory.errorHeader("request-1", "e", 1).id());
    }
}
