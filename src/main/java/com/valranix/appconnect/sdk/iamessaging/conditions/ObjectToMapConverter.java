package com.valranix.appconnect.sdk.iamessaging.conditions;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valranix.appconnect.sdk.annotations.MapProperty;
import com.valranix.appconnect.sdk.util.Converter;
import com.valranix.appconnect.sdk.util.MapUtils;

import java.lang.reflect.Field;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Contract;

/**
 * {@link Converter} for objects to their map representations.
 * <p>Specific details:</p>
 * The converter can convert objects to maps based on java annotations so when you create
 * a java object that you want to map; just annotate the fields that you want in your
 * maps with {@link MapProperty}. And simply call {@link #convert(Object)} method.
 * Fields declared by the object's own class are inspected. All annotated fields
 * inside the object that you provided will be stored inside map with keys retrieved
 * from {@link MapProperty#value()} and values retrieved from values of those fields
 * in java object.
 */
final class ObjectToMapConverter implements Converter<Object, Map<String, Object>> {

    /**
     * Shared by every instance and filled lazily. Each class's annotated fields are looked up by
     * reflection once, then reused.
     */
    private static HashMap<Class<?>, List<Field>> annotatedFieldCache;

    @Nullable
    @Override
    public final Map<String, Object> convert(@Nullable Object currentValue) {
        return toMap(currentValue);
    }

    /**
     * Converts provided object to a value usable in a map.
     * <p>Simple types and {@link Number} values are returned as they are,
     * {@link Map} values are copied with string keys and any other
     * value is converted to a map representation.</p>
     *
     * @param value Object to be converted
     * @return Converted value to be used in mapping
     */
    @Nullable
    @Contract("null -> null")
    private Object toMapValue(@Nullable Object value) {

        if (value == null) {
            return null;
        }

        Class<?> valueClass = value.getClass();

        // Primitive wrappers and strings are kept unchanged.
        if (isSimpleType(valueClass)) {
            return value;
        }

        // Covers other numbers, such as BigDecimal or Byte, which are not in the simple-type list.
        if (Number.class.isAssignableFrom(valueClass)) {
            return value;
        }

        if (Map.class.isAssignableFrom(valueClass)) {
            // Nested maps get string keys but their values are not converted, unlike a map passed
            // to fillMap directly.
            return copyWithStringKeys((Map<?, ?>) value);
        }

        // Any other object becomes a nested map of its annotated fields. An object with none
        // becomes an empty map.
        return toMap(value);
    }

    /**
     * Converts provided object to a map representation.
     *
     * @param value Object to be converted
     * @return Converted key-value pairs included in the object
     */
    @Nullable
    public final Map<String, Object> toMap(@Nullable Object value) {

        // setAccessible runs before every read, so the null return for IllegalAccessException is
        // not reached in normal use.
        try {
            return fillMap(new HashMap<String, Object>(), value);
        } catch (IllegalAccessException e) {
            // Should not happen
            return null;
        }
    }

    /**
     * Fills provided map with key-value pairs from provided value
     * by looking for annotated fields and converting their values.
     *
     * @param map   Map to fill key-values to
     * @param value Object to be converted
     * @return Filled map
     * @throws IllegalAccessException Java reflection throws this when field is not accessible
     */
    @SuppressWarnings("unchecked")
    @NonNull
    @Contract("_, null -> param1")
    private Map<String, Object> fillMap(@NonNull Map<String, Object> map,
                                        @Nullable Object value) throws IllegalAccessException {

        if (value == null) {
            return map;
        }

        // For a map input, keys become strings and each value goes through toMapValue.
        if (value instanceof Map<?, ?>) {

            Map<Object, Object> objectMap = (Map<Object, Object>) value;

            MapUtils.putAll(objectMap, map, new Converter<Map.Entry<Object, Object>, Map.Entry<String, Object>>() {
                @NonNull
                @Override
                public Map.Entry<String, Object> convert(@NonNull Map.Entry<Object, Object> input) {
                    return new AbstractMap.SimpleEntry<>(
                            input.getKey().toString(),
                            toMapValue(input.getValue())
                    );
                }
            });

            return map;
        }

        Class<?> objectType = value.getClass();

        if (annotatedFieldCache == null) {
            annotatedFieldCache = new HashMap<>();
        }

        List<Field> annotatedFields = annotatedFieldCache.get(objectType);

        if (annotatedFields == null) {

            annotatedFields = new LinkedList<>();

            // Only fields declared by the class itself are included, private ones too. Inherited
            // annotated fields are ignored.
            Field[] fields = objectType.getDeclaredFields();

            for (Field field : fields) {
                if (field.isAnnotationPresent(MapProperty.class)) {
                    annotatedFields.add(field);
                }
            }

            annotatedFieldCache.put(objectType, annotatedFields);
        }

        for (Field field : annotatedFields) {

            boolean previousAccess = field.isAccessible();
            field.setAccessible(true);
            String mapKey = field.getAnnotation(MapProperty.class).value();
            Object fieldValue = field.get(value);
            // Puts the original access flag back, so the field's accessibility is unchanged after
            // the read.
            field.setAccessible(previousAccess);

            Object mappedValue = toMapValue(fieldValue);

            // Fields whose value is null are left out of the map rather than stored as null.
            if (mappedValue != null) {
                map.put(mapKey, mappedValue);
            }
        }

        return map;
    }

    /**
     * Checks whether provided type is part of one of simple types
     * (i.e int, string, etc.)
     *
     * @param valueClass Type to be checked
     * @return True if type is from One of simple types otherwise false
     */
    private static boolean isSimpleType(@NonNull Class<?> valueClass) {
        return valueClass.isPrimitive()
                || String.class.isAssignableFrom(valueClass)
                || Double.class.isAssignableFrom(valueClass)
                || Float.class.isAssignableFrom(valueClass)
                || Short.class.isAssignableFrom(valueClass)
                || Boolean.class.isAssignableFrom(valueClass)
                || Integer.class.isAssignableFrom(valueClass)
                || Long.class.isAssignableFrom(valueClass);
    }

    /**
     * Copies all values from provided map to a new map but
     * with string keys. Converts keys toString() to address it.
     *
     * @param input Map to be copied to string key-value based map
     * @return Mappings copied from provided map but it has string
     * keys at the end
     */
    private static Map<String, ?> copyWithStringKeys(@NonNull Map<?, ?> input) {

        Map<String, Object> newMap = new HashMap<>();

        for (Map.Entry<?, ?> entry : input.entrySet()) {
            // A null key stays null instead of becoming a string.
            newMap.put(entry.getKey() != null ? entry.getKey().toString() : null, entry.getValue());
        }

        return newMap;
    }
}
