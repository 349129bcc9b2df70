package layout.hierarchic.sequence;

import app.graph.Node;

class SequenceEntry {
	/** Node of this entry.
	 */
	Node node;

	boolean flag;

	int index;

    /** Creates a new entry.
     */
    private SequenceEntry(Node node, boolean flag, int index) {
    	this.node = node;
    	this.flag = flag;
    	this.index = index;
    }
	
	/** Creates a new entry.
	 */
	SequenceEntry(Node node, boolean flag, int index, Marker subclass) {
		// The Marker argument only selects this constructor and is not stored.
		this(node, flag, index);
	}
}
