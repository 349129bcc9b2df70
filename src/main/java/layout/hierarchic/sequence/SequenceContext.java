package layout.hierarchic.sequence;

/**
 * The constraint sequence an item belongs to.
 */
class SequenceContext {
}
