/*
 * Builds a new sample for tests, filled with a fixed position, precision, location comment and the
 * given comment, plus one occurrence linked back to it. createSample calls createOccurrence, then
 * sets the occurrence's sample and adds the occurrence to the sample's list, so the link points
 * both ways. A static position factory shared by all calls supplies the position. Nothing here
 * saves the sample.
 */
package de.lordarel.renbebex.test.factory;

import de.ixrolix.botanik.renbebex.types.Comment;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.Survey;
import de.ixrolix.botanik.renbebex.types.Taxon;
import de.ixrolix.botanik.renbebex.types.User;

import java.util.UUID;

import org.torvovan.position.PositionFactory;
import org.torvovan.position.PositionFactoryImpl;
import org.torvovan.vaguedate.VagueDate;

public class SampleFactory {

  private static PositionFactory positionFactory = new PositionFactoryImpl();

  /**
   * Throws on every call, reflective ones included, so the class can't be instantiated.
   */
  private SampleFactory() {
    throw new IllegalAccessError("Utility class");
  }

  public static Sample createSample(VagueDate date, User creationUser, Taxon taxon,
      Person determiner, Person recorder, Survey survey, String comment) {
    // A new random UUID on each call, so two samples built from the same arguments still differ.
    final UUID sampleUuid = UUID.randomUUID();
    final Sample sample = new Sample();
    sample.setCreatedBy(creationUser);
    sample.setModifiedBy(creationUser);
    sample.setDate(date);
    // create MTB
    sample.setPosition(positionFactory.createFromMTB("1943"));
    sample.setRecorder(recorder);
    sample.setSurvey(survey);
    sample.setPrecision(1000);
    sample.setUuid(sampleUuid);
    sample.setLocationComment("Irgendwo in MV");
    sample.getComments().add(new Comment(comment));

    Occurrence occurrence = createOccurrence(taxon, determiner);
    // The back-reference is set before the occurrence is added to the sample.
    occurrence.setSample(sample);
    sample.getOccurrences().add(occurrence);
    return sample;
  }

  /**
   * The returned occurrence has a fixed status, amount, comment, external key and record status.
   * Its sample stays unset until the caller links it.
   */
  protected static Occurrence createOccurrence(final Taxon taxon, final Person determiner) {
    Occurrence occurrence = new Occurrence();
    occurrence.setTaxon(taxon);
    occurrence.setDeterminer(determiner);
    occurrence.setStatus(Occurrence.Status.WILD);
    occurrence.setAmount(Occurrence.Amount.ONE);
    occurrence.setComment("A comment");
    occurrence.setExternalKey("EXT-007");
    occurrence.setRecordStatus(Occurrence.RecordStatus.COMPLETE);
    return occurrence;
  }
}
