/*
 * A class with no members beyond the implicit default constructor.
 */
package de.ixrolix.botanik.renbebex.notification;

public class EmailCreator {
}
