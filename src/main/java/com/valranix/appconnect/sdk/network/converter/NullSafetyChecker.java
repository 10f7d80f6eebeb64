/*
 * Uses reflection to require that every field marked RequiredField, including those declared in
 * superclasses, holds a non-null value. It throws IllegalStateException on the first null it
 * finds, so only one missing field is named per call.
 */
package com.valranix.appconnect.sdk.network.converter;

import com.valranix.appconnect.sdk.network.RequiredField;

import java.lang.reflect.Field;

public final class NullSafetyChecker {

    private NullSafetyChecker() {
    }

    /**
     * @throws IllegalStateException when the object is null or a {@link RequiredField} field of it
     *                               (or of its superclasses) is null.
     */
    public static void checkObjectFieldRequirements(final Object object) {
        if (object == null) {
            throw new IllegalStateException("Object is null");
        }
        // Walks from the runtime class up the hierarchy and stops before Object, whose fields are
        // never checked.
        for (Class<?> type = object.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (final Field field : type.getDeclaredFields()) {
                if (!field.isAnnotationPresent(RequiredField.class)) {
                    continue;
                }
                try {
                    // setAccessible is needed to read the private fields the models use. A
                    // RequiredField on a primitive field always passes, because get returns a
                    // boxed value.
                    field.setAccessible(true);
                    if (field.get(object) == null) {
                        throw new IllegalStateException("Required field is null: " + field.getName());
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Required field is not readable: " + field.getName(), e);
                }
            }
        }
    }
}
