package com.valranix.appconnect.sdk.core.user;

import com.valranix.appconnect.sdk.network.NullSafe;
import com.valranix.appconnect.sdk.util.DateTimeUtil;
import com.squareup.moshi.Json;

import java.util.Map;

import org.jetbrains.annotations.Contract;

/**
 * User object to be used for user login.
 */
@NullSafe
public final class User {

    /**
     * These JSON names match the keys UserManagerImpl.setUser puts into the update event. The
     * customer ID, however, is kept apart from that event.
     */
    @Json(name = "cid")
    private String customerId;

    @Json(name = "email")
    private String email;

    @Json(name = "phone")
    private String phone;

    @Json(name = "nid")
    private String nationalId;

    @Json(name = "fn")
    private String firstName;

    @Json(name = "ln")
    private String lastName;

    @Json(name = "gn")
    private String gender;

    @Json(name = "dob")
    private String dateOfBirth;

    @Json(name = "data")
    private Map<String, Object> data;

    /**
     * Creates a User object with the builder.
     *
     * @param builder builder instance
     */
    public User(final AppConnectUserBuilder builder) {
        this.customerId = builder.customerId;
        this.email = builder.email;
        this.phone = builder.phone;
        this.nationalId = builder.nationalId;
        this.firstName = builder.firstName;
        this.lastName = builder.lastName;
        this.gender = builder.gender;
        // The date of birth is formatted once here and kept as a string. The getter returns that
        // string, not a Date.
        this.dateOfBirth = DateTimeUtil.formatDateOfBirth(builder.dateOfBirth);
        // This is the builder's map itself, not a copy. Later changes through the builder are
        // visible here.
        this.data = builder.data;
    }

    /**
     * Returns customer id
     *
     * @return customer id
     */
    @Contract(pure = true)
    public final String getCustomerId() {
        return customerId;
    }

    /**
     * Returns email
     *
     * @return email
     */
    @Contract(pure = true)
    public final String getEmail() {
        return email;
    }

    /**
     * Returns phone.
     *
     * @return phone
     */
    @Contract(pure = true)
    public final String getPhone() {
        return phone;
    }

    /**
     * Returns national id
     *
     * @return national id
     */
    @Contract(pure = true)
    public final String getNationalId() {
        return nationalId;
    }

    /**
     * Returns first name
     *
     * @return first name
     */
    @Contract(pure = true)
    public final String getFirstName() {
        return firstName;
    }

    /**
     * Returns last name
     *
     * @return last name
     */
    @Contract(pure = true)
    public final String getLastName() {
        return lastName;
    }

    /**
     * Returns extra data
     *
     * @return extra data
     */
    @Contract(pure = true)
    public final Map<String, Object> getData() {
        return this.data;
    }

    /**
     * Returns Date of Birth
     *
     * @return Date of Birth
     */
    @Contract(pure = true)
    public final String getDateOfBirth() {
        return this.dateOfBirth;
    }

    /**
     * Returns Gender
     *
     * @return Gender
     */
    @Contract(pure = true)
    public final String getGender() {
        return this.gender;
    }
}
