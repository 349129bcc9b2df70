package layout.labels;

import app.util.MapAdapter;

import java.util.HashMap;

/**
 * A filter using a HashMap: all objects mapped to a non-null value in this
 * HashMap return true, all others return false.
 */
class MapMembership extends MapAdapter {

	private final HashMap containedEdges;
	private final Labeler owner;


	MapMembership(Labeler owner, HashMap containedEdges) {
		this.owner = owner;
		this.containedEdges = containedEdges;
	}

	public boolean getBool(Object entity) {
		// A key mapped to null counts the same as a missing key.
		return containedEdges.get(entity) != null;
	}
}
