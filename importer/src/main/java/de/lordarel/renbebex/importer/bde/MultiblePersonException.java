/*
 * Unchecked exception raised when a name lookup for an imported person matches more than one
 * stored person. It keeps the record and the candidates and shows both in `toString`; `getMessage`
 * stays null because no message is passed to the superclass.
 */
package de.lordarel.renbebex.importer.bde;

import de.ixrolix.botanik.renbebex.types.Person;

import java.util.List;

import org.torvovan.bde.model.PersonType;

public class MultiblePersonException extends RuntimeException {

  private PersonType personToImport;
  private List<Person> people;

  public MultiblePersonException(PersonType personToImport, List<Person> people) {
    this.personToImport = personToImport;
    this.people = people;

  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("MultiblePersonException@");
    builder.append(System.identityHashCode(this));
    builder.append(" [personToImport=");
    builder.append(personToImport);
    builder.append(", peple=");
    builder.append(people);
    builder.append("]");
    return builder.toString();
  }

}
