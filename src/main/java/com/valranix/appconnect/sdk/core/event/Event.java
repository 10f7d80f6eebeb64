/*
 * Represents one analytics event as serialized for the backend, with fields copied from an
 * EventBuilder plus the device id and customer id read at construction. Each event gets a random
 * UUID as its eventId. If the device id is still empty when the event is built, the event
 * subscribes to device updates. Once the device reports an id, it stores it, unsubscribes and
 * notifies the subscriber set through setOnEventReadySubscriber. isReady reports whether a device
 * id is present, and the transient fields are left out of Moshi serialization.
 */
package com.valranix.appconnect.sdk.core.event;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.valranix.appconnect.sdk.AppConnect;
import com.valranix.appconnect.sdk.annotations.MapProperty;
import com.valranix.appconnect.sdk.network.NullSafe;
import com.valranix.appconnect.sdk.network.RequiredField;
import com.valranix.appconnect.sdk.network.models.ClientSession;
import com.valranix.appconnect.sdk.network.models.Device;
import com.valranix.appconnect.sdk.network.models.DeviceProperty;
import com.valranix.appconnect.sdk.util.TextUtils;
import com.valranix.appconnect.sdk.util.device.AppConnectDeviceManagerProvider;
import com.valranix.appconnect.sdk.util.subscription.Subscriber;
import com.squareup.moshi.Json;

import java.util.Map;
import java.util.UUID;

@NullSafe
public class Event {

    @Nullable
    private transient Long eventPk;

    @MapProperty("eventId")
    @RequiredField
    @Json(name = "eventId")
    private String eventId = UUID.randomUUID().toString();

    @MapProperty("eventName")
    @RequiredField
    @Json(name = "eventName")
    private String eventName;

    @MapProperty("deviceProperty")
    @Json(name = "deviceProperty")
    private DeviceProperty deviceProperty;

    @MapProperty("clientSession")
    @Json(name = "clientSession")
    private ClientSession clientSession;

    @MapProperty("clientCreationDate")
    @RequiredField
    @Json(name = "clientCreationDate")
    private String clientCreationDate;

    @MapProperty("attributes")
    @Json(name = "attributes")
    private Map<String, Object> attributes;

    @MapProperty("deviceId")
    @RequiredField
    @Json(name = "deviceId")
    private String deviceId;

    @MapProperty("customerId")
    @Json(name = "customerId")
    private String customerId;

    /**
     * Notified from the device update subscription; if it is not set by the time the device id
     * arrives, that notification is not repeated.
     */
    transient private Subscriber<Event> onReadySubscriber;

    public Event(final EventBuilder eventBuilder) {
        this.eventName = eventBuilder.getEventName();
        this.deviceProperty = eventBuilder.getDeviceProperty();
        this.clientSession = eventBuilder.getClientSession();
        this.clientCreationDate = eventBuilder.getClientCreationDate();
        this.attributes = eventBuilder.getAttributes();

        // Reads the device manager and the core client's user manager, so both must be available
        // before any event is constructed.
        final Device device = AppConnectDeviceManagerProvider.getDeviceManager().getDevice();
        this.deviceId = device.getDeviceId();
        this.customerId = AppConnect.getCoreClient().getUserManager().getCustomerId();

        // An empty device id leaves the event usable, but isReady returns false until an id
        // arrives.
        if (TextUtils.isEmpty(this.deviceId)) {
            // self is captured because this inside the anonymous Subscriber refers to the
            // subscriber, which is what removeOnDeviceUpdatedSubscription is given.
            final Event self = this;
            device.addOnDeviceUpdatedSubscription(new Subscriber<Device>() {
                @Override
                public final void onNext(final Device data) {
                    // Updates without an id are ignored, and the subscription stays active for the
                    // next update.
                    if (data.getDeviceId() != null) {
                        self.deviceId = data.getDeviceId();
                        // Removing the subscription here means the event takes only the first
                        // reported id and notifies at most once.
                        data.removeOnDeviceUpdatedSubscription(this);
                        notifyReady(self);
                    }
                }
            });
        }
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public String getClientCreationDate() {
        return clientCreationDate;
    }

    public ClientSession getClientSession() {
        return clientSession;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public DeviceProperty getDeviceProperty() {
        return deviceProperty;
    }

    public String getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    @Nullable
    public Long getEventPk() {
        return eventPk;
    }

    public boolean isReady() {
        // Can change from false to true after construction through the device update subscription.
        return !TextUtils.isEmpty(this.deviceId);
    }

    public void setEventPk(@Nullable final Long eventPk) {
        this.eventPk = eventPk;
    }

    public void setOnEventReadySubscriber(final Subscriber<Event> subscriber) {
        this.onReadySubscriber = subscriber;
    }

    @Override
    public String toString() {
        // deviceProperty, clientSession and customerId are left out, so they never appear in this
        // string.
        final StringBuilder sb = new StringBuilder();
        sb.append("Event{");
        sb.append("eventId=").append(this.eventId);
        sb.append(", deviceId='").append(this.deviceId).append('\'');
        sb.append(", eventName='").append(this.eventName).append('\'');
        sb.append(", clientCreationDate='").append(this.clientCreationDate).append('\'');
        sb.append(", attributes=").append(this.attributes);
        sb.append('}');
        return sb.toString();
    }

    private static void notifyReady(final Event self) {
        // With no subscriber registered, the readiness signal is dropped.
        if (self.onReadySubscriber != null) {
            self.onReadySubscriber.onNext(self);
        }
    }


}
