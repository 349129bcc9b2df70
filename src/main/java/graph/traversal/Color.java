package graph.traversal;

/**
 * The two sides of a bipartition.
 */
enum Color {
  LEFT, RIGHT
}
