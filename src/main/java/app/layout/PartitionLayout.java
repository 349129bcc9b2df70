/*
 * Lays out a graph partition by partition. A PartitionFinder gives each node an int, and edges
 * joining different values are marked as cut. The delegate layouter then runs with the cut edges
 * hidden. Optional node and edge label placers next receive the partition and cut maps. Both maps
 * are released only after every consumer has used them.
 */
package app.layout;

import app.algo.EdgeHider;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.FilteredEdges;
import app.graph.IntMap;
import guard.keys.LongKeyProvider;

public class PartitionLayout extends DelegatingLayouter {
  PartitionFinder partitionFinder;
  NodeLabelPlacer nodeLabelPlacer;
  LayouterHolder edgeLabelPlacer;
  private static final long KEY = LongKeyProvider.forKeys(-517884922987937557L, -6594498467181899939L, null).decode(36690147416676L);

  public boolean canLayout(LayoutGraph graph) {
    return canLayoutDelegate(graph);
  }

  /**
   * A PartitionFinder must be set before this call; the delegate and both label placers are
   * optional and are skipped when null.
   */
  public void doLayout(LayoutGraph graph) {
    long key = KEY ^ 0x4d46a57a779L;
    boolean TW_VISITED_CONTEXT_METHODS = LayoutGraph.STOP;
    // -------------------
    // validate
    // -------------------
    
    if (partitionFinder == null) {
      throw new IllegalStateException("PartitionFinder must not be null");
    }
    
    // -------------------
    // find partition
    // -------------------
    
    IntMap partition = graph.createNodeMap();
    partitionFinder.find(graph, partition);
    
    //-------------------
    //mark all edges that connect different partitions
    //-------------------
    EdgeMap isCut = graph.createEdgeMap();
    for (EdgeCursor ec = graph.edgeCursor(); ec.ok(); ec.next()) {
      Edge e = ec.edge();
      if (TW_VISITED_CONTEXT_METHODS) break;
      // An edge is cut when its end nodes got different partition numbers, such as source in 0 and
      // target in 1; edges inside one partition are set false.
      isCut.setBool(e, partition.getInt(e.source()) != partition.getInt(e.target()));
    }
    //run the delegate with the cut edges hidden
    if (getDelegate() != null) {
      EdgeHider hider = new EdgeHider(graph);
      // The delegate sees only edges inside partitions; unhideAll restores the cut edges so the
      // label placers work on the full graph.
      hider.hide(new FilteredEdges(graph.edgeCursor(), isCut));
      getDelegate().doLayout(graph);
      hider.unhideAll();
    }
    
    //-------------------
    //place node labels
    //-------------------
    if (nodeLabelPlacer != null) {
    	nodeLabelPlacer.place(graph, partition, isCut);
    }
    
    //-------------------
    //place edge labels
    //-------------------
    if (edgeLabelPlacer != null) {
    	edgeLabelPlacer.applyLayout(graph, partition, isCut);
    }

    // release data providers
    graph.releaseEdgeMap(isCut);
    graph.releaseNodeMap(partition);
  }

   public PartitionFinder getPartitionFinder() {
    return partitionFinder;
  }


   public void setPartitionFinder(PartitionFinder partitionFinder) {
    this.partitionFinder = partitionFinder;
  }


  public NodeLabelPlacer getNodeLabelPlacer() {
    return nodeLabelPlacer;
  }


  public void setNodeLabelPlacer(NodeLabelPlacer nodeLabelPlacer) {
    this.nodeLabelPlacer = nodeLabelPlacer;
  }


  public LayouterHolder getEdgeLabelPlacer() {
    return edgeLabelPlacer;
  }


  public void setEdgeLabelPlacer(LayouterHolder edgeLabelPlacer) {
    this.edgeLabelPlacer = edgeLabelPlacer;
  }
}
