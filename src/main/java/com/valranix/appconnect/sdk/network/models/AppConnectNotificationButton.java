/*
 * Read-only view of a notification button that can also be written into a Parcel.
 */
package com.valranix.appconnect.sdk.network.models;

import android.os.Parcelable;

public interface AppConnectNotificationButton extends Parcelable {

    String getButtonId();

    String getText();

    String getAction();

    String getActionURI();
}
