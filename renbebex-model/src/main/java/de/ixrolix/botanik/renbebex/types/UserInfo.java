/*
 * A read-only view of a user: numeric id, e-mail, first and last name.
 */
package de.ixrolix.botanik.renbebex.types;

public interface UserInfo {
	int getId();

	String getEmail();

	String getFirstName();

	String getLastName();
}
