/*
 * Manages the logged-in user. setUser validates and stores the customer id, flattens the user's
 * fields and extra data into one map, collects that map as a user update event and asks the core
 * to dispatch events. Each typed updateUser overload wraps one key and value in a map and goes
 * through the map variant, which collects an event only when a customer id is already stored.
 * clearUser removes the stored id, so later attribute updates are refused until setUser runs
 * again.
 */
package com.valranix.appconnect.sdk.core.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.core.AppConnectCore;
import com.valranix.appconnect.sdk.core.event.Amount;
import com.valranix.appconnect.sdk.util.ConnectLog;
import com.valranix.appconnect.sdk.util.DateTimeUtil;
import com.valranix.appconnect.sdk.util.TextUtils;
import com.valranix.appconnect.sdk.util.UserValidationUtil;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
final class UserManagerImpl
        implements AppConnectUserManager {

    private UserDataContainer dataContainer;
    private UserManagerEventCollector eventCollector;
    private AppConnectCore core;
    private ConnectLog logger;

    /**
     * Instantiates the manager
     * @param dataContainer data container
     * @param eventCollector event collector
     * @param core core
     * @param logger logger
     */
    public UserManagerImpl(final UserDataContainer dataContainer,
                           final UserManagerEventCollector eventCollector,
                           final AppConnectCore core,
                           final ConnectLog logger){
        this.dataContainer = dataContainer;
        this.eventCollector = eventCollector;
        this.core = core;
        this.logger = logger;
    }

    /** {@inheritDoc} */
    @Override
    public final void clearUser() {
        dataContainer.removeCustomerId();
    }

    /** {@inheritDoc} */
    @Override
    @Nullable
    public final String getCustomerId() {
        return dataContainer.getCustomerId();
    }

    /** {@inheritDoc} */
    @Override
    public final void setUser(@NonNull final User user) {
        // An invalid id stops here, before anything is stored or collected, so any previously
        // stored id stays in place.
        if (!UserValidationUtil.isCustomerIdValid(user.getCustomerId())) {
            logger.error("User ID cannot be empty, null string, \"-\" or \"0\"");
            return;
        }

        // The id is stored first, so updateUser calls made after this one pass the logged-in
        // check.
        dataContainer.setCustomerId(user.getCustomerId());
        // The keys are the short names used by the User JSON fields. Null or empty values are left
        // out of the map.
        final Map<String, Object> userData = new HashMap<>();
        putIfNotEmpty(userData, "email", user.getEmail());
        putIfNotEmpty(userData, "phone", user.getPhone());
        putIfNotEmpty(userData, "nid", user.getNationalId());
        putIfNotEmpty(userData, "fn", user.getFirstName());
		putIfNotEmpty(userData, "ln", user.getLastName());
        putIfNotEmpty(userData, "gn", user.getGender());
        putIfNotEmpty(userData, "dob", user.getDateOfBirth());

        // Extra data is added after the built-in fields, so a key such as email in it overrides
        // the email set above. An empty string, a Date that formats to an empty string, and a null
        // value are all skipped. For example, {email: ""} keeps the earlier email, while {age: 5}
        // is copied as the Integer 5.
        if (user.getData() != null) {
            for (final Map.Entry<String, Object> entry : user.getData().entrySet()) {
				if (entry.getValue() instanceof String) {
					putIfNotEmpty(userData, entry.getKey(), (String) entry.getValue());
					continue;
				} else if (entry.getValue() instanceof Date) {
					final String dateString = DateTimeUtil.format((Date) entry.getValue());
					putIfNotEmpty(userData, entry.getKey(), dateString);
					continue;
				} else if (entry.getValue() != null) {
					userData.put(entry.getKey(), entry.getValue());
				}
			}
		}

        // Unlike the updateUser path, setUser asks the core to dispatch events after collecting.
        eventCollector.collectUserUpdateEvent(userData);
        core.dispatchEvents();
    }

    /** {@inheritDoc} */
    @Override
    public final void updateUser(@NonNull final String key, final int value) {
        putUserAttribute(key, value);
    }

    /** {@inheritDoc} */
    @Override
    public final void updateUser(@NonNull final String key, final boolean value) {
        putUserAttribute(key, value);
    }

    /**
     * Wraps the single pair in a new map, so every typed overload shares the logged-in check in
     * updateUser(Map).
     */
    private void putUserAttribute(@NonNull final String key, @Nullable Object value) {
        final HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        updateUser(map);
    }

    /** {@inheritDoc} */
    @Override
    public final void updateUser(@NonNull final String key, @NonNull final Date dateTime) {
        putUserAttribute(key, dateTime);
    }

    /** {@inheritDoc} */
    @Override
    public final void updateUser(@NonNull final String key, @NonNull final BigDecimal value) {
        putUserAttribute(key, value);
    }

    /** {@inheritDoc} */
    @Override
    public final void updateUser(@NonNull final String key,
                                 @NonNull final BigDecimal value,
                                 @Nullable final String currency) {
        putUserAttribute(key, new Amount(value, currency));
    }

    /** {@inheritDoc} */
    @Override
    public final void updateUser(@NonNull final String key, @NonNull final Object value) {
        putUserAttribute(key, value);
    }

    /** {@inheritDoc} */
    @Override
    public final void updateUser(@NonNull final Map<String, ?> attributes) {
        // Without a stored customer id the attributes are only logged and dropped. With one they
        // are collected unchanged, without the empty-value filtering or date formatting that
        // setUser applies.
        if (TextUtils.isEmpty(dataContainer.getCustomerId())) {
            logger.error("Cannot add : " + attributes.entrySet().toString() + " to user data, User not logged in."
                    + " Call AppConnect.setUser first.");
            return;
        }

        eventCollector.collectUserUpdateEvent(attributes);
    }

    private static void putIfNotEmpty(final Map<String, Object> map,
                                      final String key,
                                      final String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
