/*
 * Tests three orderings used in layer sequencing: sorting edges by source position and port style,
 * the value sequence of a spaced segment, and a node comparator driven by an index array.
 */
package layout.hierarchic.sequence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.geom.Location;
import app.graph.Edge;
import app.graph.Graph;
import app.graph.Node;
import app.layout.DefaultNodeBox;
import app.layout.LabelGraph;
import app.layout.NodeStyle;
import org.junit.jupiter.api.Test;

class SequenceOrderTest {

    @Test
    void edgesSortBySourcePlaceInLayerThenPortSideAndOffset() {
        LabelGraph g = new LabelGraph();
        Node u = g.createNode(), v = g.createNode(), w = g.createNode();
        Edge free = g.newEdge(u, w), east = g.newEdge(v, w), west = g.newEdge(v, w);
        Map<Edge, NodeStyle> styles = new HashMap<>();
        // free sorts first because its source u is placed before v in the layer. east and west
        // share source v and the same source point, so only their styles, 4 and 8, separate them,
        // and the style-8 edge sorts first.
        styles.put(east, NodeStyle.create((byte) 4));
        styles.put(west, NodeStyle.create((byte) 8));
        g.getEdgeInfo(free).setSourcePoint(new Location(20, 0));
        g.getEdgeInfo(east).setSourcePoint(new Location(0, 50));
        g.getEdgeInfo(west).setSourcePoint(new Location(0, 50));
        LayerList layers = new LayerList();
        layers.insert(new NodeRef(), 0);
        layers.get(0).addNode(u);
        layers.get(0).addNode(v);
        LayoutData data = new LayoutData() {
            // Node data is never needed here, so null is returned.
            public NodeFacade getNodeData(Node node) {
                return null;
            }

            public EdgeData getEdgeData(Edge edge) {
                return () -> styles.get(edge);
            }
        };
        List<Edge> edges = Arrays.asList(east, west, free);
        edges.sort(new EdgeWeightComparator(g, layers, data));
        assertEquals(Arrays.asList(free, west, east), edges);
    }

    private static String values(int count, double spacing, double width) {
        // Lays count values along a 100-based box of the given width and prints each as an int,
        // followed by the segment's end and outer end.
        SpacedSegment s = new SpacedSegment(new DefaultNodeBox(100, 0, width, 10), count, true);
        s.setSpacing(spacing);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < count; i++) {
            b.append((int) s.nextValue()).append(' ');
        }
        return b.append(s.getEnd()).append(' ').append(s.getOuterEnd()).toString();
    }

    @Test
    void spacedSegmentRepeatsEachBaseValueAsItsSpacingSays() {
        // Seven values at spacing 3 come out as 105 three times, 115 twice and 125 twice more;
        // four values give 105 twice, 115 once and 125 once. Both cases end at 125 with an outer
        // end of 130.
        assertEquals("105 105 105 115 115 125 125 125.0 130.0", values(7, 3, 70));
        assertEquals("105 105 115 125 125.0 130.0", values(4, 3, 40));
    }

    @Test
    void indexComparatorReadsNegativeIndicesAsMinusOnePlusValue() {
        Graph g = new Graph();
        Node a = g.createNode(), b = g.createNode(), c = g.createNode();
        // The assertions fit reading a negative entry v as -1 - v: -1 becomes 0 and -3 becomes 2.
        // So c ties with b at 2, and a sorts before both.
        IndexComparator byIndex = new IndexComparator(new int[] {-1, 2, -3});
        assertTrue(byIndex.compare(a, b) < 0);
        assertEquals(0, byIndex.compare(b, c));
        assertTrue(byIndex.compare(c, a) > 0);
    }
}
