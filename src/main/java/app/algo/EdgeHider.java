package app.algo;

import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Graph;

import java.util.ArrayList;
import java.util.List;

/**
 * Hides edges of a graph (removes them) and puts them back later.
 */
public class EdgeHider {
    private final Graph graph;
    private final List<Edge> hidden = new ArrayList<>();

    public EdgeHider(Graph graph) {
        this.graph = graph;
    }

    /** Hides every edge the cursor yields. */
    public void hide(EdgeCursor edges) {
        for (; edges.ok(); edges.next()) {
            Edge e = edges.edge();
            graph.removeEdge(e);
            hidden.add(e);
        }
    }

    /** Puts all hidden edges back, in the order they were hidden. */
    public void unhideAll() {
        for (Edge e : hidden) {
            graph.reinsertEdge(e);
        }
        hidden.clear();
    }
}
