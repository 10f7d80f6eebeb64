/*
 * Reads the current BSON numeric value (INT32, INT64, DOUBLE or DECIMAL128) from a BsonReader and
 * returns it as a double, int or long. It throws BsonInvalidOperationException when the value
 * cannot be held exactly in the target type or when the current type is not numeric. Each read
 * method switches on getCurrentBsonType and reads with the matching typed call. It then checks the
 * conversion by a round trip: convert to the target, convert back and compare with the original.
 * precisionLoss builds the shared error for all three methods.
 */
package app.bson.numeric;

import java.math.BigDecimal;

import org.bson.BsonInvalidOperationException;
import org.bson.BsonReader;
import org.bson.BsonType;
import org.bson.types.Decimal128;

public final class BsonNumericReader {

    public static double readAsDouble(final BsonReader reader) {
        final BsonType currentBsonType = reader.getCurrentBsonType();
        switch (currentBsonType) {
            case INT32: {
                return reader.readInt32();
            }
            case INT64: {
                final long longValue = reader.readInt64();
                final double doubleValue = (double) longValue;
                // Longs beyond 2^53 may not fit a double's mantissa; e.g. 9007199254740993 becomes
                // 9007199254740992.0, which casts back to a different long, so it throws.
                if (longValue != (long) doubleValue) {
                    throw precisionLoss(Double.class, longValue);
                }
                return doubleValue;
            }
            case DOUBLE: {
                return reader.readDouble();
            }
            case DECIMAL128: {
                final Decimal128 decimal = reader.readDecimal128();
                try {
                    final double doubleValue = decimal.doubleValue();
                    // The double is turned back into a Decimal128 through an exact BigDecimal and
                    // must equal the original. new BigDecimal throws NumberFormatException for NaN
                    // or infinite doubles, so those cases end as precision loss too.
                    if (decimal.equals(new Decimal128(new BigDecimal(doubleValue)))) {
                        return doubleValue;
                    }
                } catch (final NumberFormatException ex) {
                    throw precisionLoss(Double.class, decimal);
                }
                throw precisionLoss(Double.class, decimal);
            }
            default: {
                throw new BsonInvalidOperationException(String.format("Invalid numeric type, found: %s", currentBsonType));
            }
        }
    }

    public static int readAsInt(final BsonReader reader) {
        final BsonType currentBsonType = reader.getCurrentBsonType();
        switch (currentBsonType) {
            case INT32: {
                return reader.readInt32();
            }
            case INT64: {
                final long value = reader.readInt64();
                final int intValue = (int) value;
                // The int cast keeps only the low 32 bits; e.g. 4294967297L becomes 1, which
                // differs, so any long outside int range throws.
                if (value != intValue) {
                    throw precisionLoss(Integer.class, value);
                }
                return intValue;
            }
            case DOUBLE: {
                final double doubleValue = reader.readDouble();
                final int intValue = (int) doubleValue;
                // The cast truncates toward zero and saturates at the int bounds, so 2.5 becomes 2
                // and 1e10 becomes Integer.MAX_VALUE, and both throw. NaN casts to 0 and NaN never
                // equals 0, so it throws as well.
                if (doubleValue != intValue) {
                    throw precisionLoss(Integer.class, doubleValue);
                }
                return intValue;
            }
            case DECIMAL128: {
                final Decimal128 decimal = reader.readDecimal128();
                final int intValue = decimal.intValue();
                // Only a decimal equal to the one rebuilt from the converted int passes, which
                // rejects fractional and out-of-range values.
                if (decimal.equals(new Decimal128(intValue))) {
                    return intValue;
                }
                throw precisionLoss(Integer.class, decimal);
            }
            default: {
                throw new BsonInvalidOperationException(String.format("Invalid numeric type, found: %s", currentBsonType));
            }
        }
    }

    public static long readAsLong(final BsonReader reader) {
        final BsonType currentBsonType = reader.getCurrentBsonType();
        switch (currentBsonType) {
            case INT32: {
                return reader.readInt32();
            }
            case INT64: {
                return reader.readInt64();
            }
            case DOUBLE: {
                final double value = reader.readDouble();
                // As with int, 3.7 truncates to 3 and fails the comparison, and doubles past the
                // long range saturate and fail too.
                final long longValue = (long) value;
                if (value != longValue) {
                    throw precisionLoss(Long.class, value);
                }
                return longValue;
            }
            case DECIMAL128: {
                final Decimal128 decimal = reader.readDecimal128();
                final long longValue = decimal.longValue();
                if (decimal.equals(new Decimal128(longValue))) {
                    return longValue;
                }
                throw precisionLoss(Long.class, decimal);
            }
            default: {
                throw new BsonInvalidOperationException(String.format("Invalid numeric type, found: %s", currentBsonType));
            }
        }
    }

    /**
     * Returns rather than throws, so callers write throw precisionLoss(...). The message prints
     * the Class with toString, e.g. "class java.lang.Double".
     */
    public static <T extends Number> BsonInvalidOperationException precisionLoss(final Class<T> cls, final Number number) {
        return new BsonInvalidOperationException(String.format("Could not convert `%s` to a %s without losing precision", number, cls));
    }
}
