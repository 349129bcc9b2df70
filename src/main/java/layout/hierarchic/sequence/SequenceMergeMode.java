package layout.hierarchic.sequence;

import app.graph.Node;
import app.graph.ListCell;
import app.graph.NodeList;
import app.layout.LayoutGraph;

/**
 * Policy instructing how two sequences are merged into one.
 */
public class SequenceMergeMode
	implements MergeMode
{
	/**
	 * This mode places the layers of the merged sequence after the layers
	 * of the target sequence.
	 * @see #setMode(byte)
	 */
	public final static byte APPEND_LAYERS = 0;

	/**
	 * This mode places the layers of the merged sequence before the layers
	 * of the target sequence.
	 * @see #setMode(byte)
	 */
	public final static byte PREPEND_LAYERS = 1;

	/**
	 * This mode aligns the first layers of both sequences and adds the merged
	 * nodes after the nodes of each target layer.
	 * @see #setMode(byte)
	 */
	public final static byte ALIGN_START_APPEND = 18;

	/**
	 * This mode aligns the last layers of both sequences and adds the merged
	 * nodes after the nodes of each target layer.
	 * @see #setMode(byte)
	 */
	public final static byte ALIGN_END_APPEND = 34;

	/**
	 * This mode centers the merged sequence on the target sequence and adds
	 * the merged nodes after the nodes of each target layer.
	 * @see #setMode(byte)
	 */
	public final static byte ALIGN_CENTER_APPEND = 66;

	/**
	 * This mode aligns the first layers of both sequences and adds the merged
	 * nodes before the nodes of each target layer.
	 * @see #setMode(byte)
	 */
	public final static byte ALIGN_START_PREPEND = 19;

	/**
	 * This mode aligns the last layers of both sequences and adds the merged
	 * nodes before the nodes of each target layer.
	 * @see #setMode(byte)
	 */
	public final static byte ALIGN_END_PREPEND = 35;

	/**
	 * This mode centers the merged sequence on the target sequence and adds
	 * the merged nodes before the nodes of each target layer.
	 * @see #setMode(byte)
	 */
	public final static byte ALIGN_CENTER_PREPEND = 67;

	/** Mode describing how to merge sequences. */
	private byte mode;

	/**
	 * Create a <code>SequenceMergeMode</code> with default policy.
	 */
	public SequenceMergeMode() {
		// The default aligns the first layers of both sequences and appends the merged nodes to
		// each target layer.
		this(ALIGN_START_APPEND);
	}
	
	/**
	 * Create a <code>SequenceMergeMode</code> with the given policy.
	 * @param mode the policy to use
	 */
	public SequenceMergeMode(byte mode) {
		setMode(mode);
	}

	/**
	 * Returns the merge mode used.
	 * @return the merge mode used
	 */
	public byte mode() {
		return mode;
	}

	/**
	 * Set the merge mode to use.
	 * @param mode the merge mode to use
	 * @see #APPEND_LAYERS
	 * @see #PREPEND_LAYERS
	 * @see #ALIGN_START_APPEND
	 * @see #ALIGN_START_PREPEND
	 * @see #ALIGN_END_APPEND
	 * @see #ALIGN_END_PREPEND
	 * @see #ALIGN_CENTER_APPEND
	 * @see #ALIGN_CENTER_PREPEND
	 */
	public void setMode(byte mode) {
		// Only the eight constants are accepted; anything else throws IllegalArgumentException, so
		// mode always holds one of them.
		switch(mode) {
		case APPEND_LAYERS:
		case PREPEND_LAYERS:
		case ALIGN_START_APPEND:
		case ALIGN_START_PREPEND:
		case ALIGN_END_APPEND:
		case ALIGN_END_PREPEND:
		case ALIGN_CENTER_APPEND:
		case ALIGN_CENTER_PREPEND:
			this.mode = mode;
			break;
		default:
			throw new IllegalArgumentException("Invalid merging policy: "+mode);
		}
	}

	/**
	 * Merges two sequences.
	 * @param graph the underlying layout graph
	 * @param data the layout data
	 * @param lower the sequence that is merged in; this sequence stays unmodified
	 * @param upper the target sequence; the result will be in this list structure
	 */
	public void apply(LayoutGraph graph, LayoutData data, LayerList lower, LayerList upper) {
		// The offset passed to place is the index in upper that receives the first lower layer.
		// With upper 5 and lower 2, ALIGN_END gives 3 and ALIGN_CENTER gives (5-2)/2 = 1. With
		// upper 2 and lower 5, ALIGN_CENTER gives -1 (integer division truncates toward zero), so
		// one empty layer is prepended.
		switch(mode()) {
		case APPEND_LAYERS:
		// This default shares the APPEND_LAYERS branch; setMode never lets any other value in.
		default:
			place(lower, upper, upper.size(), true);
			break;
		case PREPEND_LAYERS:
			// A negative offset of -lower.size() makes place insert that many empty layers at the
			// front, and those new layers receive the lower layers.
			place(lower, upper, -lower.size(), true);
			break;
		case ALIGN_START_APPEND:
			place(lower, upper, 0, true);
			break;
		case ALIGN_START_PREPEND:
			place(lower, upper, 0, false);
			break;
		case ALIGN_END_APPEND:
			place(lower, upper, upper.size()-lower.size(), true);
			break;
		case ALIGN_END_PREPEND:
			place(lower, upper, upper.size()-lower.size(), false);
			break;
		case ALIGN_CENTER_APPEND:
			place(lower, upper, (upper.size()-lower.size())/2, true);
			break;
		case ALIGN_CENTER_PREPEND:
			place(lower, upper, (upper.size()-lower.size())/2, false);
			break;
		}
	}

	/**
	 * Place the lower sequence into the upper sequence.
	 *
	 * @param lower the sequence that is merged in; this sequence stays unmodified
	 * @param upper the target sequence; the result will be in this list structure
	 * @param ofs index of the upper layer that receives the first lower layer;
	 *        empty layers are added to the upper sequence where needed
	 * @param append <code>true</code> to add the nodes after the nodes of each upper layer,
	 *        <code>false</code> to add them before
	 */
	private void place(LayerList lower, LayerList upper, int ofs, boolean append) {
		// Each negative step inserts an empty copy of the matching lower layer at index 0, which
		// shifts all upper layers up by one. When the loop ends, ofs is 0, so lower layer i maps
		// to upper layer i.
		for(int i = 0; ofs < 0; ++i, ++ofs) {
			upper.insert(lower.get(i).createEmpty(), 0);
		}
		for(int i = 0; i < lower.size(); ++i) {
			NodeRef lowerLayer = lower.get(i);
			int j = i+ofs;
			// Upper grows with empty layers at its end until index j exists.
			while(upper.size() <= j) {
				upper.insert(lowerLayer.createEmpty(), upper.size());
			}
			NodeRef upperLayer = upper.get(j);
			if(append) {
				for(ListCell unc = lowerLayer.getNodes().firstCell(); unc != null; unc = unc.next()) {
					upperLayer.addNode((Node)unc.getValue());
				}
			} else {
				NodeList upperNodes = upperLayer.getNodes();
				// walk backwards and move each added node to the front to keep the order
                for(ListCell unc = lowerLayer.getNodes().lastCell(); unc != null; unc = unc.previous()) {
                	upperLayer.addNode((Node)unc.getValue());
                	// The last cell is taken to be the node just added and moved to the front.
                	// Walking lower backwards means earlier nodes end up in front of later ones,
                	// in lower's own order.
                	ListCell lnc = upperNodes.lastCell();
                	upperNodes.removeCell(lnc);
                	upperNodes.addFirstCell(lnc);
                }
            }
		}
	}
}
