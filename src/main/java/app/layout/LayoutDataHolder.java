package app.layout;

import app.graph.Map2;
import app.layout.engine.LayoutEngine;

public class LayoutDataHolder implements LayouterHolder
{
	LayoutEngine layoutData = new LayoutEngine();

	public LayoutDataHolder ()
	{
		layoutData.setSpacing (0.0d);
	}

	public Object getValue()
	{
		return layoutData.getDataKey();
	}

	public void setValue(Object value) {
		layoutData.setDataKey (value);
	}
	
	/**
	 * Registers isCut under the engine's data key only for this run, in mode 2, then reinstates
	 * whatever provider held that key before.
	 */
	public void applyLayout(LayoutGraph graph, Map2 partition, Map2 isCut) {
		// install current set and apply the layout
		Object value = getValue();
		// Must be read before addDataProvider replaces it, or the earlier provider is lost.
		Map2 prev = graph.getDataProvider(value);
		graph.addDataProvider(value, isCut);
		layoutData.setDataKey(value);
		layoutData.setMode((byte) 2);
		layoutData.doLayout(graph);
		graph.removeDataProvider(value);
		// restore the provider that was registered before
		if (prev != null) {
            graph.addDataProvider(value, prev);
		}
	}
	
	public LayoutEngine getLayoutData()
	{
		return layoutData;
	}

	public void setLayoutData (LayoutEngine data)
	{
		this.layoutData = data;
	}

}
