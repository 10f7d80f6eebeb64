/*
 * Immutable value holding five event-store limits, exposed through the single-letter accessors of
 * its base type (a timeout, b clean-up age, c batch size, d blob bytes per row, e storage size).
 * equals and hashCode use all five values, so configs with the same numbers are interchangeable as
 * map keys.
 */
package app.store;

public final class EventStoreConfig extends com.google.android.datatransport.runtime.scheduling.persistence.a_2 {
    public final long maxStorageSizeInBytes;
    public final int loadBatchSize;
    public final int criticalSectionEnterTimeoutMs;
    public final long eventCleanUpAge;
    public final int maxBlobByteSizePerRow;

    public EventStoreConfig(long maxStorageSizeInBytes, int loadBatchSize,
                            int criticalSectionEnterTimeoutMs, long eventCleanUpAge, int maxBlobByteSizePerRow,
                            EventStoreConfigBuilder builder) {
        this.maxStorageSizeInBytes = maxStorageSizeInBytes;
        this.loadBatchSize = loadBatchSize;
        this.criticalSectionEnterTimeoutMs = criticalSectionEnterTimeoutMs;
        this.eventCleanUpAge = eventCleanUpAge;
        this.maxBlobByteSizePerRow = maxBlobByteSizePerRow;
    }

    @Override
    public int a() {
        return criticalSectionEnterTimeoutMs;
    }

    @Override
    public long b() {
        return eventCleanUpAge;
    }

    @Override
    public int c() {
        return loadBatchSize;
    }

    @Override
    public int d() {
        return maxBlobByteSizePerRow;
    }

    @Override
    public long e() {
        return maxStorageSizeInBytes;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Equality is checked against any implementation of the base type through its accessors,
        // so this class equals another implementation carrying the same five values.
        if (object instanceof com.google.android.datatransport.runtime.scheduling.persistence.a_2) {
            com.google.android.datatransport.runtime.scheduling.persistence.a_2 other =
                    (com.google.android.datatransport.runtime.scheduling.persistence.a_2) object;
            return this.maxStorageSizeInBytes == other.e()
                    && this.loadBatchSize == other.c()
                    && this.criticalSectionEnterTimeoutMs == other.a()
                    && this.eventCleanUpAge == other.b()
                    && this.maxBlobByteSizePerRow == other.d();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiply-then-xor with 1000003 over the fields in equals order, folding each long by
        // xoring its high and low 32 bits. The low 32 bits of a long product or xor depend only on
        // the operands' low 32 bits, so the final int cast matches doing everything in int.
        long h = 1;
        h *= 1000003;
        long l = this.maxStorageSizeInBytes;
        h ^= (l >>> 32) ^ l;
        h *= 1000003;
        h ^= this.loadBatchSize;
        h *= 1000003;
        h ^= this.criticalSectionEnterTimeoutMs;
        h *= 1000003;
        l = this.eventCleanUpAge;
        h ^= (l >>> 32) ^ l;
        h *= 1000003;
        h ^= this.maxBlobByteSizePerRow;
        return (int) h;
    }

    @Override
    public String toString() {
        return "EventStoreConfig{maxStorageSizeInBytes=" + maxStorageSizeInBytes
                + ", loadBatchSize=" + loadBatchSize
                + ", criticalSectionEnterTimeoutMs=" + criticalSectionEnterTimeoutMs
                + ", eventCleanUpAge=" + eventCleanUpAge
                + ", maxBlobByteSizePerRow=" + maxBlobByteSizePerRow + "}";
    }
}
