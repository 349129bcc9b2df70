package app.util;

import app.graph.EdgeMap;
import app.graph.Graph;
import app.graph.IntMap;

/**
 * Node and edge maps that belong to no graph.
 */
public final class GraphMaps {

  /** The maps of a plain graph are hash maps, so they serve any graph. */
  private static final Graph MAPS = new Graph();

  private GraphMaps() {
  }

  public static IntMap createNodeMap() {
    return MAPS.createNodeMap();
  }

  public static EdgeMap createEdgeMap() {
    return MAPS.createEdgeMap();
  }
}
