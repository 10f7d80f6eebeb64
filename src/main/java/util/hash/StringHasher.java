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
  public static long hash(@Nullable String text) {
    // An empty string also hashes to 0, the same as null.
    long hash = 0;
    if (text == null) {
      return hash;
    } else {
      for (int i = 0; i < text.length(); i++) {
        // Each UTF-16 char is folded in before the multiply, so character order changes the
        // result.
        hash ^= text.charAt(i);
        // The shifts multiply hash by 435 + 2^40 with 64-bit wraparound; e.g. hash = 1 becomes
        // 1099511628211.
        hash += (hash << 1) + (hash << 4) + (hash << 5) + (hash << 7) + (hash << 8) + (hash << 40);
      }
      return hash;
    }
  }
}
