/*
 * Builds a new survey with only the title set; the throwing private constructor blocks instances.
 */
package de.lordarel.renbebex.test.factory;

import de.ixrolix.botanik.renbebex.types.Survey;

public class SurveyFactory {

  private SurveyFactory() {
    throw new IllegalAccessError("Utility class");
  }

  public static Survey createSurvey(String title) {
    Survey survey = new Survey();
    survey.setTitle(title);
    return survey;
  }
}
