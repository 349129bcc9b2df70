package app.layout.cache;

/** A queue key: ordered by distance, then by sequence number, so ties leave in arrival order. */
class HeapEntry implements Comparable<HeapEntry> {
  final double distance;

  private final int seq;

  /** The marker is unused; callers pass null. */
  HeapEntry(double distance, int seq, Object marker) {
    this.distance = distance;
    this.seq = seq;
  }

  public int compareTo(HeapEntry o) {
    int c = Double.compare(this.distance, o.distance);
    return (c != 0) ? c : Integer.compare(this.seq, o.seq);
  }
}
