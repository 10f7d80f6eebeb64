package com.valranix.appconnect.sdk.core.user;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.core.event.Amount;
import com.valranix.appconnect.sdk.util.AttributeBuilderPattern;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * Builder class for {@link User}
 */
public final class AppConnectUserBuilder
        implements AttributeBuilderPattern<AppConnectUserBuilder> {

    /**
     * Public fields are read directly by the User constructor.
     */
    public String customerId;
    public String email;
    public String phone;
    public String nationalId;
    public String firstName;
    public String lastName;
    /**
     * Created on demand. addAttributes makes a LinkedHashMap that keeps insertion order, while
     * setExtraData replaces it with a HashMap.
     */
    public Map<String, Object> data;
    public Date dateOfBirth;
    public String gender;

    public AppConnectUserBuilder(final String customerId) {
        this.customerId = customerId;
    }

    /**
     * Sets user e-mail
     *
     * @param email users email
     * @return self
     */
    @NonNull
    @Contract("_ -> this")
    public final AppConnectUserBuilder setEmail(final String email) {
        this.email = email;
        return this;
    }

    /**
     * Sets user phone
     *
     * @param phone users phone
     * @return self
     */
    @NonNull
    @Contract("_ -> this")
    public final AppConnectUserBuilder setPhoneNumber(final String phone) {
        this.phone = phone;
        return this;
    }

    /**
     * Sets national id
     *
     * @param nationalId users national id
     * @return self
     */
    @NonNull
    @Contract("_ -> this")
    public final AppConnectUserBuilder setNationalId(final String nationalId) {
        this.nationalId = nationalId;
        return this;
    }

    /**
     * Sets firstName
     *
     * @param firstName users firstName
     * @return self
     */
    @NonNull
    @Contract("_ -> this")
    public final AppConnectUserBuilder setFirstName(final String firstName) {
        this.firstName = firstName;
        return this;
    }

    /**
     * Sets lastName
     *
     * @param lastName users lastName
     * @return self
     */
    @NonNull
    @Contract("_ -> this")
    public final AppConnectUserBuilder setLastName(final String lastName) {
        this.lastName = lastName;
        return this;
    }

    /**
     * Adds extra data
     *
     * @param key extra data key
     * @param value extra data value
     * @return self
     * @deprecated Use {@link #addAttributes(String, Object)}
     */
    @Deprecated
    @Contract("_, _ -> this")
    public final AppConnectUserBuilder addExtraData(final String key, final String value) {
        return addAttributes(key, value);
    }

    /**
     * Sets extra data
     *
     * @param map extra data.
     * @return self
     * @deprecated Use {@link #addAttributes(String, Object)}
     */
    @Deprecated
    @Contract("_ -> this")
    public final AppConnectUserBuilder setExtraData(final Map<String, String> map) {
        // Discards every attribute added earlier. A null map makes putAll throw
        // NullPointerException.
        data = new HashMap<>();
        data.putAll(map);
        return this;
    }

    /**
     * Builds user object.
     *
     * @return user object
     */
    @Contract(" -> new")
    public final @NotNull User build() {
        // The User takes this builder's data map by reference, so attributes added after build
        // also show up in that User.
        return new User(this);
    }

    /**
     * Sets date of birth.
     *
     * @param dateOfBirth date of birth.
     * @return self
     */
    @NonNull
    @Contract("_ -> this")
    public final AppConnectUserBuilder setDateOfBirth(@NonNull final Date dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
        return this;
    }

    /**
     * Sets gender.
     *
     * @param gender the gender to be set.
     * @return self
     */
    @NonNull
    @Contract("_ -> this")
    public final AppConnectUserBuilder setGender(@Nullable final String gender) {
        this.gender = gender;
        return this;
    }

    @NonNull
    @Override
    @Contract("_, _ -> this")
    public final AppConnectUserBuilder addAttributes(@NonNull final String name,
                                                     final Object value) {
        if (data == null) {
            // Lazy creation leaves data null when no attribute was ever added. A repeated name
            // overwrites the earlier value.
            data = new LinkedHashMap<>();
        }

        data.put(name, value);

        return this;
    }

    @NonNull
    @Override
    @Contract("_, _ -> this")
    public final AppConnectUserBuilder addBoolean(@NonNull final String key,
                                                  final boolean value) {
        return addAttributes(key, value);
    }

    @NonNull
    @Override
    @Contract("_, _ -> this")
    public final AppConnectUserBuilder addDate(@NonNull final String key,
                                               @Nullable final Date value) {
        return addAttributes(key, value);
    }

    @NonNull
    @Override
    @Contract("_, _ -> this")
    public final AppConnectUserBuilder addInt(@NonNull final String key,
                                              final int value) {
        return addAttributes(key, value);
    }

    @NonNull
    @Override
    @Contract("_, _ -> this")
    public final AppConnectUserBuilder addAmount(@NonNull final String value,
                                                 final BigDecimal amount) {
        // Delegates with a null currency.
        return addAmount(value,amount,null);
    }

    @NonNull
    @Override
    @Contract("_, _, _ -> this")
    public final AppConnectUserBuilder addAmount(@NonNull final String value,
                                                 final BigDecimal amount,
                                                 @Nullable final String currency) {
        // Amount and currency are stored together as one attribute value under the given name.
        return addAttributes(value, new Amount(amount, currency));
    }
}
