/*
 * A one-method view of the current session id for in-app messaging code.
 */
package com.valranix.appconnect.sdk.iamessaging;

/**
 * Gives the id of the current session, for once-per-session triggers.
 */
interface InAppMessageStore {

    String getSessionId();
}
