package app.layout;

import app.graph.Map2;
import app.graph.Node;
import app.util.MapAdapter;

/**
 * The node twin of {@link EdgeLabelMap}: a helper node with an original key
 * reads that key's value in the wrapped provider, or the key itself when
 * there is no provider; everything else reads <code>null</code>.
 */
class NodeLabelMapping extends MapAdapter {
    private final GraphBuilder builder;
    private final Map2 origNodeProvider;

    NodeLabelMapping(GraphBuilder builder, Map2 origNodeProvider) {
        this.builder = builder;
        this.origNodeProvider = origNodeProvider;
    }

    public Object get(Object o) {
        if (o instanceof Node) {
            Object orig = GraphBuilder.getNodeKeys(builder).get(o);
            if (orig != null) {
                return origNodeProvider != null ? origNodeProvider.get(orig) : orig;
            }
        }
        return null;
    }
}
