package app.layout.cache;

import app.graph.Edge;
import app.graph.Graph;

/** Flags and tests shared by this package. */
final class SequenceKeys {
  /** An obfuscator flag; it stays false. */
  static boolean halt;

  private SequenceKeys() {
  }

  /** Whether the edge is in the graph (not removed or hidden). */
  static boolean accepts(Edge edge, Graph graph) {
    return edge.getGraph() == graph;
  }
}
