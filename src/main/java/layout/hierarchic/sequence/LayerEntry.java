package layout.hierarchic.sequence;

/**
 * An entry of a layer with its order value.
 */
class LayerEntry {

    int order;
}
