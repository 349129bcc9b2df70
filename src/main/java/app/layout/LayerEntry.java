package app.layout;

import app.graph.Edge;
import app.graph.Map2;
import app.graph.Node;
import app.util.MapAdapter;

/**
 * A data provider of the graph a {@link GraphBuilder} wraps, seen through the
 * builder: a helper node, edge or label copy reads the value of its
 * original; other keys pass unchanged. Helpers without an original read
 * nothing.
 */
class LayerEntry extends MapAdapter {
    private final GraphBuilder builder;
    private final Map2 source;

    LayerEntry(GraphBuilder builder, Map2 source) {
        this.builder = builder;
        this.source = source;
    }

    private Object original(Object key) {
        if (key instanceof Node) {
            return GraphBuilder.getNodeKeys(builder).get(key);
        } else if (key instanceof Edge) {
            return GraphBuilder.getEdgeKeys(builder).get(key);
        }
        Object label = GraphBuilder.getOriginalNodeLabels(builder).get(key);
        if (label == null) {
            label = GraphBuilder.getOriginalEdgeLabels(builder).get(key);
        }
        return label != null ? label : key;
    }

    public Object get(Object key) {
        Object o = original(key);
        return o == null ? null : source.get(o);
    }

    public int getInt(Object key) {
        Object o = original(key);
        return o == null ? 0 : source.getInt(o);
    }

    public double getDouble(Object key) {
        Object o = original(key);
        return o == null ? 0 : source.getDouble(o);
    }

    public boolean getBool(Object key) {
        Object o = original(key);
        return o != null && source.getBool(o);
    }
}
