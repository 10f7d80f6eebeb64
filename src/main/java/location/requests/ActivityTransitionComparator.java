package location.requests;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.ActivityTransition;

import java.util.Comparator;

/**
 * Comparator for arranging list of {@link ActivityTransition}s.
 */
public final class ActivityTransitionComparator implements Comparator<ActivityTransition> {
  /**
   * Compares its two {@link ActivityTransition} activities for order.
   * <p>
   * Primary ordering is set according to activities sorted in increasing numerical order.
   * Secondary ordering ensures that ActivityTransition for the same activity type id are sorted
   * in the order of increasing TransitionType.
   *
   * @throws NullPointerException if any argument is null.
   * @param first An {@link ActivityTransition} to compare to {@code second}.
   * @param second An {@link ActivityTransition} to compare to {@code first}.
   * @return a negative integer, zero, or a positive integer as the first argument is less than,
   * equal to, or greater than the second.
   */
  @Override
  public int compare(ActivityTransition first, ActivityTransition second) {
    // Both null checks run before any getter, so a null argument always fails here.
    Preconditions.checkNotNull(first);
    Preconditions.checkNotNull(second);

    // Returns only -1, 0 or 1, found by comparison rather than subtraction, so extreme values
    // cannot overflow the sign. Activity type 3 against 7 gives -1 whatever the transition types.
    if (first.getActivityType() != second.getActivityType()) {
      return first.getActivityType() < second.getActivityType() ? -1 : 1;
    } else if (first.getTransitionType() != second.getTransitionType()) {
      return first.getTransitionType() < second.getTransitionType() ? -1 : 1;
    } else {
      // Zero only when activity and transition types both match, so such duplicates sort side by
      // side.
      return 0;
    }
  }
}
