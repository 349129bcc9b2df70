package graphkit.util.queue;

import app.graph.Graph;
import app.graph.Node;

import java.util.Arrays;

/**
 * A min-heap of the nodes of one graph by a double priority: {@link #removeFirst()} returns the
 * node of smallest priority, and of equal priorities the one of smaller node index. The graph's
 * nodes must all exist when the heap is made.
 */
public class NodeHeap {

    private final Node[] heap;
    /** Priority and heap position (-1 when not queued), by node index. */
    private final double[] priority;
    private final int[] position;
    private int size;

    public NodeHeap(Graph graph) {
        heap = new Node[graph.nodeCount()];
        priority = new double[heap.length];
        position = new int[heap.length];
        Arrays.fill(position, -1);
    }

    public boolean isEmpty() {
        return size == 0;
    }

    /** Adds a node that is not queued yet. */
    public void add(Node node, double p) {
        priority[node.index()] = p;
        put(node, size++);
        up(size - 1);
    }

    /** Removes and returns the node of smallest priority. */
    public Node removeFirst() {
        Node first = heap[0];
        remove(first);
        return first;
    }

    /** Removes the node if it is queued. */
    public void remove(Node node) {
        int i = position[node.index()];
        if (i < 0) {
            return;
        }
        position[node.index()] = -1;
        Node last = heap[--size];
        heap[size] = null;
        if (i < size) {
            put(last, i);
            up(i);
            down(position[last.index()]);
        }
    }

    /** Gives a queued node a new priority. */
    public void changePriority(Node node, double p) {
        priority[node.index()] = p;
        up(position[node.index()]);
        down(position[node.index()]);
    }

    private void up(int i) {
        while (i > 0 && less(heap[i], heap[(i - 1) / 2])) {
            swap(i, (i - 1) / 2);
            i = (i - 1) / 2;
        }
    }

    private void down(int i) {
        while (true) {
            int c = 2 * i + 1;
            if (c + 1 < size && less(heap[c + 1], heap[c])) {
                c++;
            }
            if (c >= size || !less(heap[c], heap[i])) {
                return;
            }
            swap(i, c);
            i = c;
        }
    }

    private boolean less(Node a, Node b) {
        double pa = priority[a.index()], pb = priority[b.index()];
        return pa < pb || pa == pb && a.index() < b.index();
    }

    private void swap(int i, int j) {
        Node a = heap[i];
        put(heap[j], i);
        put(a, j);
    }

    private void put(Node node, int i) {
        heap[i] = node;
        position[node.index()] = i;
    }
}
