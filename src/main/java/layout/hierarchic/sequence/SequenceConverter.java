package layout.hierarchic.sequence;

/**
 * Auxiliary interface.
 */
public interface SequenceConverter {
	/**
	 * Every conversion takes and returns Object, so the concrete types are left to
	 * implementations.
	 */
	public Object fromNodes(Object nodes);

	public Object fromHint(Object hint);

	public Object fromNodeMap(Object nodeMap);

	public Object fromEdges(Object edges);

	public Object fromHints(Object hints);

	public Object fromIdMap(Object idMap);
}
