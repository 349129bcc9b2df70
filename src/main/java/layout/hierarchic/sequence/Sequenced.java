package layout.hierarchic.sequence;

import app.layout.Insets;

/**
 * A sequence item with insets.
 */
interface Sequenced {

    Insets insets();
}
