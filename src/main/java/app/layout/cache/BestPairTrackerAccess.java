package app.layout.cache;

/** An access marker; callers pass null. */
final class BestPairTrackerAccess {
  private BestPairTrackerAccess() {
  }
}
