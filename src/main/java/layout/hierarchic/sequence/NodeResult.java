package layout.hierarchic.sequence;

/**
 * The result kept for a sequence item.
 */
interface NodeResult {
}
