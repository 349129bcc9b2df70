/*
 * Tests how SequenceMergeMode merges one layer list into another under each policy. Layers are
 * written as strings, built into nodes by layers and read back by show, so every expected result
 * is a readable spec. merge checks that the lower list is left unchanged and returns the merged
 * upper list.
 */
package layout.hierarchic.sequence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashMap;
import java.util.Map;

import app.graph.Graph;
import app.graph.ListCell;
import app.graph.Node;
import org.junit.jupiter.api.Test;

class SequenceMergeModeTest {

    private final Graph graph = new Graph();
    private final Map<String, Node> nodes = new HashMap<>();
    private final Map<Node, String> names = new HashMap<>();

    /** Layers written as "a|b x" (layers split by '|', nodes by ' '). */
    private LayerList layers(String spec) {
        LayerList list = new LayerList();
        for (String layer : spec.split("\\|")) {
            NodeRef ref = new NodeRef();
            for (String name : layer.split(" ")) {
                // A repeated name reuses its node, so within one test a name stands for the same
                // node in every spec.
                ref.addNode(nodes.computeIfAbsent(name, k -> {
                    Node n = graph.createNode();
                    names.put(n, k);
                    return n;
                }));
            }
            // Inserting at size appends, which keeps the layers in spec order.
            list.insert(ref, list.size());
        }
        return list;
    }

    private String show(LayerList list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            s.append(i > 0 ? "|" : "");
            for (ListCell c = list.get(i).getNodes().firstCell(); c != null; c = c.next()) {
                s.append(names.get(c.getValue())).append(c.next() != null ? " " : "");
            }
        }
        return s.toString();
    }

    private String merge(byte mode, String upper, String lower) {
        LayerList up = layers(upper);
        LayerList low = layers(lower);
        // apply takes the lower list before the upper one, and the merged result lands in up.
        new SequenceMergeMode(mode).apply(null, null, low, up);
        assertEquals(lower, show(low));
        return show(up);
    }

    @Test
    void mergesLayerSequencesByEveryPolicy() {
        String u = "a|b|c", l = "x x2|y";
        assertEquals("a|b|c|x x2|y", merge(SequenceMergeMode.APPEND_LAYERS, u, l));
        assertEquals("x x2|y|a|b|c", merge(SequenceMergeMode.PREPEND_LAYERS, u, l));
        // The start-aligned policies pair layers from the first: a with x x2 and b with y. In a
        // shared layer, append puts the upper nodes first and prepend puts the lower nodes first.
        assertEquals("a x x2|b y|c", merge(SequenceMergeMode.ALIGN_START_APPEND, u, l));
        assertEquals("x x2 a|y b|c", merge(SequenceMergeMode.ALIGN_START_PREPEND, u, l));
        // End alignment pairs the last layers instead: c with y and b with x x2.
        assertEquals("a|b x x2|c y", merge(SequenceMergeMode.ALIGN_END_APPEND, u, l));
        assertEquals("a|x x2 b|y c", merge(SequenceMergeMode.ALIGN_END_PREPEND, u, l));
        // Center alignment shifts the shorter list by half the length difference, rounded down
        // here. Three layers against two start together at layer 0.
        assertEquals("a x x2|b y|c", merge(SequenceMergeMode.ALIGN_CENTER_APPEND, u, l));
        // One layer against three lands in the middle, (3 - 1) / 2 = 1, and the result grows to
        // three layers.
        assertEquals("x|a y|z", merge(SequenceMergeMode.ALIGN_CENTER_APPEND, "a", "x|y|z"));
        assertEquals("x|y a|z", merge(SequenceMergeMode.ALIGN_CENTER_PREPEND, "a", "x|y|z"));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new SequenceMergeMode().setMode((byte) 5));
        assertEquals("Invalid merging policy: 5", e.getMessage());
    }
}
