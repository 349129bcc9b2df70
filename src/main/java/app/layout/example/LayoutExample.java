/*
 * Builds three 60x30 nodes in an overlapping staircase, each with a 20x10 label at its own anchor
 * of one positional model, and chains them with edges that carry one bend each. It prints every
 * node box, every label's top-left corner and every edge's bend count. Then it runs a
 * LabelPlacementLayouter whose core layouter is RowLayouter, wrapped in a NestedLayouter, and
 * prints again so the two states can be compared.
 */
package app.layout.example;

import app.geom.Line;
import app.geom.Size;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.CoreLayouter;
import app.layout.LabelDescriptor;
import app.layout.LabelGraph;
import app.layout.LabelPlacementLayouter;
import app.layout.LayoutGraph;
import app.layout.NestedLayouter;
import app.layout.NodeBox;
import app.layout.NodeLabelSpec;
import app.layout.PositionalLabelModel;

/**
 * Builds a small labelled graph, lays it out in a row (a core layouter run
 * through NestedLayouter and LabelPlacementLayouter) and prints the node boxes
 * and label positions before and after.
 */
public final class LayoutExample {

    /** A core layouter that puts the nodes in a row, 40 apart, and straightens the edges. */
    static final class RowLayouter implements CoreLayouter {
        /**
         * x collects each width plus a gap of 40, so with the 60-wide nodes built in main they
         * land at x = 0, 100 and 200, all at y = 0, in cursor order.
         */
        public void doLayout(LayoutGraph graph) {
            double x = 0;
            for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
                NodeBox box = graph.getNodeBox(c.node());
                box.setLocation(x, 0);
                x += box.getWidth() + 40;
            }
            for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
                // The edges are not routed here; each path is only reset after the nodes have
                // moved.
                graph.getEdgeContext(c.edge()).resetPath();
            }
        }

        /**
         * Any graph is accepted, so the layout never refuses to run.
         */
        public boolean canLayout(LayoutGraph graph) {
            return true;
        }
    }

    public static void main(String[] args) {
        LabelGraph graph = new LabelGraph();
        PositionalLabelModel model = new PositionalLabelModel();
        String[] names = {"a", "b", "c"};
        // Indexed in step with names: node i gets its label at positions[i].
        int[] positions = {PositionalLabelModel.ANCHOR_INSIDE_CENTER, PositionalLabelModel.ANCHOR_INSIDE_TOP,
            PositionalLabelModel.ANCHOR_INSIDE_BOTTOM_RIGHT};
        Node previous = null;
        for (int i = 0; i < names.length; i++) {
            Node n = graph.createNode();
            NodeBox box = graph.getNodeBox(n);
            box.setSize(60, 30);
            // For i = 0, 1, 2 this gives (0, 100), (25, 60) and (50, 20), boxes that overlap along
            // x, so the first print differs clearly from the row.
            box.setLocation(25 * i, 100 - 40 * i);
            LabelDescriptor label = new LabelDescriptor();
            label.setModel(model);
            label.setParameter(positions[i]);
            // The box is taken from the model at the same parameter, so before layout each label
            // already stands where its parameter says.
            label.setBox(model.getLabelPosition(new Size(20, 10), box, positions[i]));
            graph.getLabelFactory().addNodeLabel(n, label);
            if (previous != null) {
                Edge e = graph.newEdge(previous, n);
                // Edges run a to b and b to c, with bends at (25, 0) and (50, 0).
                graph.getEdgeContext(e).addBend(25 * i, 0);
            }
            previous = n;
        }

        print("before", graph, names);
        LabelPlacementLayouter labels = new LabelPlacementLayouter();
        labels.setNodeLabelsEnabled(true);
        labels.setNodeLabelsPlaced(true);
        labels.setCenterNodeLabels(true);
        labels.setCoreLayouter(new RowLayouter());
        // The label layouter, with node labels enabled and placed and its row core layouter, runs
        // inside the NestedLayouter on the whole graph.
        new NestedLayouter(labels).doLayout(graph);
        print("after", graph, names);
    }

    private static void print(String title, LabelGraph graph, String[] names) {
        System.out.println(title + ":");
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
            Node n = c.node();
            NodeBox b = graph.getNodeBox(n);
            System.out.printf("  node %s at (%.0f, %.0f), %.0f x %.0f%n",
                    names[n.index()], b.getX(), b.getY(), b.getWidth(), b.getHeight());
            for (NodeLabelSpec l : graph.getNodeLabels(n)) {
                Line box = l.getBox();
                // The parameter is cast to Integer because main only ever sets int anchors, and it
                // is printed in hex; the anchor is the lower-left corner, so an anchor at (10, 40)
                // with height 10 prints as top-left (10, 30).
                System.out.printf("    label 0x%x: top-left (%.0f, %.0f)%n", (Integer) l.getParameter(),
                        box.getAnchorX(), box.getAnchorY() - box.getHeight());
            }
        }
        for (EdgeCursor c = graph.edges(); c.ok(); c.next()) {
            Edge e = c.edge();
            System.out.printf("  edge %s->%s: %d bend(s)%n", names[e.source().index()],
                    names[e.target().index()], graph.getEdgeContext(e).getBendCount());
        }
    }
}
