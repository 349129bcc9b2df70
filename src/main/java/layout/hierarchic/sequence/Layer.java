package layout.hierarchic.sequence;

/**
 * A layer of a sequence; {@link NodeRef} is the one implementation.
 */
interface Layer {
}
