/*
 * Orders edges by a float weight kept per edge index. The constructor walks every layer once and
 * gives each out-edge the position of its source node in that layer plus a small port fraction;
 * compare only reads the two stored weights. All out-edges of one node share that position, and
 * their port fractions order them within it.
 */
package layout.hierarchic.sequence;

import java.util.Comparator;

import app.geom.Rect;
import app.graph.Edge;
import app.graph.Node;
import app.graph.ListCell;
import app.layout.LayoutGraph;
import app.layout.NodeStyle;
import app.util.Comparisons;

final class EdgeWeightComparator
	implements Comparator {

	private final float[] weights;

	public EdgeWeightComparator(LayoutGraph graph, LayerList layers, LayoutData data) {
		this.weights = new float[graph.edgeCount()];
		for(int layerIndex = 0; layerIndex < layers.size(); ++layerIndex) {
			int index = 0;
			NodeRef layer = layers.get(layerIndex);
			// weight = position of the source node in its layer plus a fraction from the edge's port
			for(ListCell nc = layer.getNodes().firstCell(); nc != null; nc = nc.next(), ++index) {
				for(Edge de = ((Node)nc.getValue()).firstOutEdge(); de != null; de = de.nextOutEdge()) {
					NodeStyle style = data.getEdgeData(de).getPortStyle();
					Rect offset = graph.getSourceOffset(de);
					float weight;
					// Free or missing port styles use the x offset over 10000. Side 4 adds 0.3
					// plus the y offset over 10000, and side 8 subtracts both. Example: for a node
					// at index 2 on side 4 with offset.y 500, the weight is 2 + 0.3 + 0.05 = 2.35.
					if(style == null || style.isFree()) {
						weight = (float)(offset.x/10000d);
					} else {
						switch(style.getSide()) {
						case 4:
							weight = 0.3f + (float)(offset.y/10000d);
							break;
						case 8:
							weight = -0.3f - (float)(offset.y/10000d);
							break;
						default:
							weight = (float)(offset.x/10000d);
						}						
					}
					weights[de.index()] = index + weight;
				}
			}
		}
	}

	public int compare(Object o1, Object o2) {
		return Comparisons.compare(weights[((Edge)o1).index()],weights[((Edge)o2).index()]);
	}

}
