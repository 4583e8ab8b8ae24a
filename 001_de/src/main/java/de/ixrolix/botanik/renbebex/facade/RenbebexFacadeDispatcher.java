package de.ixrolix.botanik.renbebex.facade;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.model.ArchiveModel;
import de.ixrolix.botanik.renbebex.model.CartModel;
import de.ixrolix.botanik.renbebex.model.CommentModel;
import de.ixrolix.botanik.renbebex.model.DistributionMapModel;
import de.ixrolix.botanik.renbebex.model.DumpModel;
import de.ixrolix.botanik.renbebex.model.ImporterModel;
import de.ixrolix.botanik.renbebex.model.OccurrenceModel;
import de.ixrolix.botanik.renbebex.model.PersonModel;
import de.ixrolix.botanik.renbebex.model.PublicationModel;
import de.ixrolix.botanik.renbebex.model.QuarasekModel;
import de.ixrolix.botanik.renbebex.model.SampleModel;
import de.ixrolix.botanik.renbebex.model.StatisticsModel;
import de.ixrolix.botanik.renbebex.model.SurveyModel;
import de.ixrolix.botanik.renbebex.model.TaxonModel;
import de.ixrolix.botanik.renbebex.model.Turboveg2Model;
import de.ixrolix.botanik.renbebex.model.Turboveg3Model;
import de.ixrolix.botanik.renbebex.model.UserGroupModel;
import de.ixrolix.botanik.renbebex.model.UserService;
import de.ixrolix.botanik.renbebex.notification.EmailCreator;
import de.ixrolix.botanik.renbebex.notification.NotificationService;
import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.OccurrenceFilter;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Position;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.ShoppingCartHeader;
import de.ixrolix.botanik.renbebex.types.SpeciesListEntry;
import de.ixrolix.botanik.renbebex.types.TaxaFilter;
import de.ixrolix.botanik.renbebex.types.Taxon;
import de.ixrolix.botanik.renbebex.types.distmap.DistributionMapURL;
import de.ixrolix.botanik.renbebex.types.distmap.MapSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.apache.log4j.Logger;
import org.infinitenature.commons.pagination.Page;
import org.infinitenature.commons.pagination.PageRequest;
import org.infinitenature.commons.pagination.SortOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Implements RenbebexFacade by forwarding each call unchanged to one Spring-injected model. No
 * argument is checked here, so null, empty and out-of-range handling, access rules and exceptions
 * are whatever the target model does.
 */
public class RenbebexFacadeDispatcher implements RenbebexFacade
{
	private final static Logger LOGGER = Logger
			.getLogger(RenbebexFacadeDispatcher.class);

	/**
	 * The qualifier selects the bean by name, so renaming the "occurrenceModel" bean breaks wiring
	 * at startup even when the type still matches.
	 */
	@Autowired
	@Qualifier("occurrenceModel")
	private OccurrenceModel occurrenceModel;

	@Autowired
	@Qualifier("sampleModel")
	private SampleModel sampleModel;

	@Autowired
	@Qualifier("personModel")
	private PersonModel personModel;

	@Autowired
	@Qualifier("taxonModel")
	private TaxonModel taxonModel;

	@Autowired
	@Qualifier("distributionMapModel")
	private DistributionMapModel distributionMapModel;

	@Autowired
	@Qualifier("surveyModel")
	private SurveyModel surveyModel;

	@Autowired
	@Qualifier("publicationModel")
	private PublicationModel publicationModel;

	@Autowired
	@Qualifier("statisticsModel")
	private StatisticsModel statisticsModel;

	/**
	 * Autowired by type with no qualifier, so startup fails if the context holds no bean of this
	 * type or more than one.
	 */
	@Autowired
	private NotificationService notificationService;

	@Autowired
	private CartModel cartModel;

	@Autowired
	private UserGroupModel userGroupModel;

	@Autowired
	private UserService userService;

	@Autowired
	private DumpModel dumpModel;

	/**
	 * required = false lets the context start without an ImporterModel bean, and the field then
	 * stays null. No method shown here reads it, so any new use must handle null.
	 */
	@Autowired(required = false)
	private ImporterModel importerModel;

	/**
	 * Optional like importerModel: null when no Turboveg2Model bean is defined.
	 */
	@Autowired(required = false)
	private Turboveg2Model turboveg2Model;

	/**
	 * Optional like importerModel: null when no Turboveg3Model bean is defined.
	 */
	@Autowired(required = false)
	private Turboveg3Model turboveg3Model;

	@Autowired
	private QuarasekModel quarasekModel;

	@Autowired
	private CommentModel commentModel;

	@Autowired
	private EmailCreator emailCreator;

	@Autowired
	private ArchiveModel archiveModel;

	private String lordarelExportDir;

	private String shoppingCartName;

	/**
	 * The public constants give callers one spelling of the format codes to compare against.
	 */
	public static final String FORMAT_TV2 = "tv2";
	public static final String FORMAT_TV3 = "tv3";
	/**
	 * Starts as FORMAT_TV2, and no method shown here assigns it.
	 */
	private String format = FORMAT_TV2;

	/**
	 * @see de.ixrolix.botanik.renbebex.model.OccurrenceModel#countOccurrences(de.ixrolix.botanik.renbebex.types.OccurrenceFilter)
	 */
	@Override
	public int countOccurrences(OccurrenceFilter occurrenceFilter)
	{
		return occurrenceModel.countOccurrences(occurrenceFilter);
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.TaxonModel#countTaxa(de.ixrolix.botanik.renbebex.types.TaxaFilter)
	 */
	@Override
	public int countTaxa(TaxaFilter filter)
	{
		return taxonModel.countTaxa(filter);
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.PersonModel#findAllActivePersons()
	 */
	@Override
	public List<Person> findAllActivePersons()
	{
		return personModel.findAllActivePersons();
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.PersonModel#findAllPersons()
	 */
	@Override
	public List<Person> findAllPersons()
	{
		return personModel.findAllPersons();
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.OccurrenceModel#findOccurrences(de.ixrolix.botanik.renbebex.types.OccurrenceFilter,
	 *      int, int,
	 *      de.ixrolix.botanik.renbebex.model.OccurrenceModel.SortField,
	 *      org.infinitenature.commons.pagination.SortOrder, java.util.Set,
	 *      java.util.Set,
	 *      de.ixrolix.botanik.renbebex.controller.RenbeBexContext,
	 *      de.ixrolix.botanik.renbebex.types.DataShareOption)
	 */
	@Override
	public List<Occurrence> findOccurrences(OccurrenceFilter occurrenceFilter,
			int startIndex, int count, OccurrenceModel.SortField sortField,
			SortOrder sortOrder, Set<Integer> occurrenceAttributeIds,
			Set<Integer> sampleAttributeIds, RenbeBexContext context,
			DataShareOption dataShareOption)
	{
		// startIndex and count go through unchanged. This layer does no clamping or paging
		// arithmetic.
		return occurrenceModel.findOccurrences(occurrenceFilter, startIndex,
				count, sortField, sortOrder, occurrenceAttributeIds,
				sampleAttributeIds, context, dataShareOption);
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.CartModel#collect(de.ixrolix.botanik.renbebex.types.ShoppingCartHeader)
	 */
	@Override
	public void collect(ShoppingCartHeader cart)
	{
		// Mutates or persists through CartModel only, and nothing is returned to confirm it.
		cartModel.collect(cart);
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.TaxonModel#findTaxa(de.ixrolix.botanik.renbebex.types.TaxaFilter,
	 *      int, int)
	 */
	@Override
	public List<Taxon> findTaxa(TaxaFilter filter, int startIndex, int count)
	{
		return taxonModel.findTaxa(filter, startIndex, count);
	}

	@Override
	public List<Taxon> findAvailableMaps(Set<Integer> surveyIds,
			RenbeBexContext context)
	{
		// The survey ids and context go through untouched, so an empty or null set means whatever
		// DistributionMapModel makes of it.
		return distributionMapModel.findAvailableMaps(surveyIds, context);
	}

	@Override
	public Page<Occurrence> getOccurrencePage(
			OccurrenceFilter occurrenceFilter, PageRequest pageRequest,
			RenbeBexContext context, DataShareOption dataShareOption)
	{
		// This page carries a total count, while getOccurrencePageNoCount takes a separate model
		// path with the same arguments. Keep the two in step when adding parameters.
		return occurrenceModel.getOccurrencePage(occurrenceFilter, pageRequest,
				context, dataShareOption);
	}

	@Override
	public Page<Occurrence> getOccurrencePageNoCount(
			OccurrenceFilter occurrenceFilter, PageRequest pageRequest,
			RenbeBexContext context, DataShareOption dataShareOption)
	{
		return occurrenceModel.getOccurrencePageNoCount(occurrenceFilter,
				pageRequest, context, dataShareOption);
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.PersonModel#loadPerson(int)
	 */
	@Override
	public Person loadPerson(int id)
	{
		return personModel.loadPerson(id);
	}

	@Override
	public Taxon loadPreferredTaxon(int taxonMeaningId)
	{
		return taxonModel.loadPreferredTaxon(taxonMeaningId);
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.SampleModel#loadSample(java.util.UUID,
	 *      de.ixrolix.botanik.renbebex.controller.RenbeBexContext,
	 *      de.ixrolix.botanik.renbebex.types.DataShareOption)
	 */
	@Override
	public Sample loadSample(UUID sampleUUID, RenbeBexContext context,
			DataShareOption dataShareOption)
	{
		// DataShareOption and context go to the model, which decides visibility. This layer adds
		// no filtering of its own.
		return sampleModel.loadSample(sampleUUID, context, dataShareOption);
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.TaxonModel#loadTaxon(int)
	 */
	@Override
	public Taxon loadTaxon(int id)
	{
		return taxonModel.loadTaxon(id);
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.PersonModel#findPerson(java.lang.String,
	 *      java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public List<Person> findPerson(String firstName, String lastName,
			String externalKey, String email)
	{
		return personModel.findPerson(firstName, lastName, externalKey, email);
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.PersonModel#saveOrUpdate(de.ixrolix.botanik.renbebex.types.Person)
	 */
	@Override
	public Person saveOrUpdate(Person person)
	{
		return personModel.saveOrUpdate(person);
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.SampleModel#saveOrUpdate(de.ixrolix.botanik.renbebex.types.Sample,
	 *      de.ixrolix.botanik.renbebex.controller.RenbeBexContext)
	 */
	@Override
	public long saveOrUpdate(Sample sample, RenbeBexContext context)
	{
		// Returns the long id from SampleModel, while the Person overload returns the Person from
		// PersonModel. Callers pick the overload by argument type.
		return sampleModel.saveOrUpdate(sample, context);
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.DistributionMapModel#findDistributionMapURLs(java.lang.String,
	 *      java.lang.String, int,
	 *      de.ixrolix.botanik.renbebex.controller.RenbeBexContext)
	 */
	@Override
	public List<DistributionMapURL> findDistributionMapURLs(String mapset,
			String taxon, int maxResults, RenbeBexContext context)
	{
		// maxResults goes to the model as given, with no limit applied here.
		return distributionMapModel.findDistributionMapURLs(mapset, taxon,
				maxResults, context);
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.DistributionMapModel#getMapSet(java.lang.String)
	 */
	@Override
	public MapSet getMapSet(String code)
	{
		return distributionMapModel.getMapSet(code);
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.TaxonModel#loadByExternalKey(java.lang.String,
	 *      int)
	 */
	@Override
	public Taxon loadByExternalKey(String externalKey, int taxonList)
	{
		return taxonModel.loadByExternalKey(externalKey, taxonList);
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.DistributionMapModel#getMapSets()
	 */
	@Override
	public List<MapSet> getMapSets()
	{
		return distributionMapModel.getMapSets();
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.PersonModel#loadByEmail(java.lang.String)
	 */
	@Override
	public Person loadByEmail(String email)
	{
		return personModel.loadByEmail(email);
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.PersonModel#delete(de.ixrolix.botanik.renbebex.types.Person)
	 */
	@Override
	public void delete(Person person)
	{
		// The delete goes straight to PersonModel, with no notification or cart cleanup in this
		// layer.
		personModel.delete(person);
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.DistributionMapModel#getSpeciesList(de.ixrolix.botanik.renbebex.types.Position)
	 */
	@Override
	public List<SpeciesListEntry> getSpeciesList(Position position)
	{
		return distributionMapModel.getSpeciesList(position);
	}

	/**
	 * @param occurrenceModel
	 *            the occurrenceModel to set
	 */
	public void setOccurrenceModel(OccurrenceModel occurrenceModel)
	{
		// The setters let tests or XML configuration swap a model without field injection. A call
		// after injection replaces the autowired bean for every later delegation. Only these five
		// models have setters; the rest can be set only by injection.
		this.occurrenceModel = occurrenceModel;
	}

	/**
	 * @param sampleModel
	 *            the sampleModel to set
	 */
	public void setSampleModel(SampleModel sampleModel)
	{
		this.sampleModel = sampleModel;
	}

	/**
	 * @param personModel
	 *            the personModel to set
	 */
	public void setPersonModel(PersonModel personModel)
	{
		this.personModel = personModel;
	}

	/**
	 * @param taxonModel
	 *            the taxonModel to set
	 */
	public void setTaxonModel(TaxonModel taxonModel)
	{
		this.taxonModel = taxonModel;
	}

	/**
	 * @param distributionMapModel
	 *            the distributionMapModel to set
	 */
	public void setDistributionMapModel(
			DistributionMapModel distributionMapModel)
	{
		this.distributionMapModel = distributionMapModel;
	}
}
