/*
 * A Guava Function that returns the current value of an AtomicLong.
 */
package app.concurrent;

import com.google.common.base.Function;
import com.google.common.util.concurrent.AtomicLongMap;

import java.util.concurrent.atomic.AtomicLong;

public class AtomicLongValueFunction implements Function {
    public AtomicLongValueFunction(AtomicLongMap map) {
    }

    @Override
    public Object apply(Object atomic) {
        // The cast throws ClassCastException for any input that is not an AtomicLong, and the long
        // result is boxed.
        return ((AtomicLong) atomic).get();
    }
}
