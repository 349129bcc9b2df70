package graph.traversal;

import app.graph.Edge;
import app.graph.NodeCursor;
import app.graph.EdgeFlags;
import app.graph.Graph;
import app.graph.IntMap;
import app.graph.Node;

/**
 * Generic traversal application for depth first search.
 */
public class DepthFirstSearch {

  /**
   * Marks edges already followed so that an edge is taken from one end only. It exists only when
   * not reversed.
   */
  private EdgeFlags edgeFlags;
  private int counter, finishCounter;
  /**
   * runFrom clears stopped, so every run searches fully.
   */
  private boolean traverseAll, reverse, stopped;
  protected IntMap nodeMarks;

  /**
   * Node marks: not yet visited, on the search stack, completely processed.
   */
  protected static final Object NONE = null, ON_STACK = new Object(), FINISHED = new Object();
  /**
   * A one-element array lets selectEdge update the walk state alongside the edge it returns. It is
   * shared by all explore calls.
   */
  private final byte[] pendingState = new byte[1];

  public DepthFirstSearch() {
    reverse = false;
    traverseAll = true;
    stopped = false;
  }

  /**
   * Whether to follow edges only from source to target, without marking them.
   *
   * @param reverse <code>true</code> to follow edges only to their target
   */
  public void setReverse(final boolean reverse) {
    this.reverse = reverse;
  }

  /**
   * Whether to traverse the entire graph structure and not just the component of the given start node.
   *
   * @param traverseAll <code>true</code> to traverse all nodes of the graph
   */
  public void setTraverseAll(final boolean traverseAll) {
    this.traverseAll = traverseAll;
  }

  public void run(final Graph graph) {
    if (graph.nodeCount() == 0) {
      return;
    }
    runFrom(graph, graph.anyNode());
  }

  /**
   * Runs the algorithm.
   *
   * @param graph      the underlying {@link Graph graph} structure
   * @param startNode  the start node from which to start the search
   */
  public void runFrom(final Graph graph, final Node startNode) {
    if (startNode == null) {
      return;
    }

    // initialize data
    nodeMarks = graph.newIntMap();
    if (!reverse) {
      edgeFlags = graph.newEdgeFlags();
    }
    counter = 0;
    finishCounter = 0;
    stopped = false;

    // Initial capacity, for example 13 for 10 edges and 60 for 57 or more.
    final int searchStackCapacity = Math.min(60, graph.edgeCount() + 3);
    final SearchStack searchStack = new SearchStack(searchStackCapacity);
    // The finally block releases the maps even when a callback throws.
    try {
      // start traversal
      explore(searchStack, startNode);
      // check if we have to process other components too
      if (traverseAll) {
        // Remaining components start in cursor order. onRoot is called for these roots but not for
        // startNode.
        for (final NodeCursor nc = graph.nodeCursor(); nc.hasNext() && !stopped; nc.next()) {
          final Node root = nc.node();
          if (nodeMarks.get(root) == DepthFirstSearch.NONE) {
            onRoot(root);
            explore(searchStack, root);
          }
        }
      }
    } finally {
      // clean up
      graph.release(nodeMarks);
      nodeMarks = null;
      if (!reverse) {
        graph.release(edgeFlags);
        edgeFlags = null;
      }
    }
  }

  /**
   * Selector for the edges.
   *
   * @param m          the node
   * @param previous   the previously selected edge
   * @return the selected edge
   */
  private final Edge selectEdge(final Node m, final Edge previous, final byte[] pendingState) {
    Edge pendingEdge;
    // States: 0 start, 1 nextEdge chain only (reverse), 2 nextEdge chain then lastEdge, 3
    // previousEdge chain. States 1 to 3 need a non-null previous.
    switch (pendingState[0]) {
      case 0: // start with first edge
        if (reverse) {
          pendingState[0] = 1;
          pendingEdge = m.firstEdge();
        } else if ((pendingEdge = m.firstEdge()) == null) {
          // With no first edge, go straight to the lastEdge/previousEdge walk.
          pendingEdge = m.lastEdge();
          pendingState[0] = 3;
        } else {
          pendingState[0] = 2;
        }
        break;
      case 1: // continue with next edge only
        pendingEdge = previous.nextEdge();
        break;
      case 2: // continue forward, then switch to last edge
        if ((pendingEdge = previous.nextEdge()) == null) {
          pendingEdge = m.lastEdge();
          pendingState[0] = 3;
        }
        break;
      case 3: // continue with previous edge
        pendingEdge = previous.previousEdge();
        break;
      default: // invalid state
        // Only states 0 to 3 are ever stored.
        throw new InternalError();
    }
    return pendingEdge;
  }

  /**
   * Explore the graph starting with the given {@link Node}.
   *
   * @param searchStack the search stack
   * @param startNode   the startNode {@link Node node} to start
   */
  private final void explore(final SearchStack searchStack, final Node startNode) {
    // push first node
    pendingState[0] = 0;
    Node n = startNode;
    nodeMarks.put(n, DepthFirstSearch.ON_STACK);
    onVisit(n, ++counter);
    searchStack.push(n, selectEdge(n, null, pendingState), pendingState[0], counter);
    // repeat while we have nodes on the stack
    while (!searchStack.isEmpty() && !stopped) {
      // top node got new edge for processing
      Edge e = searchStack.topEdge();
      pendingState[0] = searchStack.topState();
      while (e != null) {
        // In reverse mode edges are not marked and only e.target() is followed.
        if (reverse || !edgeFlags.getBool(e)) {
          final Node t;
          if (!reverse) {
            // mark edge and select opposite node of edge
            edgeFlags.setBool(e, true);
            t = e.opposite(n);
          } else {
            t = e.target();
          }

          if (nodeMarks.get(t) == DepthFirstSearch.NONE) { // not discovered
            // Reported before t is marked ON_STACK, so callbacks still see t as unvisited.
            onEdge(e, t, true);
            nodeMarks.put(t, DepthFirstSearch.ON_STACK);
            n = t;
            onVisit(n, ++counter);
            // push node on stack
            pendingState[0] = 0;
            e = selectEdge(n, null, pendingState);
            searchStack.push(n, e, pendingState[0], counter);
            // Descend at once. The parent's frame still holds e and resumes after the child
            // finishes.
            continue;
          }
          // already discovered
          onEdge(e, t, false);
        }
        // bypass edge and select next edge
        e = selectEdge(n, e, pendingState);
        searchStack.replaceTop(e, pendingState[0]);
      }

      // all edges for current node processed
      onFinish(n, searchStack.topNumber(), ++finishCounter);
      // Marked FINISHED rather than NONE, so later roots skip this node.
      nodeMarks.put(n, DepthFirstSearch.FINISHED);
      searchStack.pop();

      if (!searchStack.isEmpty()) {
        // back step along the parent edge
        final Edge treeEdge = searchStack.topEdge();
        // The parent's frame still holds the descent edge. It is reported, then selectEdge moves
        // past it.
        onBackEdge(treeEdge, n);
        n = searchStack.topNode();
        pendingState[0] = searchStack.topState();
        final Edge nextEdge = selectEdge(n, treeEdge, pendingState);
        searchStack.replaceTop(nextEdge, pendingState[0]);
      }
    }
  }

  protected void stop() {
    stopped = true;
  }

  /*
   * Callback methods to be overridden in subclasses.
   */

  protected void onRoot(final Node m) {
  }

  protected void onVisit(final Node m, final int num) {
  }

  protected void onFinish(final Node m, final int num, final int finishNum) {
  }

  protected void onEdge(final Edge e, final Node m, final boolean discovered) {
  }

  protected void onBackEdge(final Edge e, final Node m) {
  }
}
