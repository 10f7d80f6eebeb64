/*
 * Runtime retention keeps the annotation readable by reflection on the class while the app runs,
 * and the target limits it to types.
 */
package com.valranix.appconnect.sdk.analytics.screentracking;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Sets the view label of an activity, or turns its automatic tracking off.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AppConnectView {

    String viewLabel() default "";

    boolean enabled() default true;
}
