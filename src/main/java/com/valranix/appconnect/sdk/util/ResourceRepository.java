/*
 * Getters for integer, boolean and drawable resources, each looked up by its Android resource id.
 */
package com.valranix.appconnect.sdk.util;

import android.graphics.drawable.Drawable;

/**
 * Read access to the application's resources.
 */
public interface ResourceRepository {

    int getInteger(int resId);

    boolean getBoolean(int resId);

    Drawable getDrawable(int resId);
}
