package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.error.RenbebexError;
import de.ixrolix.botanik.renbebex.error.RenbebexException;
import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.LoadSamplesResponse;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Position;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.Survey;
import de.ixrolix.botanik.renbebex.types.SurveyHeader;
import de.ixrolix.botanik.renbebex.types.Taxon;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.torvovan.mtbhelper.MTB;

/** What the Turboveg uploads share: the upload folder and turning a file's rows into unsaved samples. */
abstract class UploadModelSupport {
	@Value("${upload.dir}")
	private String uploadDir;

	@Autowired
	private SurveyModel surveyModel;

	@Autowired
	@Qualifier("taxonModel")
	private TaxonModel taxonModel;

	public void saveUploadFile(File file, String originalFileName, RenbeBexContext context) {
		try {
			ArchiveModelImpl.copyInto(uploadDir, file, originalFileName);
		} catch (IOException e) {
			throw new RenbebexException(RenbebexError.SAVING_DATA_ERROR, "Failure saving upload " + originalFileName, e);
		}
	}

	/**
	 * Collects the samples of one file: rows of the same sample UUID form one sample, surveys are found
	 * (else new, owned by the context's person), persons of the same names are one new person.
	 */
	class SampleCollector {
		private final Map<String, Sample> samples = new LinkedHashMap<>();
		private final Map<String, Survey> surveys = new HashMap<>();
		private final Map<String, Person> persons = new HashMap<>();
		private final RenbeBexContext context;

		SampleCollector(RenbeBexContext context) {
			this.context = context;
		}

		/** The sample of this UUID, new when first seen. */
		Sample sample(String uuid, String surveyTitle) {
			return samples.computeIfAbsent(uuid, key -> {
				Sample sample = new Sample();
				sample.setUuid(UUID.fromString(uuid));
				sample.setSurvey(surveys.computeIfAbsent(surveyTitle, this::survey));
				return sample;
			});
		}

		/** By title; a number that is no title is a survey id (the cart export writes ids). */
		private Survey survey(String title) {
			Survey survey = surveyModel.findByTitle(title).stream().findFirst().orElse(null);
			if (survey == null && title != null && title.matches("\\d{1,9}")) {
				survey = surveyModel.loadSurvey(Integer.parseInt(title), DataShareOption.NONE);
			}
			return survey != null ? survey : new Survey(0, title, SurveyHeader.Availability.FREE,
					context.getUser() == null ? null : context.getUser().getPerson());
		}

		Person person(String firstName, String lastName) {
			if (StringUtils.isAllBlank(firstName, lastName)) {
				return null;
			}
			return persons.computeIfAbsent(firstName + ";" + lastName, key -> new Person(0, firstName, lastName));
		}

		Occurrence occurrence(Sample sample, String uuid, String taxonId) {
			Taxon taxon = taxonModel.loadTaxon(Integer.parseInt(taxonId));
			if (taxon == null) {
				throw new RenbebexException(RenbebexError.NOT_FOUND, "Unknown taxon " + taxonId);
			}
			Occurrence occurrence = new Occurrence();
			occurrence.setUuid(uuid == null ? UUID.randomUUID() : UUID.fromString(uuid));
			occurrence.setTaxon(taxon);
			occurrence.setSample(sample);
			sample.getOccurrences().add(occurrence);
			return occurrence;
		}

		LoadSamplesResponse response() {
			return new LoadSamplesResponse(new ArrayList<>(samples.values()));
		}
	}

	/** A TK25 sheet when given, else the WKT (a point or a shape) in its EPSG. */
	static Position position(String mtb, String wkt, String epsg) {
		Position position = new Position();
		if (StringUtils.isNotBlank(mtb)) {
			position.setType(Position.PositionType.MTB);
			position.setMtb(new MTB(mtb));
		} else if (StringUtils.isNotBlank(wkt)) {
			position.setType(wkt.trim().toUpperCase().startsWith("POINT") ? Position.PositionType.POINT
					: Position.PositionType.SHAPE);
			position.setWkt(wkt);
			position.setWktEpsg(Integer.parseInt(epsg));
		} else {
			return null;
		}
		return position;
	}
}
