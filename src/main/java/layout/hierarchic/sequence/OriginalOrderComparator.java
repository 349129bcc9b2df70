/*
 * Orders objects by the int that originalNodeOrder holds for each of them; the stored graph is not
 * read by compare.
 */
package layout.hierarchic.sequence;

import java.util.Comparator;

import app.graph.IntMap;
import app.util.Comparisons;

class OriginalOrderComparator
	implements Comparator {
	private final IntMap originalNodeOrder;
	private final SequenceGraph graph;
	
	OriginalOrderComparator(SequenceGraph graph, IntMap originalNodeOrder) {
		this.graph = graph;
		this.originalNodeOrder = originalNodeOrder;
	}
	
	public int compare(Object o1, Object o2) {
		return Comparisons.compare(originalNodeOrder.getInt(o1),
		                             originalNodeOrder.getInt(o2));
	}
}
