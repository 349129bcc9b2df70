package graphkit.util.queue;

import app.graph.Graph;
import app.graph.Node;

import java.util.PriorityQueue;

/**
 * A min-heap of the nodes of one graph by a double priority: {@link #removeFirst()} returns the
 * node of smallest priority, and of equal priorities the one of smaller node index. The graph's
 * nodes must all exist when the heap is made.
 */
public class NodeHeap {

    /** Priority by node index. */
    private final double[] priority;
    private final PriorityQueue<Node> queue;

    public NodeHeap(Graph graph) {
        priority = new double[graph.nodeCount()];
        queue = new PriorityQueue<>(Math.max(1, priority.length), (a, b) -> {
            int c = Double.compare(priority[a.index()], priority[b.index()]);
            return c != 0 ? c : Integer.compare(a.index(), b.index());
        });
    }

    public boolean isEmpty() {
        return queue.isEmpty();
    }

    /** Adds a node that is not queued yet. */
    public void add(Node node, double p) {
        priority[node.index()] = p;
        queue.add(node);
    }

    /** Removes and returns the node of smallest priority. */
    public Node removeFirst() {
        return queue.remove();
    }

    /** Removes the node if it is queued. */
    public void remove(Node node) {
        queue.remove(node);
    }

    /** Gives a queued node a new priority. */
    public void changePriority(Node node, double p) {
        queue.remove(node);
        add(node, p);
    }
}
