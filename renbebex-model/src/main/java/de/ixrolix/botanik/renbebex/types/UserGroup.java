/*
 * Holds a group's name, given at construction; no method changes it.
 */
package de.ixrolix.botanik.renbebex.types;

public class UserGroup {
	private String name;

	public UserGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
