/*
 * Holds a user's id, e-mail and names in final fields, set once in the constructor and returned
 * unchanged by the UserInfo getters.
 */
package de.ixrolix.botanik.renbebex.types;

public class UserInfoImpl implements UserInfo {
	private final int id;
	private final String email;
	private final String firstName;
	private final String lastName;

	/**
	 * No argument is checked, so a null e-mail or name is stored and later returned as null.
	 */
	public UserInfoImpl(int id, String email, String firstName, String lastName) {
		this.id = id;
		this.email = email;
		this.firstName = firstName;
		this.lastName = lastName;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getEmail() {
		return email;
	}

	@Override
	public String getFirstName() {
		return firstName;
	}

	@Override
	public String getLastName() {
		return lastName;
	}
}
