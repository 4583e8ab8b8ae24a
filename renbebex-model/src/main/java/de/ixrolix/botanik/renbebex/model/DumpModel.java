/*
 * Declares two export reads, each under a data share option: a survey's data for one occurrence
 * attribute as a header and data text pair, and an XML snapshot keyed by a shopping cart UUID.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.OccurrenceAttribute;
import de.ixrolix.botanik.renbebex.types.SurveyDump;
import de.ixrolix.botanik.renbebex.types.XmlDump;

import java.util.UUID;

public interface DumpModel {
	SurveyDump getDump(int surveyId, OccurrenceAttribute attribute, RenbeBexContext context,
			DataShareOption dataShareOption);

	XmlDump getSnapshot(UUID shoppingCartUUID, RenbeBexContext context, DataShareOption dataShareOption);
}
