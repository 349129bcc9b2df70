package graphkit.algo;

import app.graph.Graph;

/**
 * The cancel hook of an algorithm that runs on a graph: the algorithm calls {@link #check()} at
 * each step, and the check stops the run once the running thread has been interrupted.
 */
public final class AbortCheck {

    private AbortCheck() {
    }

    /** The check for an algorithm that runs on the given graph. */
    public static AbortCheck forGraph(Graph graph) {
        return new AbortCheck();
    }

    /** Throws an {@link IllegalStateException} if the running thread has been interrupted. */
    public void check() {
        if (Thread.currentThread().isInterrupted()) {
            throw new IllegalStateException("Algorithm aborted: thread interrupted");
        }
    }
}
