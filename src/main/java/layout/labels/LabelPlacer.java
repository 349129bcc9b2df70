package layout.labels;

import app.graph.ListCursor;
import app.graph.Node;
import app.graph.NodeList;
import app.geom.Bounds;
import app.geom.Line;
import app.geom.Rect;
import app.geom.Size;
import app.layout.DefaultNodeBox;
import app.layout.EdgeLabelSpec;
import app.layout.FreePlacementModel;
import app.layout.LabelDescriptor;
import app.layout.LabelModel;
import app.layout.LabelRecord;
import app.layout.LayoutGraph;
import app.layout.NodeBox;

/**
 * <p>	Creates candidate positions for labels, optionally translating the
 *		candidates of another label model to the label's own model.
 */
class LabelPlacer {
	// The dimensions of a node used to check whether a label model
	// reproduces the sample lines.
	private static final NodeBox DEFAULT_BOX =
			new DefaultNodeBox(0.0, 0.0, 30.0, 30.0);

	// Lines chosen to sample the possible angles for line labels
	private static final Line[] SAMPLE_LINES = {
		new Line(15, 5, 30, 10, 1.0, 0.0),
		new Line(-15, -15, 100, 30, 0.5, 0.5),
		new Line(50, 90, 40, 15, 0.0, -1.0)
	};

	/**
	 * Only static helpers; no instances are created.
	 */
	private LabelPlacer() {}


	/**
	 * Collects candidate positions for the given label. If another model is
	 * given, its candidates are translated to the label's own model.
	 * @param includeDefault If true, only the default label position is returned
	 */
	static NodeList
			placeLabels(LayoutGraph layout,
					Node node,
					EdgeLabelSpec label,
					LabelModel model,
					boolean includeDefault) {
		int mode = Labeler.mode;

		NodeList labels = new NodeList();
		NodeBox p = layout.getNodeBox((Object) node);

		// Get the model of the original label
		LabelModel defaultModel = label.getModel();
		// Get the initial parameters
		Object defaultParam = label.getParameter() == null && defaultModel != null ? defaultModel.getDefaultParameter() : label.getParameter();
		// Get the default location in absolute coordinates
		Line position = defaultModel == null ? label.getShape() : defaultModel.place(label.getShape().getSize(), p, defaultParam);
		// The default position is added first, so it comes before every generated candidate.
		if (includeDefault) {
			labels.add(new LabelRecord(position, defaultParam, label, false));
			if (mode == 0) return labels;
		}
		// Models are compared by identity. When a different model is given, its candidates are
		// mapped back through the label's own model, so every returned record carries a parameter
		// of that model.
		if (model != null && model != defaultModel) {
			// The temporary label gets the other model's parameter for the label's current
			// position, so that model generates its candidates around where the label sits now.
			Object param = model.createParameter(position, p);
			EdgeLabelSpec lab = newState(label.getShape(), model, param);
			
			// translate each candidate of the other model to the label's own model
			for (ListCursor cursor = fitCandidates(layout, node, lab, model).cursor(); cursor.ok(); cursor.next()) {
				LabelRecord possloc = (LabelRecord) cursor.current();
				if (mode != 0) return labels;
				labels.add(relocate(possloc, label, defaultModel, p));
			}
			return labels;
		}

		// Without a different model, candidates come from the label's own model, or from the grid
		// when that model can place anywhere.
		labels.addAll(fitCandidates(layout, node, label, defaultModel));

		return labels;
	}


	private static NodeList
			candidatePositions(LayoutGraph layout,
			Node node,
			EdgeLabelSpec label) {
		// Grid candidates keep a gap of 4.0 between the label and the node bounds.
		return gridCandidates(layout, node, label, 4.0);
	}

	/**
	 * Relocate a label record for the given model and target node box.
	 * @param template the record whose shape is relocated
	 * @param label the label the new record belongs to
	 * @param model the model used for the new parameter and position
	 * @param p the node box the model places the label at
	 */
	private static LabelRecord
			relocate(LabelRecord template, EdgeLabelSpec label,
					LabelModel model, NodeBox p) {
		// The record is placed again from the new parameter, so its shape is one the model can
		// actually produce. It may differ from the template's shape.
		Object param = model.createParameter(template.getShape(), p);
		Line layout = model.place(template.getShape().getSize(), p, param);
		return new LabelRecord(layout, param, label, false);
	}

	/**
	 * Creates a label state with the given shape, model and model parameter.
	 */
	private static EdgeLabelSpec newState(Line shape, LabelModel model, Object param) {
		LabelDescriptor state = new LabelDescriptor();
		state.setModel(model);
		state.setParameter(param);
		state.setShape(shape);
		return state;
	}

	private static NodeList fitCandidates(LayoutGraph layout, Node node, EdgeLabelSpec label, LabelModel model) {
		NodeBox p = layout.getNodeBox((Object) node);
		
		NodeList candidates;
		// A model that reproduces every sample line, or a free model, gets grid positions. Any
		// other model supplies its own candidate set.
		if (model == null) {
			candidates = candidatePositions(layout, node, label);
		} else if (!isAllowed(model)) {
			candidates = model.candidates(label, p);
		} else {
			candidates = candidatePositions(layout, node, label);
		}
		
		return candidates;
	}

	/**
	 * Builds a left and a right column and a top and a bottom row of candidates around the node
	 * bounds. Each parameter comes from the label's own model; a label without one gets none.
	 */
	private static NodeList gridCandidates(LayoutGraph layout, Node node, EdgeLabelSpec label, double padding) {
		int mode = Labeler.mode;

		NodeList candidates = new NodeList();
		Line position = label.getShape();
		Size size = label.getSize();
		LabelModel labelModel = label.getModel();
		NodeBox p = layout.getNodeBox((Object) node);
		Bounds bounds = layout.getBounds(node);
		
		int numVParts;
		double vPartLength;
		{
			double height = bounds.height;
			double minParts = 3;
			// Roughly one slot per label height, at least 3, capped by graph size. Height 100,
			// label 20: 5 slots, step (100-20)/4 = 20, so y runs 0..80 and the last label ends at
			// the bottom.
			numVParts = (int) Math.max(minParts, height / size.height);
			numVParts = Math.min(numVParts, candidateLimit(layout));
			vPartLength = (bounds.height - size.height) / (numVParts - 1);
		}
		
		int numHParts;
		double hPartLength;
		{
			double width = bounds.width;
			double minParts = 3;
			// Width 60, label 20: 60/20+2 = 5 slots, step (60+20)/4 = 20. x runs -20..60, from
			// fully left of the bounds to starting at the right border.
			numHParts = (int) Math.max(minParts, width / size.width + 2);
			numHParts = Math.min(numHParts, 15);
			hPartLength = (bounds.width + size.width) / (numHParts - 1);
		}
		
		// Left and right sides
		double minX = bounds.getX(), minY = bounds.getY();
		double maxX = bounds.getX() + bounds.width, maxY = bounds.getY();

		// Left column: the label's right edge sits padding left of the bounds. Right column: its
		// left edge sits padding right.
		minX -= padding; maxX += padding;
		minX -= size.width;
		for (int i = 0; i < numVParts; i++) {
			Rect pos = new Rect(minX, minY);
			Line l = new Line(position);
			// The copy keeps the orientation of the label's current shape. Only the center moves,
			// from the slot's top-left corner by half the label size.
			l.setCenter(pos.getX() + size.getWidth() * 0.5, pos.getY() + size.getHeight() * 0.5);
			Object param = labelModel == null ? null : labelModel.createParameter(l, p);
			candidates.add(new LabelRecord(l, param, label, false));
			
			pos = new Rect(maxX, maxY);
			l = new Line(position);
			l.setCenter(pos.getX() + size.getWidth() * 0.5, pos.getY() + size.getHeight() * 0.5);
			param = labelModel == null ? null : labelModel.createParameter(l, p);
			candidates.add(new LabelRecord(l, param, label, false));
			
			minY += vPartLength;
			maxY += vPartLength;
			if (mode != 0) break;
		}

		// Top and bottom sides
		minY = bounds.getY() - padding - size.height;
		// Top row: the label's bottom edge sits padding above. Bottom row: its top edge sits
		// padding below.
		maxY = bounds.getY() + bounds.height + padding;
		minX = bounds.getX() - size.width;
		for (int i = 0; i < numHParts; i++) {
			Rect pos = new Rect(minX, minY);
			Line l = new Line(position);
			l.setCenter(pos.getX() + size.getWidth() * 0.5, pos.getY() + size.getHeight() * 0.5);
			Object param = labelModel == null ? null : labelModel.createParameter(l, p);
			candidates.add(new LabelRecord(l, param, label, false));
			if (mode != 0) return candidates;
			
			pos = new Rect(minX, maxY);
			l = new Line(position);
			l.setCenter(pos.getX() + size.getWidth() * 0.5, pos.getY() + size.getHeight() * 0.5);
			param = labelModel == null ? null : labelModel.createParameter(l, p);
			candidates.add(new LabelRecord(l, param, label, false));
			if (mode != 0) return candidates;
			
			minX += hPartLength;
			if (mode != 0) break;
		}

		return candidates;
	}

	/**
	 * Checks whether the model reproduces each of the sample lines within a
	 * tolerance of 1.0. Free placement models are always allowed.
	 */
	private static boolean isAllowed(LabelModel model) {
		int mode = Labeler.mode;
		
		// Sample lines vary in position, size and up vector. A model that reproduces all of them
		// within 1.0 is treated as able to place a label anywhere.
		if (model instanceof FreePlacementModel) return true;
		// Get an estimated bounding box
		NodeBox p = DEFAULT_BOX;
		
		for (int i = 0; i < SAMPLE_LINES.length; i++){
			Object param = model.createParameter(SAMPLE_LINES[i], p);
			// Get its position
			Line pos = model.place(SAMPLE_LINES[i].getSize(), p, param);
			// Check that the model reproduces the sample line
			boolean result = Line.approxEquals(SAMPLE_LINES[i], pos, 1.0);
			if (mode != 0) return result;
			if (!result) return false;
		}
		return true;
	}

	/**
	 * Determines the possible number of label candidates such that reasonable
	 * performance is achievable, depending on graph size.
	 */
	private static int candidateLimit(LayoutGraph layout) {
		int limit = 15;
		// 50 nodes allow 15 slots, 300 allow 10, 600 allow 5.
		if (layout.nodeCount() > 500) {
			limit = 5;
		} else if (layout.nodeCount() > 100) {
			limit = 10;
		}
		return limit;
	}
}
