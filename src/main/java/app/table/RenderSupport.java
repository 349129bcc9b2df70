package app.table;

/**
 * The renderer that a RendererBridge hands both render overloads to; subclasses do the rendering.
 */
abstract class RenderSupport implements ItemRenderer {
}
