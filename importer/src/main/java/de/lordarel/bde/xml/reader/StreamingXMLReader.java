/*
 * Reads a BDE file in two passes over separate Readers: parseMetaData loads the whole document
 * into a DOM and picks out the persons with XPath, and extractSamples streams the samples with
 * StAX. extractSamples resolves person references through a map that the caller supplies. While
 * streaming, it keeps the open sample and the open occurrence in two locals. Nested elements
 * attach to these, and the end tags clear them, so elements outside a sample are ignored. A Reader
 * is consumed by one call, so each method needs a fresh one.
 */
package de.lordarel.bde.xml.reader;

import java.io.Reader;
import java.util.Map;
import java.util.function.Consumer;

import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.torvovan.bde.model.CommentType;
import org.torvovan.bde.model.DateType;
import org.torvovan.bde.model.MetaDataType;
import org.torvovan.bde.model.OccurrenceType;
import org.torvovan.bde.model.PersonType;
import org.torvovan.bde.model.PositionType;
import org.torvovan.bde.model.SampleType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads a BDE file: {@code <bde><metaData><persons><person id>(firstName, lastName, email)}, then
 * {@code <samples>} of {@code <sample uuid project>} with position (mtb or wkt + epsg, precision),
 * date (from, to), recorder refs, comments and occurrences (uuid, taxonRefList, taxonRef, name,
 * externalKey; determiner refs, comments).
 */
public class StreamingXMLReader {

  /**
   * Only static methods; the class is never instantiated.
   */
  private StreamingXMLReader() {
  }

  /** Reads the persons of the metaData; a file without metaData is refused. */
  public static MetaDataType parseMetaData(Reader reader)
      throws XPathExpressionException, JAXBException {
    XPath xpath = XPathFactory.newInstance().newXPath();
    // Evaluating "/" parses the whole input once into a node, so the later expressions run on that
    // node and do not read the Reader again.
    Node document = (Node) xpath.evaluate("/", new InputSource(reader), XPathConstants.NODE);
    // metaData must be a direct child of the root element; the root's own name is not checked.
    if ((Boolean) xpath.evaluate("not(/*/metaData)", document, XPathConstants.BOOLEAN)) {
      throw new JAXBException("No metaData element in BDE file");
    }
    NodeList nodes =
        (NodeList) xpath.evaluate("/*/metaData/persons/person", document, XPathConstants.NODESET);
    MetaDataType metaData = new MetaDataType();
    for (int i = 0; i < nodes.getLength(); i++) {
      Element element = (Element) nodes.item(i);
      PersonType person = new PersonType();
      person.setId(element.getAttribute("id"));
      person.setFirstName(text(element, "firstName"));
      person.setLastName(text(element, "lastName"));
      person.setEmail(text(element, "email"));
      metaData.getPersons().getPerson().add(person);
    }
    return metaData;
  }

  private static String text(Element element, String name) {
    // getElementsByTagName searches all descendants, not only direct children, and the first match
    // in document order wins; no match gives null.
    NodeList nodes = element.getElementsByTagName(name);
    return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent();
  }

  /**
   * Streams the samples, handing each one to the consumer as soon as it is read; recorders and
   * determiners are the persons of the map (null for an unknown reference). Returns the number of
   * samples read.
   */
  public static long extractSamples(Reader reader, Consumer<SampleType> consumer,
      Map<String, PersonType> persons) throws XMLStreamException {
    XMLStreamReader xml = XMLInputFactory.newInstance().createXMLStreamReader(reader);
    long counter = 0;
    SampleType sample = null;
    OccurrenceType occurrence = null;
    while (xml.hasNext()) {
      int event = xml.next();
      // End tags are checked first: the end of an occurrence resets it, so later comments go to
      // the sample, and the end of a sample hands the sample over and resets it, so following
      // elements are skipped until the next sample starts.
      if (event == XMLStreamConstants.END_ELEMENT && sample != null) {
        if ("occurrence".equals(xml.getLocalName())) {
          occurrence = null;
        } else if ("sample".equals(xml.getLocalName())) {
          consumer.accept(sample);
          counter++;
          sample = null;
        }
      }
      // Skips every event that is not a start tag, and any start tag outside a sample except
      // sample itself; the short circuit keeps getLocalName from running on other events.
      if (event != XMLStreamConstants.START_ELEMENT
          || (sample == null && !"sample".equals(xml.getLocalName()))) {
        continue;
      }
      // Matching uses only the local name and does not check nesting, so, for example, a comment
      // anywhere inside a sample is taken.
      switch (xml.getLocalName()) {
        case "sample":
          sample = new SampleType();
          sample.setUuid(xml.getAttributeValue(null, "uuid"));
          sample.setProject(xml.getAttributeValue(null, "project"));
          break;
        case "position":
          PositionType position = new PositionType();
          position.setMtb(xml.getAttributeValue(null, "mtb"));
          position.setWkt(xml.getAttributeValue(null, "wkt"));
          String epsg = xml.getAttributeValue(null, "epsg");
          // A missing epsg gives 0 and a missing precision gives null; text that is not a number
          // throws NumberFormatException.
          position.setEpsg(epsg == null ? 0 : Integer.parseInt(epsg));
          String precision = xml.getAttributeValue(null, "precision");
          position.setPrecision(precision == null ? null : Integer.valueOf(precision));
          sample.setPosition(position);
          break;
        case "date":
          DateType date = new DateType();
          date.setFrom(xml.getAttributeValue(null, "from"));
          date.setTo(xml.getAttributeValue(null, "to"));
          sample.setDate(date);
          break;
        case "recorder":
          sample.getRecorders().add(persons.get(xml.getAttributeValue(null, "ref")));
          break;
        case "occurrence":
          occurrence = new OccurrenceType();
          occurrence.setUuid(xml.getAttributeValue(null, "uuid"));
          occurrence.setTaxonRefList(xml.getAttributeValue(null, "taxonRefList"));
          occurrence.setTaxonRef(xml.getAttributeValue(null, "taxonRef"));
          occurrence.setName(xml.getAttributeValue(null, "name"));
          occurrence.setExternalKey(xml.getAttributeValue(null, "externalKey"));
          // The occurrence is added to the sample as soon as its start tag is read; nested
          // elements fill it in until its end tag.
          sample.getOccurrences().getOccurrence().add(occurrence);
          break;
        case "determiner":
          // A determiner must sit inside an occurrence; otherwise occurrence is null here and this
          // throws NullPointerException.
          occurrence.getDeterminers().add(persons.get(xml.getAttributeValue(null, "ref")));
          break;
        case "comment":
          // Repeated comment elements append to one CommentType, so two sample comments before any
          // occurrence give the sample a list of two texts.
          CommentType comment = occurrence != null ? occurrence.getComment() : sample.getComment();
          if (comment == null) {
            comment = new CommentType();
            if (occurrence != null) {
              occurrence.setComment(comment);
            } else {
              sample.setComment(comment);
            }
          }
          // getElementText reads up to the comment's own end tag, so the loop never sees that end
          // tag; it throws if the comment contains child elements.
          comment.getComments().add(xml.getElementText());
          break;
        default:
      }
    }
    // Closing the XMLStreamReader does not close the Reader it was built from.
    xml.close();
    // The count equals the number of samples passed to the consumer.
    return counter;
  }
}
