/*
 * Field annotation kept at run time, so reflection can read it while a model is converted; its
 * single value element is the key itself.
 */
package com.valranix.appconnect.sdk.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the map key a field is written under when a model is turned into a map.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MapProperty {

    String value();
}
