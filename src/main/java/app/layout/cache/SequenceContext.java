package app.layout.cache;

import app.geom.Rect;
import app.geom.Segment;

/** A segment with its position in a sequence. */
class SequenceContext extends Segment {
  int position;

  SequenceContext(Rect start, Rect end, int position) {
    super(start, end);
    this.position = position;
  }
}
