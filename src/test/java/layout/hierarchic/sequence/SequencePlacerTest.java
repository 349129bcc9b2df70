/*
 * Tests the sequence placer's node pass. placeNodes takes a graph, a LayoutData that maps nodes to
 * SequenceNodeInfo facades, a kind byte and a flag, fills each chosen node's four orientation
 * profiles from its label and from the segments stored on it, and sets each segment's position.
 * The fixture registers the label and segment node maps on the graph before any node is made.
 * node() puts each new node's info into the facade map that the LayoutData reads. The last test
 * checks the info's own profile cache without the placer.
 */
package layout.hierarchic.sequence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.geom.Interval;
import app.geom.Line;
import app.graph.Edge;
import app.graph.IntMap;
import app.graph.Node;
import app.layout.DefaultNodeBox;
import app.layout.Insets;
import app.layout.LabelGraph;
import app.layout.LabelKeys;
import app.layout.LabelLayoutItem;
import app.layout.NodeBox;
import org.junit.jupiter.api.Test;

class SequencePlacerTest {

    private final LabelGraph graph = new LabelGraph();
    private final Map<Node, NodeFacade> facades = new HashMap<>();
    /**
     * Answers node lookups from the facade map that node() fills; every edge lookup returns null.
     */
    private final LayoutData data = new LayoutData() {
        public NodeFacade getNodeData(Node node) {
            return facades.get(node);
        }

        public EdgeData getEdgeData(Edge edge) {
            return null;
        }
    };
    private final IntMap labels = graph.createNodeMap();
    private final IntMap segments = graph.createNodeMap();

    SequencePlacerTest() {
        // Registers both maps under their keys, so what node() and placeSegments() store in them
        // is attached to the graph.
        graph.setData(LabelKeys.NODE_LABELS, labels);
        graph.setData(SequenceUtil.SEGMENTS_KEY, segments);
    }

    /** A 40x20 node at (100,50) with a 10x4 label at (2,3) from its centre. */
    private SequenceNodeInfo node(EdgeKind kind, Insets insets) {
        Node n = graph.createNode();
        graph.getNodeBox(n).setSize(40, 20);
        graph.getNodeBox(n).setLocation(100, 50);
        // The label line is anchored at (2,7) with height 4 and up vector (0,-1), so its top edge
        // lies at y 3.
        labels.set(n, new LabelLayoutItem[] {new LabelLayoutItem(new Line(2, 7, 10, 4, 0, -1))});
        // A null kind leaves the node out of a pass unless placeNodes is called with the flag set,
        // as the first test shows.
        SequenceNodeInfo info = new SequenceNodeInfo(kind, null, null, insets);
        facades.put(n, info);
        return info;
    }

    /** The profile's value at t (t inside one of its pieces). */
    private static double at(Interval profile, double t) {
        // A zero-width interval at t has the profile's value there as its distance to it.
        return new Interval(t, t, 0).distanceTo(profile);
    }

    @Test
    void placeNodesRecordsLabelsOfNodesOfTheKind() {
        SequenceNodeInfo one = node(new EdgeKind((byte) 1), null);
        SequenceNodeInfo two = node(new EdgeKind((byte) 2), null);
        SequenceNodeInfo none = node(null, null);
        // With the flag false, only the node of kind 1 gets profiles; the other two nodes get
        // none.
        new SequencePlacer().placeNodes(graph, data, (byte) 1, false);
        assertEquals(23, at(one.interval(0), 21));
        assertEquals(0, at(one.interval(0), 15));
        assertEquals(22, at(one.interval(1), 25));
        assertEquals(27, at(one.interval(2), 21));
        assertEquals(40, at(one.interval(2), 15));
        assertEquals(0, at(one.interval(3), 25));
        // Placement records profiles but leaves the node box where node() put it.
        NodeBox box = graph.getNodeBox(graph.firstNode());
        assertEquals(100, box.getX());
        assertEquals(50, box.getY());
        assertNull(two.interval(0));
        assertNull(none.interval(0));
        // With the flag true the kind-less node is placed too, while the node of kind 2 still gets
        // no profile.
        new SequencePlacer().placeNodes(graph, data, (byte) 1, true);
        assertNotNull(none.interval(0));
        assertNull(two.interval(0));
    }

    /** Gives the first node the segments and places every node. */
    private void placeSegments(Segment... given) {
        // The segments go into a mutable ArrayList on the first node; kind 0 with the flag true
        // makes the kind-less nodes from node(null, ...) get placed.
        segments.set(graph.firstNode(), new ArrayList<>(Arrays.asList(given)));
        new SequencePlacer().placeNodes(graph, data, (byte) 0, true);
    }

    @Test
    void segmentsAtAPortStackOutwardAtLeastTheirSpacingApart() {
        SequenceNodeInfo info = node(null, new Insets(0, 2, 0, 0));
        // inner and outer share this one PortInfo, so they stack at the same left port; right has
        // its own port on the other side.
        PortInfo left = new PortInfo(0, true);
        Segment right = new Segment(new PortInfo(0, false), 8, 2, 3, 0, 0);
        Segment inner = new Segment(left, 8, 2, 3, 0, 0);
        Segment outer = new Segment(left, 8, 2, 3, 0, 2);
        // A segment of length 0 at a different port.
        Segment empty = new Segment(new PortInfo(5, true), 0, 2, 3, 0, 0);
        placeSegments(right, empty, inner, outer);
        // inset 2 plus half the thickness, then 2 (the spacing, above the factor 1) past the first bar
        assertEquals(-23, inner.getPosition());
        assertEquals(-27, outer.getPosition());
        // on the right the bar (41..43) keeps the factor 1 to the side at 40
        assertEquals(22, right.getPosition());
        assertEquals(-8, at(info.interval(0), 15));
        // the empty segment reserves nothing
        assertEquals(0, empty.getPosition());
    }

    /** Asserts that the bar spans from..to along the side and lo..hi across it. */
    private static void assertBar(Segment segment, double from, double to, double lo, double hi) {
        // Each profile is sampled at the midpoint of the bar's extent on the other axis, so the
        // reading falls inside the bar.
        Interval top = GeomUtil.minYProfile(segment.getLine());
        assertEquals(from, at(top, (lo + hi) / 2));
        assertEquals(to, at(GeomUtil.maxYProfile(segment.getLine()), (lo + hi) / 2));
        assertEquals(hi, at(GeomUtil.maxXProfile(segment.getLine()), (from + to) / 2));
        assertEquals(lo, at(GeomUtil.minXProfile(segment.getLine()), (from + to) / 2));
    }

    @Test
    void segmentBarsArePlacedByTheirCentre() {
        SequenceNodeInfo info = node(null, new Insets(0, 5, 0, 5));
        Segment left = new Segment(new PortInfo(5, true), 8, 2, 3, 0, 0);
        Segment right = new Segment(new PortInfo(5, false), 8, 2, 3, 0, 0);
        placeSegments(right, left);
        // port 5 + midY 10 - top offset 3 = 12, length 8; outside the insets by half the thickness
        assertBar(left, 12, 20, -7, -5);
        assertBar(right, 12, 20, 45, 47);
        assertEquals(-26, left.getPosition());
        // Sampled inside the left bar (-7..-5), profile 3 reads the bar's top 12; inside the right
        // bar (45..47), profile 1 reads its bottom 20.
        assertEquals(12, at(info.interval(3), -6));
        assertEquals(20, at(info.interval(1), 46));
    }

    @Test
    void aChangeOfSideClosesThePreviousPort() {
        SequenceNodeInfo info = node(null, new Insets(0, 5, 0, 5));
        // top offset 12, length 8: the bars span -2..6, clear of the ports at 10
        Segment left = new Segment(new PortInfo(0, true), 8, 2, 12, 0, 0);
        Segment right = new Segment(new PortInfo(0, false), 8, 2, 12, 0, 0);
        placeSegments(right, left);
        // the left port closes at its bar's centre, the last (right) port around 9..11
        assertEquals(-6, at(info.interval(0), 10));
        assertEquals(46, at(info.interval(2), 10));
    }

    @Test
    void sideProfilesAreMadeFromTheBoxOnceEach() {
        // the debug switch must not change which profile an orientation gets
        for (boolean debug : new boolean[] {false, true}) {
            // DebugFlags.enabled is a shared static, so the finally block resets it to false for
            // the tests that follow.
            DebugFlags.enabled = debug;
            try {
                // With no label and no insets only the box shapes the profiles, and no profile
                // exists before getInterval is first called.
                SequenceNodeInfo info = new SequenceNodeInfo(null, null, null, null);
                NodeBox box = new DefaultNodeBox(7, 9, 40, 20);
                assertNull(info.interval(1));
                // Per orientation, the extent along the side and the profile's value on it:
                // orientations 0 and 2 run over the height 20, 1 and 3 over the width 40, and the
                // box location (7,9) shows up in neither.
                double[][] expected = {{20, 0}, {40, 20}, {20, 40}, {40, 0}};
                for (int o = 0; o < 4; o++) {
                    Interval profile = info.getInterval(o, box);
                    assertEquals(expected[o][1], at(profile, 1));
                    assertEquals(expected[o][1], at(profile, expected[o][0]));
                    // One past the extent the profile has no piece, so the distance is infinite.
                    assertEquals(Double.POSITIVE_INFINITY, at(profile, expected[o][0] + 1));
                    // A later call returns the cached profile even for a different box, so each
                    // profile is built once, from the first box given.
                    assertSame(profile, info.getInterval(o, new DefaultNodeBox()));
                    assertSame(profile, info.interval(o));
                }
            } finally {
                DebugFlags.enabled = false;
            }
        }
    }
}
