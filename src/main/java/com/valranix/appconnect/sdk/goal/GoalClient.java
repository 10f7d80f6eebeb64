package com.valranix.appconnect.sdk.goal;

/**
 * Tracks goals (conversion rules) of push and in-app messages and reports achieved goals.
 * {@link GoalClientImpl} is the implementation.
 */
public interface GoalClient {
}
