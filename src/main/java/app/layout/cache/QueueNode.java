package app.layout.cache;

/** An element of a {@link NodeQueue}. */
class QueueNode {
  /** The heap node while this node is queued, else null. */
  HeapNode heapNode;

  /** Kept by the search that uses the queue; clearing the queue resets it. */
  boolean queued;

  void setQueued(boolean queued) {
    this.queued = queued;
  }
}
