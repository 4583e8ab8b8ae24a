/*
 * Holds a person's names, e-mail, external key and the users who created and last modified the
 * record. Equality and hashing depend on the numeric id, with 0 meaning not yet stored.
 */
package de.ixrolix.botanik.renbebex.types;

public class Person {
	private int id;
	private String firstName;
	private String lastName;
	private String email;
	private String externalKey;
	private User createdBy;
	private User modifiedBy;

	/**
	 * Leaves id at 0, which equals and hashCode treat as an unsaved person.
	 */
	public Person() {
	}

	public Person(int id) {
		this.id = id;
	}

	public Person(int id, String firstName, String lastName) {
		this.id = id;
		this.firstName = firstName;
		this.lastName = lastName;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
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

	public String getExternalKey() {
		return externalKey;
	}

	public void setExternalKey(String externalKey) {
		this.externalKey = externalKey;
	}

	public User getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(User createdBy) {
		this.createdBy = createdBy;
	}

	public User getModifiedBy() {
		return modifiedBy;
	}

	public void setModifiedBy(User modifiedBy) {
		this.modifiedBy = modifiedBy;
	}

	/** Stored persons are equal by id; unsaved ones (id 0) only to themselves. */
	@Override
	public boolean equals(Object o) {
		// Example: two new Person(5) objects are equal even with different names, but two new
		// Person() objects are not equal, even when their names match.
		return o == this || (id != 0 && o instanceof Person && ((Person) o).id == id);
	}

	@Override
	public int hashCode() {
		// Consistent with equals: stored persons hash by id and unsaved ones by identity. Calling
		// setId after adding a person to a HashSet changes its hash, and the set may then fail to
		// find it.
		return id != 0 ? id : System.identityHashCode(this);
	}

	@Override
	public String toString() {
		return "Person [id=" + id + ", " + firstName + " " + lastName + "]";
	}
}
