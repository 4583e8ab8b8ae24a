/*
 * Parses a tv3 XML file with DOM and turns each Plot into an unsaved Sample through one
 * SampleCollector. The collector merges plots of the same guid and reuses surveys and persons
 * within the file. It also attaches one occurrence per Species child and returns the samples in
 * the order first seen.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.error.RenbebexError;
import de.ixrolix.botanik.renbebex.error.RenbebexException;
import de.ixrolix.botanik.renbebex.types.LoadSamplesResponse;
import de.ixrolix.botanik.renbebex.types.Sample;

import java.io.File;
import java.time.LocalDate;

import javax.xml.parsers.DocumentBuilderFactory;

import org.torvovan.vaguedate.VagueDate;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads the plain tv3 XML: {@code <Plots><Plot guid survey date [mtb | wkt epsg] precision recorder_first
 * recorder_last><Species guid taxon_id/>...</Plot>...</Plots>}.
 */
public class Turboveg3ModelImpl extends UploadModelSupport implements Turboveg3Model {
	@Override
	public LoadSamplesResponse loadSamplesFromFile(File file, String originalFileName, RenbeBexContext context) {
		NodeList plots;
		try {
			// Finds Plot elements at any depth, in document order. Any parse or setup failure
			// becomes DATA_ACCESS_ERROR.
			plots = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getElementsByTagName("Plot");
		} catch (Exception e) {
			throw new RenbebexException(RenbebexError.DATA_ACCESS_ERROR, originalFileName + " is no tv3 file", e);
		}
		SampleCollector collector = new SampleCollector(context);
		for (int i = 0; i < plots.getLength(); i++) {
			Element plot = (Element) plots.item(i);
			Sample sample = collector.sample(plot.getAttribute("guid"), plot.getAttribute("survey"));
			// A missing attribute reads as an empty string, so no date is set. An unparsable date
			// throws outside the try above.
			if (!plot.getAttribute("date").isEmpty()) {
				LocalDate date = LocalDate.parse(plot.getAttribute("date"));
				sample.setDate(new VagueDate(date, date, VagueDate.Type.DAY));
			}
			sample.setPosition(position(plot.getAttribute("mtb"), plot.getAttribute("wkt"), plot.getAttribute("epsg")));
			sample.setPrecision(plot.getAttribute("precision").isEmpty() ? 0 : Integer.parseInt(plot.getAttribute("precision")));
			sample.setRecorder(collector.person(plot.getAttribute("recorder_first"), plot.getAttribute("recorder_last")));
			NodeList species = plot.getElementsByTagName("Species");
			for (int j = 0; j < species.getLength(); j++) {
				Element element = (Element) species.item(j);
				// An empty guid gives a random occurrence UUID. A taxon_id that is not a known
				// integer id ends the load with an exception.
				collector.occurrence(sample, element.getAttribute("guid").isEmpty() ? null : element.getAttribute("guid"),
						element.getAttribute("taxon_id"));
			}
		}
		return collector.response();
	}
}
