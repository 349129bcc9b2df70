/*
 * Orders nodes by their entry in indices, looked up by node index, treating a negative entry -k-1
 * as k.
 */
package layout.hierarchic.sequence;

import java.util.Comparator;

import app.graph.Node;
import app.util.Comparisons;

final class IndexComparator
	implements Comparator {

	final int[] indices;

	IndexComparator(int[] indices) {
		this.indices = indices;
	}

	public int compare(Object o1, Object o2) {
		int ind1 = indices[((Node)o1).index()];
		int ind2 = indices[((Node)o2).index()];
		// Decoding makes -3 and 2 compare equal, so flagged and unflagged entries sort by the same
		// position.
		if(ind1 < 0) {
			ind1 = -(ind1+1);
		}
		if(ind2 < 0) {
			ind2 = -(ind2+1);
		}
		return Comparisons.compare(ind1,ind2);
	}
}
