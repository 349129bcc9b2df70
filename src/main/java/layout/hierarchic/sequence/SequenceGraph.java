package layout.hierarchic.sequence;

/**
 * The graph of the constraint sequences.
 */
class SequenceGraph {
}
