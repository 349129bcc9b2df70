/*
 * Places the nodes of a family tree layer in one horizontal row: person nodes and FAMILY nodes,
 * told apart by the FAMILY_TYPE_KEY provider, are ordered, laid out left to right around y = 0,
 * and family nodes that cannot be joined directly are pushed down onto separate routing levels.
 * The order comes from a plain sort or from arrangeFamily, which starts at the person with the
 * most successors and recursively places families and partners around it. arrangeFamily stores
 * countRelatives scores in positions, which orderComparator then reads. doLayout finally routes
 * parent edges and writes the vertical extent into the owner's insets map.
 */
package app.layout.family;

import app.geom.Insets;
import app.geom.Point;
import app.graph.DataProvider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeList;
import app.graph.IntMap;
import app.graph.Node;
import app.graph.NodeCursor;
import app.graph.NodeList;
import app.layout.CoreLayouter;
import app.layout.EdgeContext;
import app.layout.LayoutGraph;
import app.layout.NodeBox;
import guard.keys.LongKeyProvider;
import app.util.GraphMaps;

import java.util.ArrayList;

class FamilyTreeStage implements CoreLayouter {
  /**
   * When true, doLayout orders all nodes with SizeComparator instead of calling arrangeFamily.
   */
  private boolean sortEnabled = false;
    
  /**
   * Reads scores from positions, so arrangeFamily must store a family's score there before sorting
   * with it.
   */
  private PrimaryThenSecondaryComparator orderComparator;
  
  /**
   * Score per family node, written by arrangeFamily from countRelatives.
   */
  private IntMap positions = GraphMaps.createNodeMap();
  
  private final FamilyTreeLayout owner;
    
  /** The data-provider key of the node types. */
  static final String FAMILY_TYPE_KEY = "y.layout.genealogy.FamilyTreeLayouter.DP_KEY_FAMILY_TYPE";

  private static final long seed=LongKeyProvider.forKeys(4371449778272629547L, -1499328994331153216L, null).decode(253405029493943L);
  
  private FamilyTreeStage(FamilyTreeLayout owner) {
    this.owner = owner;
    this.orderComparator = new PrimaryThenSecondaryComparator(this.positions, FamilyTreeLayout.tieBreakKey(owner));
  }
  
  public boolean getSortEnabled() {
    return this.sortEnabled;
  }
  
  public void setSortEnabled(boolean sortEnabled) {
    this.sortEnabled = sortEnabled;
  }
  
  public boolean canLayout(LayoutGraph graph) {
    return true;
  }
  
  public void doLayout(LayoutGraph graph) {
    long l=seed^0xdb5b5a86360L;
    boolean bool=FamilyTreeLayout.halt;
    // A lone node keeps its current position, and no insets are written.
    if (graph.nodeCount() == 1)
      return; 
    // A single person with a single family node: stack them vertically.
    if (graph.nodeCount() == 2 && FamilyTreeLayout.isCompactMode(this.owner) && FamilyTreeLayout.levelKey(this.owner)
        .getInt(graph.firstNode()) < 2 && FamilyTreeLayout.levelKey(this.owner)
        .getInt(graph.lastNode()) < 2) {
      // If both nodes have the same type, one of these stays null and the general path below runs
      // instead.
      Node person = null, family = null;
      NodeCursor nodes = graph.nodes();
      while (nodes.ok()) {
        Node n = nodes.node();
        if (bool)
          break; 
        if (!"FAMILY".equals(graph.getDataProvider(FAMILY_TYPE_KEY).get(n))) {
          person = n;
          if (bool)
            family = n; 
        } else {
          family = n;
        } 
        nodes.next();
      } 
      if (person != null && family != null) {
        NodeBox personBox = graph.getNodeBox(person);
        NodeBox familyBox = graph.getNodeBox(family);
        // The person is centred on x = 0 with its top at y = 0, and the family box sits one
        // vertical spacing below the person's bottom. Example: person height 30 and spacing 10 put
        // the family's top at y = 40.
        personBox.setLocation(-personBox.getWidth() / 2.0D, 0.0D);
        familyBox.setLocation(-familyBox.getWidth() / 2.0D, personBox
            .getHeight() + 
            FamilyTreeLayout.verticalSpacing(this.owner));
        EdgeCursor inEdges = family.inEdges();
        while (inEdges.ok()) {
          Edge ge = inEdges.edge();
          EdgeContext ri = graph.getEdgeContext(ge);
          // Ports at (0, 0) attach each incoming edge at the centres of both boxes, giving a
          // straight vertical link.
          ri.resetPath();
          ri.setSourcePort(new Point(0.0D, 0.0D));
          ri.setTargetPort(new Point(0.0D, 0.0D));
          if (bool)
            break; 
          inEdges.next();
        } 
        Insets insets = (Insets)FamilyTreeLayout.insetsMap(this.owner)
          .get(person);
        // The bottom inset becomes minus the spacing and family height, so the person's reported
        // extent reaches down over the family box. insetsMap must already hold an entry for the
        // person.
        insets = new Insets(insets.top, insets.left, -FamilyTreeLayout.verticalSpacing(this.owner) - graph.getNodeBox(family)
            .getHeight(), insets.right);
        FamilyTreeLayout.insetsMap(this.owner).set(person, insets);
        return;
      } 
    } 
    NodeList sortedPeople = new NodeList();
    NodeList children;
    NodeList nuclearFamilies;
    if (this.sortEnabled) {
      // Sorted mode skips arrangeFamily entirely.
      sortedPeople.addAll(graph.nodes());
      sortedPeople.sort(new SizeComparator(graph));
    } else {
      // Until the reassignment below, children holds person nodes and nuclearFamilies holds FAMILY
      // nodes. arrangeFamily consumes entries from both.
      children = new NodeList();
      nuclearFamilies = new NodeList();
      NodeCursor it = graph.nodes();
      while (it.ok()) {
        Node n = it.node();
        if (bool)
          break; 
        if (!"FAMILY".equals(graph.getDataProvider(FAMILY_TYPE_KEY).get(n))) {
          children.add(n);
          if (bool)
            nuclearFamilies.add(n); 
        } else {
          nuclearFamilies.add(n);
        } 
        it.next();
        if (bool)
          break; 
      } 
      // The root is the person with the most successors. The strict comparison keeps the earliest
      // such person on ties.
      Node biggestChild = null;
      int biggestSize = 0;
      for (int i = 0; i < children.size(); i++) {
        Node child = (Node)children.get(i);
        int cds = child.successors().size();
        if (bool)
          break; 
        if (cds > biggestSize) {
          biggestSize = child.successors().size();
          biggestChild = child;
        } 
      } 
      children.remove(biggestChild);
      sortedPeople.add(biggestChild);
      arrangeFamily(children, nuclearFamilies, sortedPeople, biggestChild);
    } 
    // From here on the first list collects family nodes, the second one persons.
    children = new NodeList();
    nuclearFamilies = new NodeList();
    // For each entry of the family list, positionMap stores that family's index in sortedPeople.
    // The two lists are shrunk together later.
    ArrayList positionMap = new ArrayList();
    double longestFamilySide = 0.0D;
    double shortestFamilySide = Double.MAX_VALUE;
    int xPos = 0;
    for (int i = 0; i < sortedPeople.size(); i++) {
      Node p = (Node)sortedPeople.get(i);
      NodeBox b = graph.getNodeBox(p);
      boolean isFamily = "FAMILY".equals(graph.getDataProvider(FAMILY_TYPE_KEY)
          .get(p));
      if (bool)
        break;
      if (isFamily) {
        children.add(p);
        positionMap.add(new Integer(i));
        // A family node gets a slot of max(1.5 × width, familyWidth) and sits inside it at
        // max((familyWidth − width)/2, width/4). Example: familyWidth 40 and width 10 give offset
        // 15 and advance 40, while width 30 gives offset 7.5 and advance 45.
        b.setLocation(xPos + 
            
            Math.max((FamilyTreeLayout.familyWidth(this.owner) - b
              .getWidth()) / 2.0D, b
              .getWidth() / 4.0D), -b
            
            .getHeight() / 2.0D);
        // xPos is an int, so each advance is truncated toward zero.
        xPos = (int)(xPos + Math.max(b.getWidth() * 1.5D, FamilyTreeLayout.familyWidth(this.owner)));
      } else {
        nuclearFamilies.add(p);
        // The shortest and longest person heights drive the alignment offsets and startY below.
        shortestFamilySide = Math.min(b.getHeight(), shortestFamilySide);
        longestFamilySide = Math.max(b.getHeight(), longestFamilySide);
        b.setLocation(xPos, -b.getHeight() / 2.0D);
        xPos = (int)(xPos + b.getWidth());
      } 
    } 
    // Alignment 0 leaves persons centred on y = 0. Alignment 1 puts each person's bottom at
    // shortestFamilySide / 2, and any other value puts each top at −shortestFamilySide / 2.
    // Example: shortest 20, height 50 and alignment 1 give y = −40, so the bottom is at 10.
    if (FamilyTreeLayout.alignment(this.owner) != 0)
      for (int j = 0; j < nuclearFamilies.size(); j++) {
        NodeBox b = graph.getNodeBox(nuclearFamilies.get(j));
        if (FamilyTreeLayout.alignment(this.owner) == 1) {
          b.setLocation(b.getX(), -(b
              
              .getHeight() - shortestFamilySide / 2.0D));
          if (bool)
            b.setLocation(b.getX(), -shortestFamilySide / 2.0D); 
          continue;
        } 
        b.setLocation(b.getX(), -shortestFamilySide / 2.0D);
        if (bool)
          break; 
      }  
    // Marks the family positions that need their own routing level.
    int[] orthogonalGaps = new int[sortedPeople.size()];
    // Starts at −2, so the first family can never count as adjacent to a previous one.
    int lastFakeNodeIndex = -2;
    for (int i = 0; i < children.size(); i++) {
      Node p = (Node)children.get(i);
      int currentFakeNodeIndex = 0;
      int pos = ((Integer)positionMap.get(i)).intValue();
      // A family gets a gap when gaps are forced, when the family visited just before it sits at
      // the directly preceding index without a gap, or when any neighbour is more than two places
      // away in sortedPeople. Example: a family at 5 with a neighbour at 8 differs by 3 and gets a
      // gap.
      if (FamilyTreeLayout.forceGaps(this.owner) || (lastFakeNodeIndex == pos - 1 && 
        orthogonalGaps[lastFakeNodeIndex] == 0)) {
        currentFakeNodeIndex = 1;
      } else {
        NodeCursor adj = p.neighbors();
        while (adj.ok()) {
          boolean neighbourIsAFake = Math.abs(sortedPeople.indexOf(adj.node()) - pos) > 2;
          if (neighbourIsAFake) {
            currentFakeNodeIndex = 1;
            break;
          } 
          adj.next();
          if (bool)
            break; 
        } 
      } 
      if (currentFakeNodeIndex != 0) {
        orthogonalGaps[pos] = 1;
      } else {
        // No gap needed: connect directly and drop the family from further handling.
        Point topPort = new Point(0.0D, 0.0D);
        EdgeCursor inEdges = p.inEdges();
        while (inEdges.ok()) {
          Edge e = inEdges.edge();
          EdgeContext ri = graph.getEdgeContext(e);
          ri.resetPath();
          // With centred persons, both ends use centre ports. Otherwise the source point is set
          // absolutely at the father's horizontal centre on y = 0.
          if (FamilyTreeLayout.alignment(this.owner) == 0) {
            ri.setSourcePort(topPort);
          } else {
            NodeBox father = graph.getNodeBox(e.source());
            graph.setSourcePoint(e, new Point(father.getX() + father
                  .getWidth() / 2.0D, 0.0D));
          } 
          ri.setTargetPort(topPort);
          inEdges.next();
          if (bool)
            break; 
        } 
        // Removing the entry from both lists and stepping i back keeps children and positionMap
        // aligned and revisits the entry that shifted into slot i.
        children.remove(i);
        positionMap.remove(i);
        i--;
      } 
      // Updated for both outcomes, so the adjacency test above always compares with the previously
      // visited family.
      lastFakeNodeIndex = pos;
    } 
    // startY is the lowest person bottom for the chosen alignment: longest/2 when centred,
    // shortest/2 when bottoms are aligned, and longest − shortest/2 when tops are aligned.
    double startY = longestFamilySide / 2.0D;
    if (FamilyTreeLayout.alignment(this.owner) == 1) {
      startY = shortestFamilySide / 2.0D;
    } else if (FamilyTreeLayout.alignment(this.owner) == -1) {
      startY = longestFamilySide - shortestFamilySide / 2.0D;
    } 
    double maxY = startY;
    for (int i = 0; i < children.size(); i++) {
      Node p = (Node)children.get(i);
      int pos = ((Integer)positionMap.get(i)).intValue();
      // maxGap is the largest count of gap-marked positions between this family and any neighbour,
      // endpoints included. The family's own position is marked, so maxGap is at least 1 when the
      // family has a neighbour.
      int maxGap = 0;
      NodeCursor adj = p.neighbors();
      while (adj.ok()) {
        int c = sortedPeople.indexOf(adj.node());
        int start = Math.min(pos, c), end = Math.max(pos, c);
        int sum = 0;
        int n = start;
        while (n <= end) {
          sum += orthogonalGaps[n];
          n++;
          if (bool)
            break; 
        } 
        maxGap = Math.max(sum, maxGap);
        adj.next();
        if (bool)
          break; 
      } 
      NodeBox box = graph.getNodeBox(p);
      // Level k sits at startY + spacing + (spacing + height) × (k − 1). Example: spacing 10,
      // height 8 and maxGap 3 give startY + 46.
      double yPos = startY + FamilyTreeLayout.verticalSpacing(this.owner) + (FamilyTreeLayout.verticalSpacing(this.owner) + box
          .getHeight()) * (maxGap - 1);
      box.setLocation(box.getX(), yPos);
      // maxY tracks the lowest family bottom, which feeds the insets at the end.
      maxY = Math.max(maxY, yPos + box.getHeight());
      if (bool)
        break; 
    } 
    // Routes each person's edges to the families that received gaps. Directly connected families
    // were already routed above.
    for (int divorcePeeps = 0; divorcePeeps < nuclearFamilies.size(); divorcePeeps++) {
      Node p = (Node)nuclearFamilies.get(divorcePeeps);
      int positionInNuclearFamilies = sortedPeople.indexOf(p);
      int numberOfChildren = 0;
      EdgeList childEdges = new EdgeList();
      EdgeCursor outEdges = p.outEdges();
      while (outEdges.ok()) {
        Edge e = outEdges.edge();
        if (orthogonalGaps[sortedPeople.indexOf(e.target())] > 0) {
          childEdges.add(e);
          numberOfChildren++;
        } 
        outEdges.next();
        if (bool)
          break; 
      } 
      if (numberOfChildren > 0) {
        // The person's width is split into numberOfChildren + 1 equal parts. Example: width 60 and
        // three edges give gapSize 15 and slots at 15, 30 and 45.
        double gapSize = graph.getNodeBox(p)
          .getWidth() / (numberOfChildren + 1);
        int[] slots = new int[childEdges.size()];
        double[] slotLocations = new double[childEdges.size()];
        for (int j = 0; j < childEdges.size(); j++) {
          Edge e = (Edge)childEdges.get(j);
          // slots[j] is the target's offset from the person in sortedPeople. Targets to the right
          // are shifted down by twice the list size, so they rank below every target on the left.
          slots[j] = sortedPeople.indexOf(e.target()) - 
            
            positionInNuclearFamilies;
          if (bool)
            break; 
          if (slots[j] > 0)
            slots[j] = slots[j] - sortedPeople.size() * 2; 
          slotLocations[j] = gapSize;
          // In each pair, the edge with the smaller slot value moves one gapSize to the right, and
          // on ties the later edge moves. From left to right this gives nearer left targets, then
          // farther left targets, then farther right targets, then nearer right targets. Example:
          // offsets −1, −3 and +3 land at 15, 30 and 45.
          for (int k = 0; k < j; k++) {
            if (slots[j] > slots[k]) {
              slotLocations[k] = slotLocations[k] + gapSize;
              if (bool)
                slotLocations[j] = slotLocations[j] + gapSize; 
              continue;
            } 
            slotLocations[j] = slotLocations[j] + gapSize;
            if (bool)
              break; 
          } 
        } 
        int index = 0;
        while (index < childEdges.size()) {
          Edge e = (Edge)childEdges.get(index);
          EdgeContext ri = graph.getEdgeContext(e);
          ri.resetPath();
          // The source port is offset from the person's centre by edgeLocation − width/2. The
          // single bend at the family's centre height sends the route straight down, then across
          // into the family's centre port.
          ri.setTargetPort(new Point(0.0D, 0.0D));
          double edgeLocation = slotLocations[index];
          NodeBox b = graph.getNodeBox(e.target());
          double childTop = b.getY() + b.getHeight() / 2.0D;
          b = graph.getNodeBox(p);
          ri.setSourcePort(new Point(edgeLocation - b
                .getWidth() / 2.0D, 0.0D));
          ri.addBend(b.getX() + edgeLocation, childTop);
          index++;
          if (bool)
            break; 
        } 
      } 
    } 
    // Insets are written on the first person in the order. The top inset becomes maxY − startY
    // when persons are centred, and the bottom inset becomes startY − maxY when bottoms are
    // aligned. Other alignments keep both values read here.
    Insets ri = (Insets)FamilyTreeLayout.insetsMap(this.owner).get(nuclearFamilies
        .get(0));
    double top = ri.top;
    double bottom = ri.bottom;
    if (ri != null && 
      FamilyTreeLayout.alignment(this.owner) == 0)
      top = maxY - startY; 
    if (ri != null && 
      FamilyTreeLayout.alignment(this.owner) == 1)
      bottom = startY - maxY; 
    FamilyTreeLayout.insetsMap(this.owner).set(nuclearFamilies.get(0), new Insets(top, ri.left, bottom, ri.right));
  }
  
  /**
   * Claims each of root's successors still in familyNodes, scores it and inserts it into
   * sortedPeople around root according to spouseOrder. Then, for each claimed family, an unplaced
   * person reached through it is inserted beside it and recursed on, so the order grows outward
   * from the first root. Because entries are removed from familyNodes and children before
   * insertion, this method places each node at most once.
   */
  private void arrangeFamily(NodeList children, NodeList familyNodes, NodeList sortedPeople, Node root) {
    long l=seed^0x14ba3791f12bL;
    boolean bool=FamilyTreeLayout.halt;
    NodeList spouses = new NodeList();
    NodeCursor bloodLinks = root.successors();
    while (bloodLinks.ok()) {
      Node n = bloodLinks.node();
      if (bool)
        break; 
      if (familyNodes.remove(n)) {
        // The found list starts with root, so countRelatives never walks back through it.
        int score = countRelatives(n, root, new NodeList(root));
        this.positions.setInt(n, score);
        spouses.add(n);
      } 
      bloodLinks.next();
    } 
    spouses.sort(this.orderComparator);
    DataProvider nuclearFamilyTypes = root.getGraph()
      .getDataProvider(FAMILY_TYPE_KEY);
    // reversed holds when there is exactly one family and root is currently last. In the default
    // branch it sends that family to the right.
    boolean reversed = (spouses.size() == 1 && sortedPeople
      
      .indexOf(root) == sortedPeople
      .size() - 1);
    // Orders 2 and 4 put each family at the very end or the very front of the whole list. A family
    // goes to the end when order 4 meets a MALE root or order 2 meets any other root; otherwise it
    // goes to the front.
    if (FamilyTreeLayout.spouseOrder(this.owner) == 2 || 
      FamilyTreeLayout.spouseOrder(this.owner) == 4) {
      for (int i = 0; i < spouses.size(); i++) {
        boolean man = "MALE".equals(nuclearFamilyTypes.get(root));
        if (FamilyTreeLayout.spouseOrder(this.owner) == 4 == man) {
          sortedPeople.add(spouses.get(i));
          if (bool)
            sortedPeople.add(0, spouses
                .get(i)); 
        } else {
          sortedPeople.add(0, spouses.get(i));
        } 
        if (bool)
          break; 
      }  
    } else if (FamilyTreeLayout.spouseOrder(this.owner) != 0 && sortedPeople.size() == 1 && spouses
      .size() == 1) {
      // Any other nonzero order applies only when root is alone in the list with one family. The
      // family is appended for order 3 with a MALE root or any other order with a non-MALE root,
      // and prepended otherwise.
      boolean man = "MALE".equals(nuclearFamilyTypes.get(root));
      if (man == ((FamilyTreeLayout.spouseOrder(this.owner) == 3) ? true : false)) {
        sortedPeople.add(spouses.get(0));
      } else {
        sortedPeople.add(0, spouses.get(0));
      } 
    } else {
      // By default, even-indexed families go left of root, each new one further out, and odd ones
      // go right. This works because inserting at originalSpouse shifts root one place while i
      // advances. Example: root R with families A, B and C gives C A R B.
      int originalSpouse = sortedPeople.indexOf(root);
      int i = sortedPeople.indexOf(root) + 1;
      for (int j = 0; j < spouses.size(); j++) {
        if (j % 2 == 0 && !reversed) {
          sortedPeople.add(originalSpouse, spouses.get(j));
          if (bool)
            sortedPeople.add(i, spouses.get(j)); 
        } else {
          sortedPeople.add(i, spouses.get(j));
        } 
        i++;
        if (bool)
          break; 
      } 
    } 
    NodeList divorcedSpouses = new NodeList();
    for (int s = 0; s < spouses.size(); s++) {
      Node partner = (Node)spouses.get(s);
      boolean hasBloodChildren = false;
      // child ends as the first neighbour other than root, and hasBloodChildren records whether
      // one was found.
      Node child = null;
      NodeCursor adj = partner.neighbors();
      while (adj.ok()) {
        child = adj.node();
        if (bool)
          break; 
        if (child != root) {
          hasBloodChildren = true;
          break; 
        } 
        adj.next();
        if (bool)
          break; 
      } 
      // A partner that is still unplaced goes on the far side of the family from root and is
      // queued for its own arrangeFamily pass. Example: with root to the right of the family, the
      // partner is inserted just left of the family.
      if (children.remove(child)) {
        divorcedSpouses.add(child);
        int spouseIndex = sortedPeople.indexOf(partner);
        if (sortedPeople.indexOf(root) > spouseIndex) {
          sortedPeople.add(sortedPeople.indexOf(partner), child);
          if (bool)
            sortedPeople
              .add(sortedPeople.indexOf(partner) + 1, child); 
          continue;
        } 
        sortedPeople.add(sortedPeople.indexOf(partner) + 1, child);
        continue;
      } 
      // If that neighbour is already placed, the family is moved to the index of its rightmost
      // placed neighbour, just before it.
      if (hasBloodChildren) {
        int insertionPoint = 0;
        sortedPeople.remove(partner);
        adj = partner.neighbors();
        while (adj.ok()) {
          insertionPoint = Math.max(sortedPeople.indexOf(adj.node()), insertionPoint);
          adj.next();
          if (bool)
            break; 
        } 
        sortedPeople.add(insertionPoint, partner);
      } 
    } 
    // Recursion runs only after all families of this root are placed, so partners expand outward
    // in the order they were found.
    for (int i = 0; i < divorcedSpouses.size(); i++) {
      arrangeFamily(children, familyNodes, sortedPeople, (Node)divorcedSpouses.get(i));
      if (bool)
        break; 
    } 
  }
  
  /**
   * Scores family n as 1 plus, for each neighbour that is neither the parent nor already in found,
   * the scores of that neighbour's successors other than n. found grows across the whole
   * recursion, so each neighbour is expanded once. Example: a family whose one other neighbour has
   * a single further family with no new neighbours scores 2.
   */
  private int countRelatives(Node n, Node parent, NodeList found) {
    boolean bool=FamilyTreeLayout.halt;
    int score = 1;
    NodeCursor adj = n.neighbors();
    while (adj.ok()) {
      Node neighbour = adj.node();
      if (neighbour == parent || found.indexOf(neighbour) != -1) {
        adj.next();
        if (bool)
          return score; 
        continue;
      } 
      found.add(neighbour);
      NodeCursor successors = neighbour.successors();
      do {
        if (!successors.ok())
          break; 
        Node n2 = successors.node();
        if (n2 != n)
          score += countRelatives(n2, neighbour, found); 
        successors.next();
      } while (!bool);
      adj.next();
      if (bool)
        break; 
    } 
    return score;
  }
  
  FamilyTreeStage(FamilyTreeLayout owner, FamilyTreeStageAccess access) {
    this(owner);
  }
}
