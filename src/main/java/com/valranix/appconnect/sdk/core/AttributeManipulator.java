/*
 * Single-method hook that receives a possibly null attribute map and returns the map to use in its
 * place.
 */
package com.valranix.appconnect.sdk.core;

import androidx.annotation.Nullable;

import java.util.Map;

/**
 * Rewrites the attributes of an event while it is built.
 */
public interface AttributeManipulator {

    Map<String, Object> manipulate(@Nullable Map<String, Object> attributes);
}
