/*
 * A single method, run as one cleanup step of a location request chain.
 */
package location.requests;

/** A cleanup step of a location request chain. */
public interface CleanupCallback {
  void onCleanup();
}
