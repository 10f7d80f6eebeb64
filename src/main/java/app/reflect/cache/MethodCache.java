/*
 * Holds one nullable static MethodSet of reflected get, set and box methods. It also keeps a
 * shared empty set in which all three methods are null.
 */
package app.reflect.cache;

import java.lang.reflect.Method;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.Nullable;

public final class MethodCache {

    @JvmField
    public static @Nullable MethodSet cache;
    public static final MethodSet empty = new MethodSet(null, null, null);

    /**
     * All three fields are final and any of them may be null, so a set never changes after
     * construction.
     */
    public static final class MethodSet {
        @JvmField
        public final @Nullable Method getMethod;
        @JvmField
        public final @Nullable Method setMethod;
        @JvmField
        public final @Nullable Method boxMethod;

        public MethodSet(final @Nullable Method getMethod, final @Nullable Method setMethod, final @Nullable Method boxMethod) {
            this.getMethod = getMethod;
            this.setMethod = setMethod;
            this.boxMethod = boxMethod;
        }
    }
}
