/*
 * Unit tests for the layout helpers around a LabelGraph: GraphBuilder copies and write-back,
 * nested and label-keeping layouters, partitioning, label models, label registries, label sides
 * and edge reversal by layer. Tests build nodes through node(), which places and sizes a box, and
 * label(), which adds a 10x10 positional label. moveTo() gives a stub core layouter whose effect
 * on the boxes is easy to check.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.geom.Line;
import app.geom.Location;
import app.geom.Size;
import app.graph.Edge;
import app.graph.EdgeFlagMap;
import app.graph.EdgeMap;
import app.graph.IntMap;
import app.graph.KeyedMap;
import app.graph.NodeCursor;
import app.graph.Node;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class LayoutTest {

  private final LabelGraph g = new LabelGraph();

  private Node node(double x, double y, double w, double h) {
    Node n = g.createNode();
    NodeBox b = g.getNodeBox(n);
    b.setLocation(x, y);
    b.setSize(w, h);
    return n;
  }

  /**
   * Compares all four values as one array, so a failure shows the whole box.
   */
  private static void assertBox(NodeBox b, double x, double y, double w, double h) {
    assertArrayEquals(new double[] {x, y, w, h}, new double[] {b.getX(), b.getY(), b.getWidth(), b.getHeight()});
  }

  /** A 10x10 label of the default PositionalLabelModel at the parameter, added to the node. */
  private LabelDescriptor label(Node n, int parameter) {
    LabelDescriptor l = new LabelDescriptor();
    l.setModel(new PositionalLabelModel());
    l.setParameter(parameter);
    // The box is computed from the node's current box, so call label() only after the node is
    // placed and sized.
    l.setBox(l.getModel().getLabelPosition(new Size(10, 10), g.getNodeBox(n), parameter));
    g.getLabelFactory().addNodeLabel(n, l);
    return l;
  }

  /** A core layouter that moves every node to (x, y). */
  private static CoreLayouter moveTo(double x, double y) {
    return new CoreLayouter() {
      public void doLayout(LayoutGraph graph) {
        for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
          graph.getNodeBox(c.node()).setLocation(x, y);
        }
      }

      public boolean canLayout(LayoutGraph graph) {
        return true;
      }
    };
  }

  @Test
  void graphBuilderWritesBackAndPrunes() {
    Node a = node(0, 0, 30, 30), b = node(100, 0, 30, 30);
    LabelDescriptor la = label(a, 0x100);
    Edge e = g.newEdge(a, b);
    for (int i = 5; i <= 7; i++) {
      g.getEdgeContext(e).addBend(10 * i, 10 * i);
    }
    // Changes below go to the builder's copy, and the host box stays at (0, 0) until applyLayout,
    // as the check before it shows.
    GraphBuilder bld = new GraphBuilder(g);
    Node ha = bld.getNodeForKey(a);
    Edge he = bld.getEdgeForKey(e);
    bld.getNodeInfo(ha).setLocation(10, 20);
    bld.getEdgeInfo(he).clearBends();
    // Clearing and adding one bend replaces the three host bends, so write-back must shrink the
    // host's bend list to one.
    bld.getEdgeInfo(he).addBend(55, 5);
    NodeLabelSpec copy = bld.getNodeLabels(ha)[0];
    assertNotSame(la, copy);
    assertSame(ha, bld.getNodeForLabel(copy));
    // The builder's label is a separate object that still maps to the copied node; its new
    // parameter and box reach la only through applyLayout.
    copy.setModelParameter(0x400);
    copy.getBox().moveTo(1, 2);
    assertBox(g.getNodeBox(a), 0, 0, 30, 30);
    bld.applyLayout();
    assertBox(g.getNodeBox(a), 10, 20, 30, 30);
    assertEquals(1, g.getEdgeContext(e).getBendCount());
    assertEquals(55, g.getEdgeContext(e).getBend(0).x);
    assertEquals(0x400, la.getParameter());
    assertEquals(2, la.getBox().getAnchorY());

    // With nothing changed, prune keeps both nodes, the edge and the existing key mapping.
    bld.prune();
    assertEquals(2, bld.nodeCount());
    assertEquals(1, bld.edgeCount());
    assertSame(ha, bld.getNodeForKey(a));
    // Removing b from the host also drops its edge from the builder. A node created later in the
    // host is picked up by the next prune and maps both ways.
    g.removeNode(b);
    bld.prune();
    assertEquals(1, bld.nodeCount());
    assertEquals(0, bld.edgeCount());
    Node c = g.createNode();
    bld.prune();
    assertEquals(2, bld.nodeCount());
    assertSame(c, bld.getNodeKey(bld.getNodeForKey(c)));
  }

  @Test
  void graphBuilderOverwritesEqualBendCountsInPlace() {
    Node a = node(0, 0, 10, 10);
    Edge e = g.newEdge(a, node(50, 0, 10, 10));
    g.getEdgeContext(e).addBend(1, 1);
    GraphBuilder bld = new GraphBuilder(g);
    // With one bend on both sides, the bend is overwritten in place, and the new source point is
    // copied too.
    bld.getEdgeInfo(bld.getEdgeForKey(e)).setBend(0, 7, 8);
    bld.getEdgeInfo(bld.getEdgeForKey(e)).setSourcePoint(new Location(5, 0));
    bld.createNode(); // a node without key is not written back
    bld.applyLayout();
    assertEquals(8, g.getEdgeContext(e).getBend(0).y);
    assertEquals(5, g.getEdgeSourcePoint(e).x);
    // g still has two nodes, since the keyless builder node is not added.
    assertEquals(2, g.nodeCount());
  }

  @Test
  void nestedLayouterRunsItsDelegateOnAWrapper() {
    Node a = node(100, 50, 30, 30);
    // createLayoutContext runs the delegate on a wrapper: the host box stays at (100, 50) while
    // the context's box shows (0, 0).
    LayoutContext ctx = new NestedLayouter(moveTo(0, 0)).createLayoutContext(g);
    assertBox(g.getNodeBox(a), 100, 50, 30, 30);
    assertBox(ctx.createNodeBox(a), 0, 0, 30, 30);
    // Without a delegate the node does not move; with moveTo(0, 0), the result reaches the host.
    new NestedLayouter().doLayout(g);
    assertBox(g.getNodeBox(a), 100, 50, 30, 30);
    new NestedLayouter(moveTo(0, 0)).doLayout(g);
    assertBox(g.getNodeBox(a), 0, 0, 30, 30);
  }

  @Test
  void labelPlacementLayouterKeepsNodeLabelsWithTheirNodes() {
    Node n = node(100, 100, 40, 20);
    LabelDescriptor l = label(n, 0x100);
    // Anchor x 115 = 100 + (40 - 10) / 2, which centres the label on the 40-wide node.
    assertEquals(115, l.getBox().getAnchorX());
    LabelPlacementLayouter lpl = new LabelPlacementLayouter();
    lpl.setNodeLabelsEnabled(true);
    lpl.setNodeLabelsPlaced(true);
    lpl.setCenterNodeLabels(true);
    lpl.doLayout(g);
    // The first doLayout has no core layouter and is expected to run without throwing, while
    // canLayout reports false.
    assertFalse(lpl.canLayout(g));
    lpl.setCoreLayouter(moveTo(300, 300));
    lpl.doLayout(g);
    assertEquals(0x100, l.getParameter());
    // After the core moves the node to (300, 300), the label keeps its parameter and follows it:
    // anchor x is 300 + 15 = 315, and the top (anchor y minus the height 10) is 300 + (20 - 10) /
    // 2 = 305.
    assertEquals(315, l.getBox().getAnchorX());
    assertEquals(305, l.getBox().getAnchorY() - 10);
    // No provider is left under NODE_LABELS after the run.
    assertNull(g.getDataProvider(LabelKeys.NODE_LABELS));
  }

  @Test
  void labelPositionCopierKeepsFixedSourcePoints() {
    Node a = node(0, 0, 30, 30), b = node(100, 0, 30, 30);
    Edge fixed = g.newEdge(a, b), free = g.newEdge(a, b);
    g.setEdgeSourcePoint(fixed, new Location(15, 0));
    g.setEdgeSourcePoint(free, new Location(15, 0));
    EdgeMap styles = g.createEdgeMap();
    // Only fixed gets a source style, built from 4 and true; free has none.
    styles.set(fixed, NodeStyle.of((byte) 4, true));
    g.addDataProvider(LayoutKeys.SOURCE_KEY, styles);
    LabelPositionCopier lpc = new LabelPositionCopier();
    lpc.setDelegate(new CoreLayouter() {
      public void doLayout(LayoutGraph graph) {
        for (Edge e : new Edge[] {fixed, free}) {
          graph.setEdgeSourcePoint(e, new Location(0, 0));
          graph.setEdgeTargetPoint(e, new Location(-15, 0));
        }
      }

      public boolean canLayout(LayoutGraph graph) {
        return true;
      }
    });
    // The delegate moves both ends of both edges. fixed must keep its source at x 15 while still
    // taking the new target at -15, and free takes the new source.
    lpc.doLayout(g);
    assertEquals(15, g.getEdgeSourcePoint(fixed).x);
    assertEquals(-15, g.getEdgeTargetPoint(fixed).x);
    assertEquals(0, g.getEdgeSourcePoint(free).x);
  }

  @Test
  void partitionLayoutHidesCutEdgesFromItsDelegate() {
    Node n1 = g.createNode(), n2 = g.createNode(), n3 = g.createNode();
    Edge e12 = g.newEdge(n1, n2), e23 = g.newEdge(n2, n3);
    PartitionLayout pl = new PartitionLayout();
    // Without a partition finder, doLayout throws IllegalStateException.
    assertThrows(IllegalStateException.class, () -> pl.doLayout(g));
    // Putting n3 alone in partition 1 makes e23 the cut edge and e12 an inner one.
    pl.setPartitionFinder((graph, part) -> part.setInt(n3, 1));
    List<Object> seen = new ArrayList<>();
    pl.setDelegate(new CoreLayouter() {
      public void doLayout(LayoutGraph graph) {
        // The delegate records the first edge it sees and the edge count, so the expected e12 and
        // 1 show that e23 is hidden from it.
        seen.add(graph.edges().next());
        seen.add(graph.edgeCount());
      }

      public boolean canLayout(LayoutGraph graph) {
        return true;
      }
    });
    // Both placers get the partition map and the cut marks, and each records n3's partition and
    // whether e12 and e23 are cut.
    pl.setNodeLabelPlacer((graph, part, cut) -> seen.add(List.of(part.getInt(n3), cut.getBool(e12), cut.getBool(e23))));
    pl.setEdgeLabelPlacer((graph, part, cut) -> seen.add(List.of(part.getInt(n3), cut.getBool(e12), cut.getBool(e23))));
    pl.doLayout(g);
    assertEquals(List.of(e12, 1, List.of(1, false, true), List.of(1, false, true)), seen);
    // After the run e23 is back in g, so both edges are counted again.
    assertEquals(2, g.edgeCount());
    assertSame(g, e23.getGraph());
  }

  @Test
  void labelSideChooserFindsTheSidesOfBothEnds() {
    Edge e = g.newEdge(node(0, 0, 20, 20), node(100, 0, 20, 20));
    LabelSideChooser lsc = new LabelSideChooser();
    // For the straight edge from the node at x 0 to the node at x 100, the source end gets side 4
    // and the target end side 8.
    assertEquals(4, lsc.computeLabelPosition(g, e, true, false).getSide());
    assertEquals(8, lsc.computeLabelPosition(g, e, false, false).getSide());
    // with a bend the target end takes the last segment, which enters from the top
    Edge bent = g.newEdge(e.source(), e.target());
    g.getEdgeContext(bent).addBend(110, -50);
    assertEquals(4, lsc.computeLabelPosition(g, bent, true, false).getSide());
    assertEquals(1, lsc.computeLabelPosition(g, bent, false, true).getSide());
    // computeLabelPositions fills tgt for both edges, and src for e holds a value that is not set.
    EdgeMap src = g.createEdgeMap(), tgt = g.createEdgeMap();
    lsc.computeLabelPositions(g, src, tgt);
    assertEquals(1, ((NodeStyle) tgt.get(bent)).getSide());
    assertEquals(8, ((NodeStyle) tgt.get(e)).getSide());
    assertFalse(((NodeStyle) src.get(e)).isSet());
  }

  @Test
  void edgeLabelPlacerPushesTheLabelAwayFromTheNeighbours() {
    // n and lone share the box (0, 0, 40, 30); only n gets a 10x10 neighbour at (12, 6), joined by
    // an edge into n.
    Node n = node(0, 0, 40, 30), lone = node(0, 0, 40, 30);
    g.newEdge(node(12, 6, 10, 10), n);
    Line l = new EdgeLabelPlacer(g, n).placeLabel(new Size(10, 10), g.getNodeBox(n), null);
    assertEquals(51, l.getAnchorX(), 1e-9);
    assertEquals(68, l.getAnchorY(), 1e-9);
    // A node with no neighbours gets a centred label: x is (40 - 10) / 2 = 15, and anchor y is the
    // top (30 - 10) / 2 = 10 plus the height 10, which gives 20.
    l = new EdgeLabelPlacer(g, lone).placeLabel(new Size(10, 10), g.getNodeBox(lone), null);
    assertEquals(15, l.getAnchorX());
    assertEquals(20, l.getAnchorY());
    // neighbours on opposite sides balance out: centred
    g.newEdge(node(-20, 0, 40, 30), lone);
    g.newEdge(lone, node(20, 0, 40, 30));
    assertEquals(15, new EdgeLabelPlacer(g, lone).placeLabel(new Size(10, 10), g.getNodeBox(lone), null).getAnchorX());
  }

  @Test
  void positionalLabelModelGivesEachPosition() {
    // Each row holds a parameter and the expected top-left corner of a 20x10 label on the 100x40
    // box. The check adds the height 10 because the anchor is the bottom-left. For example, 0x100
    // gives (40, 15), centred since (100 - 20) / 2 = 40 and (40 - 10) / 2 = 15. Also, 0x1 gives
    // top -14 = 0 - 4 - 10 and 0x200 gives top 26 = 40 - 4 - 10, which fits the 4 given to the
    // constructor.
    int[][] expected = {{0x100, 40, 15}, {0x1, 40, -14}, {0x20, 40, 44}, {0x8, 104, 15}, {0x10, -24, 15},
        {0x2, -24, -10}, {0x4, 104, -10}, {0x40, -24, 40}, {0x80, 104, 40}, {0x200, 40, 26}, {0x400, 40, 4},
        {0x800, 4, 15}, {0x1000, 76, 15}, {0x2000, 4, 4}, {0x4000, 76, 4}, {0x8000, 4, 26}, {0x10000, 76, 26}};
    NodeBox box = new DefaultNodeBox(0, 0, 100, 40);
    PositionalLabelModel all = new PositionalLabelModel(0x1FFFF, 4);
    for (int[] p : expected) {
      Line l = all.getLabelPosition(new Size(20, 10), box, p[0]);
      assertArrayEquals(new double[] {p[1], p[2] + 10}, new double[] {l.getAnchorX(), l.getAnchorY()}, "" + p[0]);
    }
    PositionalLabelModel model = new PositionalLabelModel();
    LabelDescriptor d = new LabelDescriptor();
    d.setBox(new Line(0, 0, 20, 10, 0, -1));
    List<Object> params = new ArrayList<>();
    // The default model lists nine candidates for the box, all internal, in parameter order from
    // 0x100 to 0x10000.
    for (NodeCursor c = model.createLabelList(d, box).cursor(); c.ok(); c.next()) {
      assertTrue(((LabelRecord) c.current()).isInternal());
      params.add(((LabelRecord) c.current()).getParameter());
    }
    assertEquals(List.of(0x100, 0x200, 0x400, 0x800, 0x1000, 0x2000, 0x4000, 0x8000, 0x10000), params);
    // A box with top-left (41, 14), one off in each axis from the centred (40, 15), gives 0x100,
    // and (5, 27) next to (4, 26) gives 0x8000. A negative width or a NaN coordinate is rejected.
    assertEquals(0x100, model.getLabelParameter(new Line(41, 24, 20, 10, 0, -1), box));
    assertEquals(0x8000, model.getLabelParameter(new Line(5, 37, 20, 10, 0, -1), box));
    assertThrows(IllegalArgumentException.class, () -> model.getLabelParameter(new Line(0, 0, -1, 10, 0, -1), box));
    assertThrows(IllegalArgumentException.class, () -> model.getLabelParameter(new Line(Double.NaN, 0, 1, 1, 0, -1), box));
  }

  @Test
  void positionalLabelModelDefaultsAndFlags() {
    // The default value depends on the mask: the plain model and mask 0x400 give 0x100, mask 0xFF
    // gives 4 and mask 0x8 gives 8.
    assertEquals(0x100, new PositionalLabelModel().getDefaultValue());
    assertEquals(4, new PositionalLabelModel(0xFF).getDefaultValue());
    assertEquals(8, new PositionalLabelModel(0x8).getDefaultValue());
    assertEquals(0x100, new PositionalLabelModel(0x400).getDefaultValue());
    PositionalLabelModel m = new PositionalLabelModel();
    // matchesFlags is true for 0x101 and false for 1 and for a non-number.
    assertTrue(m.matchesFlags(0x101));
    assertFalse(m.matchesFlags(1));
    assertFalse(m.matchesFlags("x"));
  }

  @Test
  void labelRegistryAddsEachLabelOnce() {
    Node n = node(0, 0, 10, 10), m = node(0, 0, 10, 10);
    // Two labels on one node are kept in insertion order, and each maps back to its node.
    LabelDescriptor l1 = label(n, 0x100), l2 = label(n, 0x100);
    assertArrayEquals(new Object[] {l1, l2}, g.getNodeLabels(n));
    assertSame(n, g.getNodeForLabel(l2));
    // Adding a registered label again, even to another node, throws with the message checked
    // below, and edge labels follow the same rule.
    Exception x = assertThrows(IllegalArgumentException.class, () -> g.getLabelFactory().addNodeLabel(m, l1));
    assertEquals("NodeLabelLayout already added!", x.getMessage());
    Edge e = g.newEdge(n, m), f = g.newEdge(m, n);
    LabelSlotImpl s1 = new LabelSlotImpl(), s2 = new LabelSlotImpl();
    g.getLabelFactory().addEdgeLabel(e, s1);
    g.getLabelFactory().addEdgeLabel(e, s2);
    assertArrayEquals(new Object[] {s1, s2}, g.getEdgeLabels(e));
    x = assertThrows(IllegalArgumentException.class, () -> g.getLabelFactory().addEdgeLabel(f, s2));
    assertEquals("EdgeLabelLayout already added!", x.getMessage());
  }

  @Test
  void layerEdgeReverserMarksEdgesThatGoUp() {
    Node a = g.createNode(), b = g.createNode(), c = g.createNode();
    Edge ab = g.newEdge(a, b), ba = g.newEdge(b, a), bc = g.newEdge(b, c);
    IntMap layers = g.createNodeMap();
    // a gets no layer set while b and c get layer 1, and only ba, from layer 1 back to a, is
    // expected marked; ab and bc are not.
    layers.setInt(b, 1);
    layers.setInt(c, 1);
    EdgeFlagMap marks = (EdgeFlagMap) g.createEdgeMap();
    new LayerEdgeReverser(layers, marks).run(g);
    assertArrayEquals(new boolean[] {false, true, false},
        new boolean[] {marks.getBool(ab), marks.getBool(ba), marks.getBool(bc)});
  }

  @Test
  void graphBuilderShowsTheWrappedDataByHelper() {
    Node a = node(0, 0, 10, 10);
    Edge e = g.newEdge(a, node(0, 0, 10, 10));
    IntMap nodeData = g.createNodeMap();
    nodeData.setInt(a, 7);
    EdgeMap edgeData = g.createEdgeMap();
    edgeData.set(e, "x");
    KeyedMap keyed = new KeyedMap();
    keyed.setBool(e, true);
    g.addDataProvider("n", nodeData);
    g.addDataProvider("e", edgeData);
    g.addDataProvider("k", keyed);
    GraphBuilder bld = new GraphBuilder(g);
    Node ha = bld.getNodeForKey(a);
    Edge he = bld.getEdgeForKey(e);
    // Host data under each key can be read on the builder's copies of the nodes and edges.
    assertEquals(7, bld.getData("n").getInt(ha));
    assertEquals("x", bld.getData("e").get(he));
    assertTrue(bld.getData("k").getBool(he));
    // Without a host provider under the label keys, the builder maps each copy back to its host
    // edge or node.
    assertSame(e, bld.getData(CoreLayouter.EDGE_LABELS_KEY).get(he));
    assertSame(a, bld.getData(CoreLayouter.NODE_LABELS_KEY).get(ha));
    edgeData.set(e, 42);
    // Once the host registers its own provider under EDGE_LABELS_KEY, a new builder shows that
    // provider's value instead.
    g.addDataProvider(CoreLayouter.EDGE_LABELS_KEY, edgeData);
    bld = new GraphBuilder(g);
    assertEquals(42, bld.getData(CoreLayouter.EDGE_LABELS_KEY).get(bld.getEdgeForKey(e)));
  }
}
