package app.layout.family;

import app.geom.Insets;
import app.graph.DataProvider;
import app.graph.IntMap;
import app.graph.Map2;
import app.graph.Node;
import app.graph.NodeCursor;
import app.layout.CoreLayouter;
import app.layout.LayoutGraph;
import app.util.GraphMaps;

/**
 * Lays out one row of a family tree: persons and the FAMILY nodes that join them, with edges
 * running person → FAMILY node. Nodes are typed by the data provider registered under
 * {@link #FAMILY_TYPE_KEY}: "FAMILY" for family nodes, "MALE" for men, anything else for women.
 * Persons go in one row around y = 0; family nodes that need routing room drop below it.
 */
public class FamilyTreeLayout implements CoreLayouter {

  /** The data-provider key of the node types, as {@link FamilyTreeStage} reads it. */
  public static final String FAMILY_TYPE_KEY = FamilyTreeStage.FAMILY_TYPE_KEY;

  /** Leftover flag; stays false. */
  static boolean halt;

  private final IntMap tieBreak = GraphMaps.createNodeMap();
  private final IntMap levels = GraphMaps.createNodeMap();
  private final IntMap insets = GraphMaps.createNodeMap();
  private final FamilyTreeStage stage = new FamilyTreeStage(this, null);

  private boolean compactMode;
  private double verticalSpacing = 10;
  private double familyWidth = 40;
  private int alignment;
  private boolean forceGaps;
  private int spouseOrder;

  public boolean canLayout(LayoutGraph graph) {
    return stage.canLayout(graph);
  }

  /**
   * Gives every node fresh Insets(0, 0, 0, 0), its index as tie-break and its number of
   * out-edges as level, then runs the stage. Afterwards the first person's Insets tell how far
   * the family levels reach below the row.
   */
  public void doLayout(LayoutGraph graph) {
    for (NodeCursor c = graph.nodes(); c.ok(); c.next()) {
      Node n = c.node();
      tieBreak.setInt(n, n.index());
      levels.setInt(n, n.successors().size());
      insets.set(n, new Insets(0, 0, 0, 0));
    }
    stage.doLayout(graph);
  }

  /** Stack a lone person and its lone family vertically (when both have fewer than two out-edges). */
  public void setCompactMode(boolean compactMode) {
    this.compactMode = compactMode;
  }

  /** The gap between the row and the family levels, and between levels. */
  public void setVerticalSpacing(double verticalSpacing) {
    this.verticalSpacing = verticalSpacing;
  }

  /** The slot a family node takes between two partners. */
  public void setFamilyWidth(double familyWidth) {
    this.familyWidth = familyWidth;
  }

  /** 0 centres persons on y = 0, 1 aligns their bottoms, any other value their tops. */
  public void setAlignment(int alignment) {
    this.alignment = alignment;
  }

  /** Give every family node its own level below the row. */
  public void setForceGaps(boolean forceGaps) {
    this.forceGaps = forceGaps;
  }

  /**
   * 0 alternates a person's families left and right; 2 (4) puts them on the right of women
   * (men) and on the left of the others; 1 (3) does so for the first person only, when it has a
   * single family.
   */
  public void setSpouseOrder(int spouseOrder) {
    this.spouseOrder = spouseOrder;
  }

  static DataProvider tieBreakKey(FamilyTreeLayout owner) {
    return owner.tieBreak;
  }

  static boolean isCompactMode(FamilyTreeLayout owner) {
    return owner.compactMode;
  }

  static DataProvider levelKey(FamilyTreeLayout owner) {
    return owner.levels;
  }

  static double verticalSpacing(FamilyTreeLayout owner) {
    return owner.verticalSpacing;
  }

  static Map2 insetsMap(FamilyTreeLayout owner) {
    return owner.insets;
  }

  static double familyWidth(FamilyTreeLayout owner) {
    return owner.familyWidth;
  }

  static int alignment(FamilyTreeLayout owner) {
    return owner.alignment;
  }

  static boolean forceGaps(FamilyTreeLayout owner) {
    return owner.forceGaps;
  }

  static int spouseOrder(FamilyTreeLayout owner) {
    return owner.spouseOrder;
  }
}
