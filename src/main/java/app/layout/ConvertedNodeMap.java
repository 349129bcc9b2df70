/*
 * Wraps a Map2 so each lookup turns the stored value into a GeometryValue and returns the
 * factory's conversion of it, or null when there is none.
 */
package app.layout;

import app.geom.GeometryValue;
import app.graph.Map2;
import app.util.MapAdapter;

class ConvertedNodeMap extends MapAdapter
{
	private final LabelNodeFactory factory;
	Map2 source;

	ConvertedNodeMap ( LabelNodeFactory factory, Map2 source )
	{
		this.factory = factory;
		this.source = source;
	}

	public Object get ( Object key )
	{
		GeometryValue value = GeometryValue.from (source.get (key));
		if (value != null) {
			return factory.convert( value);
		}
		return value;
	}
}
