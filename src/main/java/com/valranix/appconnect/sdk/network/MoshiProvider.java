/*
 * Builds one Moshi instance that can convert BigDecimal and Date fields. BigDecimal values are
 * read from the JSON token as text and written as JSON numbers. Dates are read and written as text
 * through DateTimeUtil. Both adapters are static and shared by every provider. The constructor
 * creates the instance once, and getMoshi returns that same instance on every call.
 */
package com.valranix.appconnect.sdk.network;

import androidx.annotation.Nullable;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.valranix.appconnect.sdk.util.DateTimeUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Builds the SDK's Moshi instance. Moshi has no built-in adapter for the platform types
 * BigDecimal (amounts) and Date (inbox and goal dates), so both are added here.
 */
public final class MoshiProvider {

    /**
     * Parsing the token text with new BigDecimal keeps the exact digits and scale: "12.50" stays
     * scale 2 instead of passing through a double. A non-numeric string throws
     * NumberFormatException. nullSafe() answers JSON null with null before fromJson runs.
     */
    private static final JsonAdapter<BigDecimal> BIG_DECIMAL_ADAPTER = new JsonAdapter<BigDecimal>() {
        @Nullable
        @Override
        public BigDecimal fromJson(final JsonReader reader) throws IOException {
            if (reader.peek() == JsonReader.Token.NULL) {
                return reader.nextNull();
            }
            return new BigDecimal(reader.nextString());
        }

        @Override
        public void toJson(final JsonWriter writer, @Nullable final BigDecimal value) throws IOException {
            if (value == null) {
                writer.nullValue();
            } else {
                // writer.value(Number) emits the value as a bare JSON number, not a quoted string.
                writer.value(value);
            }
        }
    }.nullSafe();

    private static final JsonAdapter<Date> DATE_ADAPTER = new JsonAdapter<Date>() {
        @Nullable
        @Override
        public Date fromJson(final JsonReader reader) throws IOException {
            if (reader.peek() == JsonReader.Token.NULL) {
                return reader.nextNull();
            }
            // The accepted text format and the behaviour on bad input are whatever
            // DateTimeUtil.parse defines.
            return DateTimeUtil.parse(reader.nextString());
        }

        @Override
        public void toJson(final JsonWriter writer, @Nullable final Date value) throws IOException {
            // A null value never arrives here, because the nullSafe wrapper writes JSON null
            // itself.
            writer.value(DateTimeUtil.format(value));
        }
    }.nullSafe();

    private final Moshi moshi;

    public MoshiProvider() {
        // Builder.add with a Class registers each adapter for exactly that type.
        moshi = new Moshi.Builder()
                .add(BigDecimal.class, BIG_DECIMAL_ADAPTER)
                .add(Date.class, DATE_ADAPTER)
                .build();
    }

    public Moshi getMoshi() {
        return moshi;
    }
}
