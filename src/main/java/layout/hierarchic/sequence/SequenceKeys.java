package layout.hierarchic.sequence;

/**
 * Keys to access additional data related to this layout algorithm.
 */
class SequenceKeys
{
	    /**
	     * Key for the mapping from node ids to nodes.
	     */
	    final static Object idToNodeKey = "y.layout.hierarchic.incremental.GraphBasedSequenceConstraintKeys.ID_2_NODE_DPKEY";
	    /**
	     * Key for the mapping of head and tail nodes.
	     */
	    final static Object headTailKey = "y.layout.hierarchic.incremental.GraphBasedSequenceConstraintKeys.HEAD_TAIL_DPKEY";
}
