package app.layout.cache;

import java.util.List;

class NodeQueue {
  private static final double epsilon = 1e-6;
  private static final int initialCapacity = 4096;
  private Heap queue = new Heap(initialCapacity, new HeapNodeFactory(this));
  private int counter;
  
  public NodeQueue() {
  }
  
  public void push(QueueNode node, double distance) {
    // Each push takes a fresh value from counter, and node.heapNode keeps the returned heap node so
    // the entry can later be removed or re-keyed.
    node.heapNode = queue.insert(new HeapEntry(distance, counter++, null), node);
  }
  
  public boolean isEmpty() {
    return queue.isEmpty();
  }
  
  public boolean hasEntry(QueueNode node) {
    // A node counts as queued exactly while heapNode holds its heap node; poll, release and clear
    // all reset it to null.
    return node.heapNode != null;
  }
  
  public void release(QueueNode node) {
    queue.remove(node.heapNode);
    node.heapNode = null;
  }
  
  /**
   * Expects a non-empty queue.
   */
  public QueueNode poll() {
    HeapNode hn = queue.min();
    queue.remove(hn);
    QueueNode node = (QueueNode) hn.item;
    node.heapNode = null;
    return node;
  }
  
  public QueueNode peek() {
    return (QueueNode) queue.min().item;
  }
  
  public void replace(QueueNode node, double distance) {
    // The node must still be queued, and it gets a fresh counter value just as a push does.
    queue.changeKey(node.heapNode, new HeapEntry(distance, counter++, null));
  }
  
  public void clear() {
    boolean halted = SequenceKeys.halt;
    for (QueueNode node : (List<QueueNode>) entries()) {
      node.heapNode = null;
      node.setQueued(false);
      if (halted)
        return; 
      if (halted)
        break; 
    } 
    this.queue.clear();
  }
  
  public double distanceOf(QueueNode node) {
    // Only valid while the node is queued, because it reads the key through heapNode.
    return ((HeapEntry)node.heapNode.key).distance;
  }
  
  public void clearEntries() {
    clear();
  }
  
  public List entries() {
    return this.queue.items();
  }
}
