/*
 * Declares person storage: listing all or only active persons, loading by id or e-mail, searching
 * by name, external key and e-mail, saving with the stored person returned, and deletion.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.types.Person;

import java.util.List;

public interface PersonModel {
	List<Person> findAllActivePersons();

	List<Person> findAllPersons();

	Person loadPerson(int id);

	List<Person> findPerson(String firstName, String lastName, String externalKey, String email);

	Person saveOrUpdate(Person person);

	Person loadByEmail(String email);

	void delete(Person person);
}
