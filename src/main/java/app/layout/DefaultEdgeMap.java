/*
 * Map view backed by the lookup's second provider. A key with no entry in the lookup's mapping is
 * read from that provider directly. A mapped edge returns the value stored for its mapped
 * counterpart only if the lookup accepts it, and null otherwise.
 */
package app.layout;

import app.graph.Edge;
import app.util.MapAdapter;

class DefaultEdgeMap extends MapAdapter
{
	private final EdgeLabelLookup lookup;

	DefaultEdgeMap ( EdgeLabelLookup lookup )
	{
		this.lookup = lookup;
	}

	public Object get ( Object key )
	{
		Object reverse = EdgeLabelLookup.getMapping(lookup).get ( key );
		if (reverse == null) {
			return EdgeLabelLookup.getSecondProvider(lookup).get(key);
		} else {
			Edge e = (Edge)key;
			if (EdgeLabelLookup.acceptsSecond(lookup, e, EdgeLabelLookup.getMapping(lookup))) {
				return EdgeLabelLookup.getSecondProvider(lookup).get(reverse);
			}
			return null;
		}
	}
}
