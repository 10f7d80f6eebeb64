package util.hash;

import androidx.annotation.Nullable;

/**
 * Utility class for hashing strings to long values.
 */
public final class StringHasher {

  /**
   * Hashes the contents of the passed String to a 64-bit long hash code.
   *
   * @return The 64-bit hash code of the passed String, or 0 for null.
   */
  public static long hash(@Nullable String s) {
    // An empty string also hashes to 0, the same as null.
    long h = 0;
    if (s == null) {
      return h;
    } else {
      for (int i = 0; i < s.length(); i++) {
        // Each UTF-16 char is folded in before the multiply, so character order changes the
        // result.
        h ^= s.charAt(i);
        // The shifts multiply h by 435 + 2^40 with 64-bit wraparound; for example h = 1 becomes
        // 1099511628211.
        h += (h << 1) + (h << 4) + (h << 5) + (h << 7) + (h << 8) + (h << 40);
      }
      return h;
    }
  }
}
