/*
 * Finds or creates a Person for a BDE person record. `doImport` looks the person up by trimmed
 * email, then by normalized first and last name together with the record's id. If none is found it
 * creates and saves one, and afterwards it updates the stored email when the import carries a
 * different, non-blank one. Names are normalized through Encoder replacements, truncation and
 * trimming, so lookup and creation use the same form.
 */
package de.lordarel.renbebex.importer.bde;

import de.ixrolix.botanik.renbebex.model.PersonModel;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.User;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.torvovan.bde.model.PersonType;

public class BDEPersonImporter {

  /**
   * Both limits apply to lookup and storage alike, so a person created from a long name is found
   * again by the same truncated name.
   */
  private static final int SURNAME_MAX_LENGTH = 49;
  private static final int FIRSTNAME_MAX_LENGTH = 49;

  @Autowired
  @Qualifier("personModel")
  private PersonModel personModel;

  /**
   * Stays 0 unless `setImportUserId` is called; it is recorded as creator and modifier of imported
   * persons.
   */
  private int importUserId = 0;

  /**
   * Blank input (null, empty or whitespace only) becomes "unknown". Truncation runs before trim,
   * so a 60-character value is cut to 49 characters and then trimmed, possibly ending shorter than
   * 49.
   */
  public static String normalize(String value, int length) {

    if (StringUtils.isBlank(value)) {
      return "unknown";
    }

    String fixedEncoding = Encoder.replace(value);

    return truncate(fixedEncoding, length).trim();
  }

  public static String truncate(String value, int length) {
    // Ensure that the code retains only the first characters, even it is more

    if (value != null && value.length() > length)
      value = value.substring(0, length);

    return value;
  }

  public Person doImport(PersonType personToImport) {

    Person person = loadPerson(personToImport);

    // not found -> create person
    if (person == null) {
      // The second lookup inside the class-wide lock makes concurrent imports of the same person
      // create it only once: a thread that waited finds the record the other thread saved.
      synchronized (BDEPersonImporter.class) {
        person = loadPerson(personToImport);  // load again --> may have been created in the mean time
        if (person == null) {
          person = createPerson(personToImport);
          person = personModel.saveOrUpdate(person);
        }
      }
    }

    // A blank email in the import never clears a stored one, and `StringUtils.equals` treats two
    // nulls as equal, so no save happens then.
    if (!StringUtils.equals(person.getEmail(), personToImport.getEmail()) && StringUtils.isNotBlank(personToImport.getEmail()) ) {
      person.setEmail(personToImport.getEmail().trim());
      person.setModifiedBy(new User(importUserId));
      person = personModel.saveOrUpdate(person);
    }

    return person;
  }

  private Person loadPerson(PersonType personToImport) {

    Person person = null;

    // try email
    if (StringUtils.isNotBlank(personToImport.getEmail())) {
      person = personModel.loadByEmail(personToImport.getEmail().trim());
    }

    // try names
    if (person == null) {

      List<Person> people =
          personModel.findPerson(normalize(personToImport.getFirstName(), FIRSTNAME_MAX_LENGTH),
              normalize(personToImport.getLastName(), SURNAME_MAX_LENGTH), personToImport.getId(),
              null);

      // No match returns null so the caller creates the person; more than one match is ambiguous
      // and throws.
      if (people.size() == 1) {
        person = people.get(0);
      } else if (people.size() > 1) {
        throw new MultiblePersonException(personToImport, people);
      }
    }
    return person;
  }

  private Person createPerson(PersonType personToImport) {
    Person person = new Person(0,
        normalize(personToImport.getFirstName(), FIRSTNAME_MAX_LENGTH),
        normalize(personToImport.getLastName(), SURNAME_MAX_LENGTH));
    person.setExternalKey(personToImport.getId());

    person.setEmail(StringUtils.trim(personToImport.getEmail()));
    person.setCreatedBy(new User(importUserId));
    return person;
  }

  public void setPersonModel(PersonModel personModel) {
    this.personModel = personModel;
  }

  public void setImportUserId(int importUserId) {
    this.importUserId = importUserId;
  }
}
