package com.valranix.appconnect.sdk.inbox;

import com.valranix.appconnect.sdk.util.Converter;

/**
 * Changes a stored inbox row before it is written back; answers null to leave the row as it is.
 */
@SuppressWarnings("rawtypes")
public interface InboxDBObjectConverter extends Converter {
}
