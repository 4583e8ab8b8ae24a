/*
 * A named ArrayList of clearing headers with no added behaviour.
 */
package de.ixrolix.botanik.renbebex.types;

import java.util.ArrayList;

public class ClearingHeaderList extends ArrayList<ClearingHeader> {
}
