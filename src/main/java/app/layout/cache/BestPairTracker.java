/*
 * Visits pairs of sequence contexts and keeps the intersecting pair whose positions lie farthest
 * apart. Callers read the result and the flag through the static accessors once the visit is done.
 */
package app.layout.cache;

import app.geom.Geometry;
import app.geom.PairVisitor;
import app.geom.Point;

class BestPairTracker implements PairVisitor {
  private BestPair best = null;
  
  private boolean replaced = false;
  
  private BestPairTracker() {
  }
  
  public void consider(Object sc1, Object sc2) {
    SequenceContext first = (SequenceContext)sc1;
    SequenceContext second = (SequenceContext)sc2;
    Point point = Geometry.intersection(first, second);
    if (point == null)
      return; 
    int range = Math.abs(second.position - 
        first.position);
    // Set by any intersecting pair after the first, whether or not that pair displaces best.
    if (best != null)
      replaced = true; 
    // Only a strictly greater range wins, so on ties the earlier pair stays.
    if (best == null || range > best.range)
      best = new BestPair(first, second, point, range, null); 
  }
  
  BestPairTracker(BestPairTrackerAccess access) {
    this();
  }
  
  static BestPair bestOf(BestPairTracker tracker) {
    return tracker.best;
  }
  
  static boolean wasReplaced(BestPairTracker tracker) {
    return tracker.replaced;
  }
}
