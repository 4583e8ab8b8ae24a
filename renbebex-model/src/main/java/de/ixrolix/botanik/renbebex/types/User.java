/*
 * Holds a user's id, login and linked person, each with its own setter.
 */
package de.ixrolix.botanik.renbebex.types;

public class User {
	private int id;
	private String login;
	private Person person;

	public User() {
	}

	/**
	 * Leaves login and person null.
	 */
	public User(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public Person getPerson() {
		return person;
	}

	public void setPerson(Person person) {
		this.person = person;
	}
}
