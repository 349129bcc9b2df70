/*
 * Declares the geometry a sequenced node exposes. Setters record how many edges and cycle edges
 * run from and to it, and the widths of its cycle edges. The queries turn a given pair of in-edge
 * and out-edge counts into in and out rectangles and into available and required space.
 */
package layout.hierarchic.sequence;

import app.geom.Rect;
import app.graph.Edge;
import app.graph.Ports;

interface SequenceGeometry
{
    void setEdgesFrom(double numEdgesFrom);

    void setEdgesTo(double numEdgesTo);

    void setCycleEdgesFromNext(double numCEFromNext);

    void setCycleEdgesFromPrev(double numCEFromPrev);

    void setCycleEdgesToNext(double numCEToNext);

    void setCycleEdgesToPrev(double numCEToPrev);

    void setCycleWidthFromNext(double widthCEFromNext);

    void setCycleWidthFromPrev(double widthCEFromPrev);

    int layerCount();

    void addEdge(Edge edge);

    void removeEdge(Edge edge);

	Ports getPorts();

	double getMargin();

	double getEdgesIn();

	double getCycleEdgesFrom();

	double getCycleReserveIn();

	double getEdgesOut();

	double getCycleReserveOut();

	/**
	 * All four of these queries take the same pair of in-edge and out-edge counts.
	 */
	Rect getInBounds(double numInEdges,
	                       double numOutEdges);

	Rect getOutBounds(double numInEdges,
	                            double numOutEdges);

	double getAvailableSpace(double numInEdges,
	                       double numOutEdges);

	double getRequiredSpace(double numInEdges,
	                       double numOutEdges);
}
