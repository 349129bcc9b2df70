package app.layout.family;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.geom.Insets;
import app.geom.Location;
import app.graph.Edge;
import app.graph.IntMap;
import app.graph.Node;
import app.layout.EdgeContext;
import app.layout.LabelGraph;
import app.layout.NodeBox;
import org.junit.jupiter.api.Test;

/** Rows of persons 30×20 and families 10×10, family width 40, vertical spacing 10. */
class FamilyTreeLayoutTest {

  private final LabelGraph g = new LabelGraph();
  private final IntMap types = g.createNodeMap();
  private final FamilyTreeLayout layout = new FamilyTreeLayout();

  private Node node(String type) {
    Node n = g.createNode();
    types.set(n, type);
    boolean family = "FAMILY".equals(type);
    g.getNodeBox(n).setSize(family ? 10 : 30, family ? 10 : 20);
    return n;
  }

  private Node family(Node... partners) {
    Node f = node("FAMILY");
    for (Node p : partners) {
      g.newEdge(p, f);
    }
    return f;
  }

  private void run() {
    g.addDataProvider(FamilyTreeLayout.FAMILY_TYPE_KEY, types);
    layout.setFamilyWidth(40);
    layout.setVerticalSpacing(10);
    layout.doLayout(g);
  }

  private void at(Node n, double x, double y) {
    NodeBox b = g.getNodeBox(n);
    assertEquals(x + "," + y, b.getX() + "," + b.getY());
  }

  private Edge edge(Node s, Node t) {
    for (Edge e = s.firstOutEdge(); ; e = e.nextOutEdge()) {
      if (e.target() == t) {
        return e;
      }
    }
  }

  /** Source port (relative to the source centre), then the bends. */
  private void path(Node s, Node t, double... xy) {
    EdgeContext c = g.getEdgeContext(edge(s, t));
    StringBuilder want = new StringBuilder(), got = new StringBuilder();
    Location p = c.getSourcePoint();
    got.append(p.getX()).append(',').append(p.getY());
    for (int i = 0; i < c.getBendCount(); i++) {
      got.append(' ').append(c.getBend(i).getX()).append(',').append(c.getBend(i).getY());
    }
    for (int i = 0; i < xy.length; i += 2) {
      want.append(i == 0 ? "" : " ").append(xy[i]).append(',').append(xy[i + 1]);
    }
    assertEquals(want.toString(), got.toString());
  }

  private Insets insets(Node n) {
    return (Insets) FamilyTreeLayout.insetsMap(layout).get(n);
  }

  @Test
  void coupleSitsInOneRowWithStraightEdges() {
    Node m = node("MALE"), w = node("FEMALE"), f = family(m, w);
    run();
    at(m, 0, -10);
    at(f, 45, -5);
    at(w, 70, -10);
    path(m, f, 0, 0);
    path(w, f, 0, 0);
    assertEquals(0, insets(m).top);
  }

  @Test
  void manWithThreeWives() {
    Node m = node("MALE"), w1 = node("FEMALE"), w2 = node("FEMALE"), w3 = node("FEMALE");
    Node f1 = family(m, w1), f2 = family(m, w2), f3 = family(m, w3);
    run();
    // Row W3 F3 W1 F1 M F2 W2: F3 lies three positions from M, so it drops and its edges bend.
    at(w3, 0, -10);
    at(f3, 45, 20);
    at(w1, 70, -10);
    at(f1, 115, -5);
    at(m, 140, -10);
    at(f2, 185, -5);
    at(w2, 210, -10);
    path(m, f3, 0, 0, 155, 25);
    path(w3, f3, 0, 0, 15, 25);
    path(m, f1, 0, 0);
    assertEquals(20, insets(w3).top);

    layout.setForceGaps(true);
    run();
    at(f1, 115, 20);
    at(f2, 185, 20);
    at(f3, 45, 40);
    // M's width splits into four slots; the edge to the farthest family takes the middle one.
    path(m, f1, -7.5, 0, 147.5, 25);
    path(m, f3, 0, 0, 155, 45);
    path(m, f2, 7.5, 0, 162.5, 25);
    assertEquals(40, insets(w3).top);
  }

  @Test
  void spouseOrderPicksTheSides() {
    Node w = node("FEMALE"), m = node("MALE"), f = family(w, m);
    run();
    // 0 leaves the family right of the first person, W.
    at(w, 0, -10);
    at(m, 70, -10);
    layout.setSpouseOrder(4);
    run();
    at(m, 0, -10);
    at(f, 45, -5);
    at(w, 70, -10);
    // 3 puts a man left of his family too, but only for the first person with a single family.
    layout.setSpouseOrder(3);
    run();
    at(m, 0, -10);
  }

  @Test
  void alignmentLinesUpBottomsOrTops() {
    Node m = node("MALE"), w = node("FEMALE"), f = family(m, w);
    g.getNodeBox(w).setSize(30, 40);
    run();
    at(w, 70, -20);
    layout.setAlignment(1);
    run();
    at(m, 0, -10);
    at(w, 70, -30);
    // The edge leaves from y = 0, which lies 10 below the taller wife's centre.
    path(w, f, 0, 10);
    layout.setAlignment(-1);
    run();
    at(w, 70, -10);
  }

  @Test
  void compactModeStacksPersonAndFamily() {
    Node p = node("MALE"), f = family(p);
    layout.setCompactMode(true);
    run();
    at(p, -15, 0);
    at(f, -5, 30);
    path(p, f, 0, 0);
    assertEquals(-20, insets(p).bottom);
    layout.setCompactMode(false);
    run();
    at(p, 0, -10);
    at(f, 45, -5);
  }

  @Test
  void familyRightAfterAnUndroppedFamilyDrops() {
    Node m = node("MALE");
    Node f1 = family(m), f2 = family(m), f3 = family(m);
    run();
    // Row F3 F1 M F2: F3 stays in the row, so F1, which follows it, drops.
    at(f3, 15, -5);
    at(f1, 55, 20);
    at(f2, 125, -5);
    path(m, f1, 0, 0, 95, 25);
  }

  @Test
  void relativesOrderTheFamiliesAndPartnersContinueTheRow() {
    Node m = node("MALE"), w2 = node("FEMALE"), x = node("MALE"), w1 = node("FEMALE");
    Node f2 = family(m, w2), g2 = family(w2, x), f1 = family(m, w1);
    run();
    // F2 reaches one more relative (X) than F1, so F1 comes first despite its higher index;
    // W2's own family follows her on the right.
    at(w1, 0, -10);
    at(f1, 45, -5);
    at(m, 70, -10);
    at(f2, 115, -5);
    at(w2, 140, -10);
    at(g2, 185, -5);
    at(x, 210, -10);
  }
}
