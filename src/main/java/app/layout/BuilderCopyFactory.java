package app.layout;

import app.algo.CopyFactory;

/**
 * The copy factory of a {@link GraphBuilder}.
 */
class BuilderCopyFactory implements CopyFactory {
    BuilderCopyFactory(GraphBuilder builder) {
    }
}
