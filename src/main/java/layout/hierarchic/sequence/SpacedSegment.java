/*
 * Returns each value of the base step sequence several times. nextValue fetches a new value only
 * when the repeat counter runs out. It then derives the next repeat count from getCount and the
 * spacing.
 */
package layout.hierarchic.sequence;

import app.layout.NodeBox;

/**
 * Step sequence that returns each value of the base sequence several times,
 * depending on the spacing.
 */
class SpacedSegment
	extends StepBase
{
	private int remaining = -1;
	private int count = 0;
	private double spacing;
	private double cached;
	
	public SpacedSegment(NodeBox box, int count, boolean fromLeft) {
		super(box, count, fromLeft);
	}
	
	public double nextValue() {
		if(getCount() > spacing && remaining > 0) {
			--remaining;
		} else {
			cached = super.nextValue();
			++count;
			// With getCount 7 and spacing 3, floor(7/3)-1 gives 1. The first fetch adds 1 because
			// count-1 = 0 < 7%3, so remaining is 2. Later fetches keep remaining at 1.
			remaining = (int)(Math.floor(getCount()/spacing)-1d)+
					    (count-1 < getCount()%spacing ? 1 : 0);
			if(DebugFlags.enabled)
				--remaining;
		}
		return cached;
	}
	
	public double getEnd() {
		if(getCount() < 1)
			return base;
		else
			return base+lead+(spacing-1d)*step;
	}
	
	public double getOuterEnd() {
		if(getCount() < 1)
			return base;
		else
			return base+lead+(spacing-1d)*step+tail;
	}
	
	public void setSpacing(double spacing) {
		this.spacing = spacing;
	}
}
