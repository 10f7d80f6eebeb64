package com.valranix.appconnect.sdk.core.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.analytics.session.AppConnectSessionStateControllerProvider;
import com.valranix.appconnect.sdk.core.AttributeManipulator;
import com.valranix.appconnect.sdk.network.models.ClientSession;
import com.valranix.appconnect.sdk.network.models.DeviceProperty;
import com.valranix.appconnect.sdk.util.AttributeBuilderPattern;
import com.valranix.appconnect.sdk.util.DateTimeUtil;
import com.valranix.appconnect.sdk.util.device.AppConnectDeviceManagerProvider;
import com.valranix.appconnect.sdk.util.packaging.AppConnectPackageManagerProvider;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * Responsible from building generic {@link Event} instances
 */
public class EventBuilder
        implements AttributeBuilderPattern<EventBuilder> {

    //region Members

    private String clientCreationDate;
    /**
     * Stays null until build runs; build assigns it just before handing this builder to the Event
     * constructor.
     */
    private DeviceProperty deviceProperty;
    /**
     * Stays null until the first attribute is added, so getAttributes and the manipulator can see
     * null.
     */
    private Map<String, Object> attributes;
    private String eventName;
    private AttributeManipulator manipulator;
    private ClientSession clientSession;

    //endregion

    //region Constructors

    public EventBuilder(@NonNull String eventName) {
        this.eventName = eventName;
    }

    //endregion

    //region Public API

    /**
     * Creates new builder instance with the given name.
     *
     * @param eventName name of an event
     * @return instance of builder
     */
    @Contract(pure = true, value = "_ -> new")
    @NotNull
    public static EventBuilder newBuilder(@NonNull String eventName) {
        return new EventBuilder(eventName);
    }

    /**
     * Builds newly created {@link Event}
     *
     * @return newly created instance of {@link Event}
     */
    public Event build() {
        // Stamps the event with the current time. Library callers that need another date, such as
        // a click date, use build(String) instead.
        final String now = DateTimeUtil.convertEpochToDate(System.currentTimeMillis());

        return build(now);
    }

    /**
     * Returns attributes of {@link Event}.
     * Keys are the name of the attributes whereas values are the objects that represent
     * attribute value.
     *
     * @return Map of attributes.
     */
    public Map<String, Object> getAttributes() {
        // Returns the builder's own map, not a copy, or null when no attribute has been added.
        return attributes;
    }

    /**
     * Returns the creation or click date of Event as a String.
     *
     * @return Date of Event as a String.
     */
    public String getClientCreationDate() {
        return clientCreationDate;
    }

    /**
     * Return client session associated with this event.
     *
     * @return Session.
     */
    public ClientSession getClientSession() {
        return clientSession;
    }

    /**
     * Returns the device properties captured when the event was built.
     *
     * @return Instance of the device properties.
     */
    public DeviceProperty getDeviceProperty() {
        return deviceProperty;
    }

    /**
     * Gets the event name.
     *
     * @return Name of the event as a String.
     */
    public String getEventName() {
        return eventName;
    }

    /**
     * Sets a {@link ClientSession} instance to the given {@link EventBuilder}.
     *
     * @param session Session to be associated with.
     * @return Instance of the builder.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public EventBuilder setClientSession(ClientSession session) {
        // A session set here wins. build looks up the started session only while this is still
        // null.
        this.clientSession = session;
        return this;
    }

    /**
     * Sets a {@link AttributeManipulator} instance to the given {@link EventBuilder} to manipulate
     * event attributes just before the event builder builds the event object.
     *
     * @param manipulator AttributeManipulator instance to be set.
     */
    public void setManipulator(final AttributeManipulator manipulator) {
        // The manipulator runs inside build, after every attribute has been added.
        this.manipulator = manipulator;
    }

    //endregion

    //region Implementation of [AttributeBuilderPattern]

    /**
     * Adds the specified value to underlying data structure. Keys are unique within the
     * data structure. So, if the map contains the same key then value will be overridden.
     *
     * @param key   Key of the attributes. The value for this key will be overwritten if a value
     *              is running with this name.
     * @param value Value of the attribute.
     * @return Instance of the {@link EventBuilder}.
     */
    @Override
    public EventBuilder addAttributes(@NonNull String key, Object value) {
        // Created lazily. LinkedHashMap keeps insertion order, and overwriting an existing key
        // keeps that key's original position.
        if (attributes == null) {
            attributes = new LinkedHashMap<>();
        }
        attributes.put(key, value);

        return this;
    }

    /**
     * Adds boolean value to underlying data structure.
     *
     * @param key   Identifier of the value will be added.
     * @param value Boolean value of the attribute.
     * @return Instance of the {@link EventBuilder}.
     */
    @Override
    public EventBuilder addBoolean(@NonNull String key, boolean value) {
        return addAttributes(key, value);
    }

    /**
     * Adds date value to underlying data structure.
     *
     * @param key   Identifier of the value will be added.
     * @param value Date value of the attribute.
     * @return Instance of the {@link EventBuilder}.
     */
    @Override
    public EventBuilder addDate(@NonNull String key, Date value) {
        // The date is stored as the string from DateTimeUtil.format, not as a Date object.
        return addAttributes(key, DateTimeUtil.format(value));
    }

    /**
     * Adds the specified int value to underlying data structure.
     *
     * @param key   Identifier of the value will be added.
     * @param value Int Value of the attribute.
     * @return Instance of the {@link EventBuilder}.
     */
    @Override
    public EventBuilder addInt(@NonNull String key, int value) {
        return addAttributes(key, value);
    }

    /**
     * Adds the specified data object value to underlying data structure.
     *
     * @param key    Identifier of the value will be added.
     * @param amount {@link BigDecimal} represents amount. e.g. 1200.00 TL
     * @return Instance of {@link EventBuilder}.
     */
    @Override
    public EventBuilder addAmount(@NonNull String key, BigDecimal amount) {
        // Same as the three-argument form with no currency.
        return addAmount(key, amount, null);
    }

    /**
     * Adds the specified data object value to underlying data structure.
     *
     * @param key      Identifier of the value will be added.
     * @param amount   {@link BigDecimal} represents amount. e.g. 1200.00 TL
     * @param currency String represents currency of the amount. e.g. TRY or TL
     * @return Instance of {@link EventBuilder}.
     */
    @Override
    public EventBuilder addAmount(@NonNull String key, BigDecimal amount, @Nullable String currency) {
        return addAttributes(key, new Amount(amount, currency));
    }

    //endregion


    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public Event build(String clientCreationDate) {
        // Device properties are captured again on every build call, not when the builder is
        // created.
        final DeviceProperty deviceProperty =
                DeviceProperty.buildFromDeviceHelper(AppConnectDeviceManagerProvider.getDeviceManager(),
                        AppConnectPackageManagerProvider.getPackageManager());

        // The looked-up session is stored in the builder, so a second build reuses it instead of
        // looking it up again.
        if (clientSession == null) {
            clientSession = AppConnectSessionStateControllerProvider.getSessionController()
                    .getStartedClientSession();
        }

        // Manipulate the event attributes.
        final AttributeManipulator manipulator = this.manipulator;
        if (manipulator != null) {
            // The returned map replaces the attributes. It gets null if nothing was added, and a
            // second build runs it again on the already changed map.
            attributes = manipulator.manipulate(attributes);
        }

        // Update builder fields and create the new event instance.
        this.deviceProperty = deviceProperty;
        this.clientCreationDate = clientCreationDate;

        return createEvent();
    }

    /**
     * Creates the event from the filled builder. Builders of {@link Event} subtypes override this.
     */
    protected Event createEvent() {
        return new Event(this);
    }
}
