/*
 * Keeps depth-first search frames in four parallel arrays that share the index top, which is -1
 * when the stack is empty. push grows all four arrays together, replaceTop rewrites the top
 * frame's edge and state in place, and the top accessors read the frame that pop drops.
 */
package graph.traversal;

import app.graph.Edge;
import app.graph.Node;

import java.util.Arrays;

/**
 * The stack of the depth first search: per frame the node, its pending edge, the walk state and
 * the visit number, held in growable parallel arrays.
 */
class SearchStack {

  private Node[] nodes;
  private Edge[] edges;
  private byte[] states;
  private int[] numbers;
  private int top = -1;

  SearchStack(final int capacityHint) {
    // A hint of zero or less gives capacity 1, so the doubling in push always grows the arrays.
    final int capacity = Math.max(1, capacityHint);
    nodes = new Node[capacity];
    edges = new Edge[capacity];
    states = new byte[capacity];
    numbers = new int[capacity];
  }

  void push(final Node n, final Edge pending, final byte state, final int visitNo) {
    // top is raised first, and when it reaches the length all four arrays double together; for
    // example, the second push on capacity 1 grows them to 2.
    if (++top == nodes.length) {
      final int capacity = 2 * nodes.length;
      nodes = Arrays.copyOf(nodes, capacity);
      edges = Arrays.copyOf(edges, capacity);
      states = Arrays.copyOf(states, capacity);
      numbers = Arrays.copyOf(numbers, capacity);
    }
    nodes[top] = n;
    replaceTop(pending, state);
    numbers[top] = visitNo;
  }

  boolean isEmpty() {
    return top < 0;
  }

  void pop() {
    // Clears the node and edge references of the dropped frame; its state and number stay until
    // the next push overwrites them.
    nodes[top] = null;
    edges[top] = null;
    top--;
  }

  void replaceTop(final Edge pending, final byte state) {
    edges[top] = pending;
    states[top] = state;
  }

  /**
   * Callers must check isEmpty first, because with top at -1 this and the other top accessors
   * throw ArrayIndexOutOfBoundsException.
   */
  Node topNode() {
    return nodes[top];
  }

  Edge topEdge() {
    return edges[top];
  }

  byte topState() {
    return states[top];
  }

  int topNumber() {
    return numbers[top];
  }
}
