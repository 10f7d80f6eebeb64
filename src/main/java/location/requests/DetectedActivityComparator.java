package location.requests;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.DetectedActivity;

import java.util.Comparator;

/**
 * Comparator for arranging list of {@link DetectedActivity}s.
 */
public final class DetectedActivityComparator implements Comparator<DetectedActivity> {

  /**
   * Compares its two activities for order. Activities are sorted by decreasing confidence first
   * and then by increasing activity type.
   *
   * @throws NullPointerException if any argument is null.
   * @param left {@link DetectedActivity} activity to compare.
   * @param right {@link DetectedActivity} activity to compare.
   * @return a negative integer, zero, or a positive integer as the first argument is less than,
   * equal to, or greater than the second.
   */
  @Override
  public int compare(DetectedActivity left, DetectedActivity right) {
    Preconditions.checkNotNull(left);
    Preconditions.checkNotNull(right);

    // Operands are swapped so higher confidence sorts first: confidence 80 against 40 gives a
    // negative result.
    int result = Integer.valueOf(right.getConfidence()).compareTo(left.getConfidence());
    if (result == 0) {
      // Type breaks ties in ascending order, so zero means both confidence and type match.
      result = Integer.valueOf(left.getType()).compareTo(right.getType());
    }
    return result;
  }
}
