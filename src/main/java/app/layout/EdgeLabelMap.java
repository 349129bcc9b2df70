/*
 * Maps an Edge to the key the builder recorded for it, then through origEdgeProvider when one is
 * set; other keys and unrecorded edges give null.
 */
package app.layout;

import app.graph.Edge;
import app.graph.Map2;
import app.util.MapAdapter;

class EdgeLabelMap extends MapAdapter
{
	private final GraphBuilder builder;
	private final Map2 origEdgeProvider;

	EdgeLabelMap ( GraphBuilder builder, Map2 origEdgeProvider )
	{
		this.builder = builder;
		this.origEdgeProvider = origEdgeProvider;
	}

	public Object get ( Object o )
	{
		if ( o instanceof Edge ) {
			Object orig = GraphBuilder.getEdgeKeys(this.builder).get ( o );
			if ( orig != null ) {
				if ( origEdgeProvider != null ) {
					return origEdgeProvider.get ( orig );
				} else {
					return orig;
				}
			}
		}
		return null;
	}
}
