// Stand-in for the BDE exchange format's generated class PersonType (a <person> of the metaData): only the members this project calls.
package org.torvovan.bde.model;

public class PersonType {
	private String id;
	private String firstName;
	private String lastName;
	private String email;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public String toString() {
		return "PersonType [id=" + id + ", " + firstName + " " + lastName + ", " + email + "]";
	}
}
