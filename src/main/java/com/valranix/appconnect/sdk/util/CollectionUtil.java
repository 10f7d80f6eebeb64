package com.valranix.appconnect.sdk.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.jetbrains.annotations.Contract;

/**
 * Helper class for Collections.
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * Checks given collection object if it is null or empty.
     *
     * @param collection the {@link Collection} instance.
     * @return true if {@code collection} is null or empty or false otherwise.
     */
    @Contract(pure = true, value = "null -> true")
    public static boolean isEmpty(final Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Transform one {@code List<I> to List<O>}.
     *
     * @param input     input list of elements.
     * @param converter converter execution. Cannot be {@code null} if input is not
     *                  {@code null} or empty.
     * @return Transformed {@code List<O>}, empty if {@code input} is null or empty.
     */
    @NonNull
    public static <I, O> List<O> convert(@Nullable final List<I> input, @NonNull final Converter<I, O> converter) {
        // Null or empty input returns a new mutable list and never calls the converter.
        if (isEmpty(input)) {
            return new ArrayList<>();
        }
        List<O> converted = new ArrayList<>(input.size());
        for (I i : input) {
            // Converter results are added as they are, so the output can hold nulls. It always has
            // the same size as the input.
            converted.add(converter.convert(i));
        }

        return converted;
    }

    /**
     * Tells whether none of the given entries is null.
     *
     * @param entries Given Entries.
     * @return true if no entry is null.
     */
    @Contract(pure = true)
    public static <E> boolean areAllItemsNotNull(@NonNull final Collection<E> entries) {
        // An empty collection yields true.
        boolean result = true;

        for (final Object entry : entries) {
            if (entry == null) {
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * Checks given array if it is {@code null} or length is 0.
     *
     * @param items given array
     * @return true if {@code items} is {@code null} or length is 0 or false otherwise
     */
    @Contract(pure = true, value = "null -> true")
    public static <T> boolean isEmpty(final T[] items) {
        return items == null || items.length == 0;
    }

    /**
     * Get the all printable elements of a collection.
     *
     * @param items Given collection.
     */
    public static String getListElementsString(final Collection items) {
        final StringBuilder listTemplate = new StringBuilder();
        for (final Object item : items) {
            // A null item throws NullPointerException. Every item, including the last, is followed
            // by a newline. An empty collection gives "".
            listTemplate.append(item.toString());
            listTemplate.append("\n");
        }

        return listTemplate.toString();
    }
}
