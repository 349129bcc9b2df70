/*
 * Plain holder of two package-visible int fields, lowLink and index.
 */
package graph.traversal;

class NodeIndex {
  int lowLink, index;
}
