/*
 * Keeps label placement across a core layout run. Before the core layouter runs,
 * assignLabelLayouts stores each visible label's box, shifted to be relative to the center of its
 * node or of its edge's source node, in graph maps registered under LabelKeys.EDGE_LABELS and
 * NODE_LABELS. Afterwards applyLabelPositions turns those boxes back into model parameters and
 * boxes on the label slots. restoreLabelStorage then removes and disposes only the maps this
 * instance created, which it tracks in edgeLabelCollector and nodeLabelCollector. doLayout fixes
 * the order: record, core layout, write back, clean up.
 */
package app.layout;

import app.geom.Line;
import app.geom.Rect;
import app.graph.Edge;
import app.graph.EdgeCursor;
import app.graph.EdgeMap;
import app.graph.IntMap;
import app.graph.Map2;
import app.graph.Node;
import app.graph.NodeCursor;
import java.util.ArrayList;
import java.util.List;

public class LabelPlacementLayouter implements LabelLayoutStage
{
	private CoreLayouter coreLayouter;
	private Map2 labelProvider;
    private boolean nodeLabelsEnabled = false;
    /**
     * Gates recording only; writing back is gated separately by edgeLabelsPlaced, and the same
     * pairing holds for the node flags.
     */
    private boolean edgeLabelsEnabled = true;
    private boolean nodeLabelsPlaced = false;
    private boolean centerNodeLabels = false;
    private boolean edgeLabelsPlaced = true;
    private boolean centerEdgeLabels = false;

    private Map2 edgeLabelProvider;
	/**
	 * Non-null only between assignLabelLayouts and restoreLabelStorage, and only when this
	 * instance registered the map itself.
	 */
	private EdgeMap edgeLabelCollector;
	private IntMap nodeLabelCollector;

	private boolean rotateNodeLabels = false;
    /**
     * When true, each recorded edge label box gets the up vector (0, -1) before storage;
     * rotateNodeLabels does the same for node labels.
     */
    private boolean rotateEdgeLabels = true;
    /**
     * When true, applyEdgeLabel passes each stored edge box through LabelBoxUtil.flip before
     * deriving its parameter.
     */
    private boolean flipEdgeLabels = true;

    /** Creates a new instance of LabelPlacementLayouter */
	public LabelPlacementLayouter ()
	{
	}

	public void setCoreLayouter ( final CoreLayouter layouter)
	{
		this.coreLayouter = layouter;
	}

	public CoreLayouter getCoreLayouter ()
	{
		return coreLayouter;
	}

	/**
	 * With no core layouter nothing happens at all, not even label handling.
	 */
	public void doLayout ( final LayoutGraph graph )
	{
		if ( coreLayouter != null ) {
            // Recording is skipped when both label kinds are disabled, yet the write-back below
            // still runs on any label maps already registered on the graph.
            if (getEdgeLabelsEnabled() || getNodeLabelsEnabled())
                assignLabelLayouts(graph);
			coreLayouter.doLayout ( graph );
            // Must come before restoreLabelStorage, which removes the maps this step reads.
            applyLabelPositions(graph);
            restoreLabelStorage(graph);
        }
	}

    public boolean getFlipEdgeLabels() {
        return flipEdgeLabels;
    }

    public void setFlipEdgeLabels(boolean flipEdgeLabels) {
        this.flipEdgeLabels = flipEdgeLabels;
    }

    public boolean getRotateNodeLabels() {
        return rotateNodeLabels;
    }

    public void setRotateNodeLabels(boolean rotateNodeLabels) {
        this.rotateNodeLabels = rotateNodeLabels;
    }

    public boolean getRotateEdgeLabels() {
        return rotateEdgeLabels;
    }

    public void setRotateEdgeLabels(boolean rotateEdgeLabels) {
        this.rotateEdgeLabels = rotateEdgeLabels;
    }

    public boolean canLayout (final LayoutGraph graph)
	{
		// Without a core layouter this stage reports that it cannot lay out the graph.
		return coreLayouter != null ? coreLayouter.canLayout (graph) : false;
	}

	private boolean hasLabelProvider()
	{
		return labelProvider != null;
	}

	private void assignLabelLayouts (final LayoutGraph originalGraph)
	{
	    // label data that is already registered is kept
	    Map2 edgeLabels = originalGraph.getDataProvider(LabelKeys.EDGE_LABELS);
	    Map2 hiddenEdgeLabels = originalGraph.getDataProvider(LabelKeys.HIDDEN_LABELS);

        // A map already registered under this key is left as is and used later; no collector is
        // created, so cleanup will not remove it.
        if (edgeLabels == null && this.getEdgeLabelsEnabled()) {
            this.edgeLabelCollector = originalGraph.createEdgeMap();
            originalGraph.addDataProvider(LabelKeys.EDGE_LABELS, this.edgeLabelCollector);
            for (EdgeCursor edges = originalGraph.edges(); edges.ok(); edges.next()) {
                Edge e = edges.edge();

                NodeBox source = originalGraph.getNodeLayout(e.source());
                NodeBox target = originalGraph.getNodeLayout(e.target());

                EdgeContext context = originalGraph.getEdgeLayout(e);
                LabelSlot[] labels = originalGraph.getEdgeLabelLayouts(e);
                List drawables = new ArrayList(labels.length);
                for (int i = 0; i < labels.length; i++) {
                    // Hidden labels get no entry, so a stored array can be shorter than the edge's
                    // slot array; the write-back pairs them again by skipping the same hidden
                    // slots.
                    if (hiddenEdgeLabels == null || !hiddenEdgeLabels.getBool(labels[i]))
                    {
                        // The box is computed from the model and the slot's current parameter
                        // rather than taken from the slot's box.
                        Line d = labels[i].getModel ().getLabelPosition (labels[i].getBox ().getSize (), context, source, target, labels[i].getParameter ());

                        if (this.rotateEdgeLabels) {
                            // set the up vector to (0, -1) without moving the anchor
                            Rect ll = d.getAnchor();
                            d.setUpVector (0, -1);
                            d.setAnchor(ll);
                        }
                        // store the box relative to the center of the source node
                        d = d.translate (-(source.getX () + source.getWidth () * 0.5), -(source.getY () + source.getHeight () * 0.5));

                        // With a source node at (10,20) sized 40x30 the center is (30,35), so a
                        // label anchored at (50,35) is stored as (20,0), together with the slot's
                        // placement.
                        drawables.add(new LabelLayoutItem(d, labels[i].getPlacement ()));
                    }
                }
                // Every edge gets an entry, an empty array when all its labels are hidden.
                edgeLabelCollector.set (e, (LabelLayoutItem[]) drawables.toArray (new LabelLayoutItem[drawables.size()]));
            }
        }
        Map2 nodeLabels = originalGraph.getDataProvider(LabelKeys.NODE_LABELS);
        if (nodeLabels == null && this.getNodeLabelsEnabled()) {
            this.nodeLabelCollector = originalGraph.createNodeMap();
            originalGraph.addDataProvider(LabelKeys.NODE_LABELS, this.nodeLabelCollector);
            for (NodeCursor nodes = originalGraph.nodes(); nodes.ok (); nodes.next()) {
                Node n = nodes.node();
                NodeBox box = originalGraph.getNodeLayout(n);
                EdgeLabelSpec[] labels = originalGraph.getNodeLabelLayouts(n);
                List drawables = new ArrayList(labels.length);
                for (int i = 0; i < labels.length; i++) {
					// Node labels are filtered by the same HIDDEN_LABELS map as edge labels.
					if (hiddenEdgeLabels == null || !hiddenEdgeLabels.getBool(labels[i]))
					{
						Line d = labels[i].getModel ().getLabelPosition (labels[i].getBox ().getSize (), box, labels[i].getParameter ());
						if (this.rotateNodeLabels) {
							// set the up vector to (0, -1) without moving the anchor
							Rect ll = d.getAnchor();
							d.setUpVector (0, -1);
							d.setAnchor(ll);
						}
						// store the box relative to the center of the node
						d = d.translate (-(box.getX () + box.getWidth () * 0.5), -(box.getY () + box.getHeight () * 0.5));

						// Node items carry only the box, with no placement.
						drawables.add(new LabelLayoutItem(d));
					}
                }
                nodeLabelCollector.set (n, (LabelLayoutItem[]) drawables.toArray (new LabelLayoutItem[drawables.size()]));
            }
        }
    }

    /**
     * Only maps created by this instance are unregistered and disposed; nulling the fields makes
     * the next run decide afresh whether to create them.
     */
    private void restoreLabelStorage(LayoutGraph graph) {
        if (edgeLabelCollector != null) {
            graph.removeDataProvider(LabelKeys.EDGE_LABELS);
            graph.disposeEdgeMap(edgeLabelCollector);
            edgeLabelCollector = null;
        }
        if (nodeLabelCollector != null) {
            graph.removeDataProvider(LabelKeys.NODE_LABELS);
            graph.disposeNodeMap(nodeLabelCollector);
            nodeLabelCollector = null;
        }
    }

    /**
     * Reads whatever maps are registered now, whether this instance created them or not. Each edge
     * is handled once, from its source node's out-edge list.
     */
    private void applyLabelPositions(LayoutGraph graph) {
        Map2 edgeLabelLayouts = graph.getDataProvider(LabelKeys.EDGE_LABELS);
        Map2 nodeLabelLayouts = graph.getDataProvider(LabelKeys.NODE_LABELS);
        Map2 hiddenEdgeLabels = graph.getDataProvider(LabelKeys.HIDDEN_LABELS);

        if (edgeLabelLayouts == null && nodeLabelLayouts == null)
            return;
        if (edgeLabelsPlaced == false && nodeLabelsPlaced == false)
            return;
        for (NodeCursor nodes = graph.nodes(); nodes.ok (); nodes.next()) {
            Node n = nodes.node();
            if (nodeLabelLayouts != null && nodeLabelsPlaced) {
                LabelLayoutItem[] labels = (LabelLayoutItem[])nodeLabelLayouts.get(n);
                EdgeLabelSpec[] nlabelSlots = graph.getNodeLabelLayouts (n);
                if (labels != null && nlabelSlots != null) {
                    if (hiddenEdgeLabels == null) {
                        // Without hidden flags, stored items and slots pair by index only when the
                        // counts match; otherwise the node's labels are left untouched.
                        if (labels.length == nlabelSlots.length) {
                            for (int i = 0; i < nlabelSlots.length; i++) {
                                applyNodeLabel(graph, n, nlabelSlots[i], labels[i]);
                            }
                        }
                    } else {
                        // j advances only over visible slots: slots [A hidden, B, C] with stored
                        // [b, c] give B b and C c. The number of visible slots must not exceed
                        // labels.length, or labels[j++] throws ArrayIndexOutOfBoundsException.
                        for (int i = 0, j = 0; i < nlabelSlots.length; i++) {
                            if (!hiddenEdgeLabels.getBool(nlabelSlots[i])) {
                                applyNodeLabel(graph, n, nlabelSlots[i], labels[j++]);
                            }
                        }
                    }
                }
            }
            if (edgeLabelLayouts != null && edgeLabelsPlaced) {
                for (Edge e = n.firstOutEdge(); e != null; e = e.nextOutEdge()) {
                    LabelLayoutItem[] elabels = (LabelLayoutItem[])edgeLabelLayouts.get(e);
                    LabelSlot[] elabelSlots = graph.getEdgeLabelLayouts(e);
                    // Edges without stored items or slots keep their labels unchanged.
                    if (elabels == null || elabelSlots == null) {
                        continue;
                    }
					if (hiddenEdgeLabels == null) {
						if (elabels.length != elabelSlots.length) {
							continue;
						}
						for (int i = 0; i < elabelSlots.length; i++) {
							applyEdgeLabel(graph, e, elabelSlots[i], elabels[i]);
						}
						continue;
					}
					for (int i = 0, j = 0; i < elabelSlots.length; i++) {
						if (!hiddenEdgeLabels.getBool(elabelSlots[i])) {
							applyEdgeLabel(graph, e, elabelSlots[i], elabels[j++]);
						}
					}
                }
            }
        }
    }

    /**
     * Derives the parameter that best matches the stored box, recomputes the box from that
     * parameter so the box and parameter agree, and writes both into the slot.
     */
    private void applyEdgeLabel(LayoutGraph graph, Edge e, LabelSlot slot, LabelLayoutItem item) {
        LabelModelImpl model = slot.getModel ();
        Line l = item.getBox();
        if (getFlipEdgeLabels())
            LabelBoxUtil.flip(l);
        EdgeContext context = graph.getEdgeLayout(e);
        NodeBox source = graph.getNodeLayout(e.source());
        NodeBox target = graph.getNodeLayout(e.target());

        if (getCenterEdgeLabels()) {
            // Moves the center-relative box back using the source node's position after layout: a
            // source now at (100,200) sized 40x30 has center (120,215), so a stored (20,0) becomes
            // (140,215). When centering is off, the stored relative box goes to the model
            // unchanged.
            l = l.translate(source.getX() + source.getWidth() * 0.5, source.getY() + source.getHeight() * 0.5);
        }
        Object o = model.getLabelParameter (l, context, source, target);

        // Recomputing moves the box to exactly where the model puts the chosen parameter, which
        // can differ from the stored box.
        l = model.getLabelPosition (l.getSize(), context, source, target, o);
        slot.setParameter (o);
        slot.getBox ().setFrom (l);
    }

    /**
     * Follows the same steps as applyEdgeLabel, using the node's own box after layout and with no
     * flip.
     */
    private void applyNodeLabel(LayoutGraph graph, Node n, EdgeLabelSpec slot, LabelLayoutItem item) {
        LabelModel model = slot.getModel();
        NodeBox box = graph.getNodeLayout(n);

        Line l = item.getBox();
        if (getCenterNodeLabels()) {
            l = l.translate(box.getX() + box.getWidth() * 0.5, box.getY() + box.getHeight() * 0.5);
        }
        // For PositionalLabelModel this picks the enabled anchor whose candidate lies nearest to
        // the box's anchor.
        Object o = model.getLabelParameter(l, box);
        l = model.getLabelPosition (l.getSize(), box, o);
        slot.setParameter (o);
        slot.getBox ().setFrom (l);
    }

    public boolean getEdgeLabelsPlaced()
    {
        return edgeLabelsPlaced;
    }

    /**
     * Controls whether recorded edge boxes are written back after the core layout.
     */
    public void setEdgeLabelsPlaced(boolean edgeLabelsPlaced)
    {
        this.edgeLabelsPlaced = edgeLabelsPlaced;
    }

    public boolean getCenterEdgeLabels()
    {
        return centerEdgeLabels;
    }

    /**
     * Controls whether edge boxes are shifted back by the source node's center before the
     * parameter is derived.
     */
    public void setCenterEdgeLabels(boolean centerEdgeLabels)
    {
        this.centerEdgeLabels = centerEdgeLabels;
    }

    public boolean getNodeLabelsPlaced()
    {
        return nodeLabelsPlaced;
    }

    /**
     * Controls whether recorded node boxes are written back; it is off by default.
     */
    public void setNodeLabelsPlaced(boolean nodeLabelsPlaced)
    {
        this.nodeLabelsPlaced = nodeLabelsPlaced;
    }

    public boolean getCenterNodeLabels()
    {
        return centerNodeLabels;
    }

    /**
     * Controls whether node boxes are shifted back by the node's center before the parameter is
     * derived.
     */
    public void setCenterNodeLabels(boolean centerNodeLabels)
    {
        this.centerNodeLabels = centerNodeLabels;
    }

    public boolean getNodeLabelsEnabled()
    {
        return nodeLabelsEnabled;
    }

    /**
     * Controls whether node label boxes are recorded before the core layout; it is off by default.
     */
    public void setNodeLabelsEnabled(boolean nodeLabelsEnabled)
    {
        this.nodeLabelsEnabled = nodeLabelsEnabled;
    }

    public boolean getEdgeLabelsEnabled()
    {
        return edgeLabelsEnabled;
    }

    /**
     * Controls whether edge label boxes are recorded before the core layout; it is on by default.
     */
    public void setEdgeLabelsEnabled(boolean edgeLabelsEnabled)
    {
        this.edgeLabelsEnabled = edgeLabelsEnabled;
    }

}
