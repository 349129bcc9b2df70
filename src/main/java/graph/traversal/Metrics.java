package graph.traversal;

import app.geom.Rect;

/**
 * Distance metrics for points.
 */
class Metrics {

  static final byte EUCLIDEAN = 0, MANHATTAN = 1, CHEBYCHEV = 2;

  private Metrics() {
  }

  /**
   * The distance of two points: metric 0 is Euclidean, 1 Manhattan, 2 Chebyshev.
   */
  static double distance(final Rect p, final Rect q, final byte metric) {
    final double dx = Math.abs(p.x - q.x), dy = Math.abs(p.y - q.y);
    switch (metric) {
      case MANHATTAN:
        return dx + dy;
      case CHEBYCHEV:
        return Math.max(dx, dy);
      default:
        return Math.sqrt(dx * dx + dy * dy);
    }
  }
}
