/*
 * Map view backed by the lookup's first provider. A key with no entry in the lookup's mapping is
 * read from that provider directly. A mapped edge returns the value stored for its mapped
 * counterpart only if the lookup accepts it, and null otherwise.
 */
package app.layout;

import app.graph.Edge;
import app.util.MapAdapter;

class ReversedEdgeMap extends MapAdapter
{
	private final EdgeLabelLookup lookup;

	ReversedEdgeMap ( EdgeLabelLookup lookup )
	{
		this.lookup = lookup;
	}

	public Object get ( Object key )
	{
		Object reverse = EdgeLabelLookup.getMapping(lookup).get ( key );
		if (reverse == null) {
			return EdgeLabelLookup.getFirstProvider(lookup).get(key);
		} else {
			Edge e = (Edge)key;
			if (EdgeLabelLookup.acceptsFirst(lookup, e, EdgeLabelLookup.getMapping(lookup))) {
				return EdgeLabelLookup.getFirstProvider(lookup).get(reverse);
			}
			return null;
		}
	}
}
