/*
 * Caches LayoutFor objects built for a host ItemOrder, reachable either by ViewKey or by source
 * edge. Keyed lookups create and store a layout on first request. Edges without a key fall back to
 * an explicit per-edge binding, then to a lazily built unkeyed layout. bindLayout and
 * layoutForSource both register a layout's key when it has one, so later keyOf and layoutFor calls
 * for that edge resolve to the same object.
 */
package app.layout.cache;

import app.graph.Edge;
import app.graph.EdgeMap;
import app.util.GraphMaps;

import java.util.HashMap;

public class LayoutCache {
  private final ItemOrder host;
  
  private final EdgeMap edgeToKey;
  
  private final HashMap keyToLayout;
  
  private final EdgeMap sourceToLayout;
  
  private final EdgeMap unmappedLayouts;
  
  private boolean enabledFlag;
  
  public LayoutCache(ItemOrder host) {
    this.host = host;
    this.edgeToKey = GraphMaps.createEdgeMap();
    this.keyToLayout = new HashMap<>();
    this.sourceToLayout = GraphMaps.createEdgeMap();
    this.unmappedLayouts = GraphMaps.createEdgeMap();
  }
  
  public LayoutFor layoutFor(ViewKey viewKey) {
    LayoutFor ref = (LayoutFor)this.keyToLayout.get(viewKey);
    if (ref == null) {
      ref = new LayoutFor(viewKey, this.host);
      this.keyToLayout.put(viewKey, ref);
    } 
    return ref;
  }
  
  public LayoutFor layoutForSource(Edge source) {
    LayoutFor ref = null;
    Object key = keyOf(source);
    if (key != null) {
      ref = (LayoutFor)this.keyToLayout.get(key);
      if (ref == null) {
        ref = new LayoutFor((ViewKey)key, this.host);
        this.keyToLayout.put(key, ref);
      } 
    } else {
      if (this.sourceToLayout.get(source) != null)
        return (LayoutFor)this.sourceToLayout.get(source); 
      // Edges the host filter excludes get null before any layout is built for them.
      if (this.host.edgeFilter().excludes(source, source.getGraph()))
        return ref; 
      ref = (LayoutFor)this.unmappedLayouts.get(source);
      if (ref == null && SequenceKeys.accepts(source, this.host
          .graph())) {
        LayoutFor lf = new LayoutFor(source, this.host);
        // A layout with no entries is not stored, so it is rebuilt on the next call for that edge.
        if (lf.count() > 0) {
          ref = lf;
          this.unmappedLayouts.set(source, ref);
          // Once the new layout exposes a key, the edge is bound to it, so later calls take the
          // keyed branch above.
          if (ref.key != null) {
            this.edgeToKey.set(source, ref.key);
            this.keyToLayout.put(ref.key, ref);
          } 
        } 
      } 
    } 
    return ref;
  }
  
  public void bindKey(Edge source, ViewKey viewKey) {
    this.edgeToKey.set(source, viewKey);
  }
  
  public ViewKey keyOf(Edge source) {
    return (ViewKey)this.edgeToKey.get(source);
  }
  
  void bindLayout(Edge source, LayoutFor layout) {
    this.sourceToLayout.set(source, layout);
    ViewKey key = layout.key;
    if (key != null) {
      this.keyToLayout.put(key, layout);
      this.edgeToKey.set(source, key);
    } 
  }
  
  boolean getEnabled() {
    return this.enabledFlag;
  }
  
  void setEnabled(boolean on) {
    this.enabledFlag = on;
  }
}
