/*
 * Builds text dumps and splits each into a header line and data lines. A survey dump loads all
 * occurrences of the survey's samples and exports them as an occurrence matrix of one attribute to
 * CSV. A snapshot loads the cart by uuid and its handed-out occurrences on one thread, and exports
 * them to the tv2 format. Both run through write, which renders the export in memory.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.export.Export;
import de.ixrolix.botanik.renbebex.export.OccurrenceMatrixCsvExport;
import de.ixrolix.botanik.renbebex.export.OccurrenceMatrixFactory;
import de.ixrolix.botanik.renbebex.export.tv2.OccurrenceListTurbovegExport;
import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.OccurrenceAttribute;
import de.ixrolix.botanik.renbebex.types.OccurrenceFilter;
import de.ixrolix.botanik.renbebex.types.SurveyDump;
import de.ixrolix.botanik.renbebex.types.XmlDump;
import de.ixrolix.botanik.renbebex.util.SampleUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.infinitenature.commons.pagination.SortOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Dumps as header line plus data lines: a survey as the matrix CSV of one attribute, a cart's snapshot as
 * its tv2 file.
 */
public class DumpModelImpl implements DumpModel {
	@Autowired
	private JdbcTemplate jdbcTemplate;
	@Autowired
	@Qualifier("occurrenceModel")
	private OccurrenceModel occurrenceModel;
	@Autowired
	private CartModel cartModel;
	@Autowired
	private OccurrenceMatrixCsvExport matrixExport;
	@Autowired
	private OccurrenceListTurbovegExport turbovegExport;

	@Override
	public SurveyDump getDump(int surveyId, OccurrenceAttribute attribute, RenbeBexContext context,
			DataShareOption dataShareOption) {
		// The sample ids are ordered, and a survey without samples skips the occurrence query,
		// leaving the set empty.
		List<Integer> sampleIds = jdbcTemplate.queryForList("select id from sample where survey_id = ? order by id",
				Integer.class, surveyId);
		Set<Occurrence> occurrences = new LinkedHashSet<>();
		if (!sampleIds.isEmpty()) {
			OccurrenceFilter filter = new OccurrenceFilter();
			filter.setSampleId(sampleIds.stream().mapToInt(Integer::intValue).toArray());
			// Start index 0 with a count of Integer.MAX_VALUE loads every occurrence of these
			// samples in id order; the LinkedHashSet keeps that order.
			occurrences.addAll(occurrenceModel.findOccurrences(filter, 0, Integer.MAX_VALUE,
					OccurrenceModel.SortField.ID, SortOrder.ASC, null, null, context, dataShareOption));
		}
		// Applied to the occurrences before the matrix is built from them.
		SampleUtils.addOccurrencesToSamples(occurrences);
		String[] dump = write(matrixExport, OccurrenceMatrixFactory.getOccurrenceMatrix(occurrences, attribute));
		return new SurveyDump(dump[0], dump[1]);
	}

	@Override
	public XmlDump getSnapshot(UUID shoppingCartUUID, RenbeBexContext context, DataShareOption dataShareOption) {
		// loadShoppingCart throws for an unknown uuid. The fresh request id only appears in the
		// error message of the chunk-wise load, and 1 is the thread count.
		Set<Occurrence> occurrences = occurrenceModel.findOccurrencesChunkWise(
				cartModel.loadShoppingCart(shoppingCartUUID, dataShareOption), context, UUID.randomUUID(),
				dataShareOption, 1);
		String[] dump = write(turbovegExport, occurrences);
		return new XmlDump(dump[0], dump[1]);
	}

	/** The export's text split into its first line (header) and the rest (data). */
	private static <T> String[] write(Export<T> export, T data) {
		// The whole export is held in memory and decoded as UTF-8.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			export.export(data, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		String text = out.toString(StandardCharsets.UTF_8);
		int end = text.indexOf('\n');
		// For example, "a;b\n1;2\n3;4\n" gives the header "a;b" and the data "1;2\n3;4\n".
		return new String[] { text.substring(0, end), text.substring(end + 1) };
	}
}
