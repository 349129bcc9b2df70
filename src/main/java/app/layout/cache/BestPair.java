package app.layout.cache;

import app.geom.Point;

/** Two intersecting segments, a point they share and how far apart their positions are. */
class BestPair {
  final SequenceContext first;

  final SequenceContext second;

  final Point point;

  final int range;

  BestPair(SequenceContext first, SequenceContext second, Point point, int range,
      BestPairTrackerAccess access) {
    this.first = first;
    this.second = second;
    this.point = point;
    this.range = range;
  }
}
