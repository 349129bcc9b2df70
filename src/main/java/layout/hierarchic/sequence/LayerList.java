package layout.hierarchic.sequence;

import java.util.ArrayList;

/**
 * A sequence of layers, the first one at index 0.
 */
public class LayerList {

    private final ArrayList layers = new ArrayList();

    public int size() {
        return layers.size();
    }

    public NodeRef get(int index) {
        return (NodeRef) layers.get(index);
    }

    /** Inserts the layer at the given index (0 to size()); the later layers move up by one. */
    public void insert(NodeRef layer, int index) {
        layers.add(index, layer);
    }
}
