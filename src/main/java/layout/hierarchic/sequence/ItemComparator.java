package layout.hierarchic.sequence;

import java.util.Comparator;

import app.util.Comparisons;

/*
 * Orders layer entries by their order values.
 */
class ItemComparator
	implements Comparator
{
	/** The instance that created this comparator.
	 */
	private final Layer layer;

	/** Create a sorter for the given layer. */
	ItemComparator(Layer layer) {
		this.layer = layer;
	}

	/** Comparison of two entries based on their order values.
	 */
	public int compare(Object o1, Object o2) {
		LayerEntry le1 = (LayerEntry)o1;
		LayerEntry le2 = (LayerEntry)o2;
		// Entries are ordered ascending by order value, and equal values compare as 0.
		return Comparisons.compare(le1.order, le2.order);
	}
}
