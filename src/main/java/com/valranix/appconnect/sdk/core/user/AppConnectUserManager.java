/*
 * User manager contract: set or clear the user, read the customer id, and update user attributes
 * either one key at a time with typed values or all at once from a map.
 */
package com.valranix.appconnect.sdk.core.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

/**
 * Keeps the current user and reports user updates. {@link UserManagerImpl} is the implementation.
 */
public interface AppConnectUserManager {

    void clearUser();

    String getCustomerId();

    void setUser(@NonNull User user);

    void updateUser(@NonNull String key, int value);

    void updateUser(@NonNull String key, boolean value);

    void updateUser(@NonNull String key, @NonNull Date dateTime);

    void updateUser(@NonNull String key, @NonNull BigDecimal value);

    void updateUser(@NonNull String key, @NonNull BigDecimal value, @Nullable String currency);

    /**
     * Fallback for value types that have no overload of their own. Java picks the most specific
     * overload at compile time, so an int argument goes to the int version, not here.
     */
    void updateUser(@NonNull String key, @NonNull Object value);

    void updateUser(@NonNull Map<String, ?> attributes);
}
