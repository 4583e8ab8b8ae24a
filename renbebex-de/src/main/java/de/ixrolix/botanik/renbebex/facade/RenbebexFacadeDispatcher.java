/*
 * Serves each RenbebexFacade call by building a join point from a static part and running the call
 * body inside a timing wrapper. The static parts are made once in the static block, and the
 * wrapper logs to the FacadePerformance logger. Most bodies call one model. A few combine steps:
 * the block list joins a resource bundle with an admin check over survey ancestors, uploads are
 * gated on a group and routed by the format field, publish also writes export files, and the
 * preview sample adds its occurrences through the timed findOccurrences. Instance state consists
 * of the injected models plus values set through setters, such as format.
 */
package de.ixrolix.botanik.renbebex.facade;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.error.RenbebexError;
import de.ixrolix.botanik.renbebex.error.RenbebexException;
import de.ixrolix.botanik.renbebex.export.ExportCreator;
import de.ixrolix.botanik.renbebex.model.ArchiveModel;
import de.ixrolix.botanik.renbebex.model.CartModel;
import de.ixrolix.botanik.renbebex.model.CommentModel;
import de.ixrolix.botanik.renbebex.model.DistributionMapModel;
import de.ixrolix.botanik.renbebex.model.DumpModel;
import de.ixrolix.botanik.renbebex.model.ImporterModel;
import de.ixrolix.botanik.renbebex.model.OccurrenceModel;
import de.ixrolix.botanik.renbebex.model.PersonModel;
import de.ixrolix.botanik.renbebex.model.PublicationModel;
import de.ixrolix.botanik.renbebex.model.LocationModel;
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
import de.ixrolix.botanik.renbebex.types.Clearing;
import de.ixrolix.botanik.renbebex.types.ClearingHeader;
import de.ixrolix.botanik.renbebex.types.ClearingHeaderList;
import de.ixrolix.botanik.renbebex.types.Comment;
import de.ixrolix.botanik.renbebex.types.CommentedType;
import de.ixrolix.botanik.renbebex.types.DataOwnerShoppingCart;
import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.EmailMessage;
import de.ixrolix.botanik.renbebex.types.LoadSamplesResponse;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.OccurrenceAttribute;
import de.ixrolix.botanik.renbebex.types.OccurrenceFilter;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Position;
import de.ixrolix.botanik.renbebex.types.Publication;
import de.ixrolix.botanik.renbebex.types.Range;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.SelectionCriterion;
import de.ixrolix.botanik.renbebex.types.ShoppingCart;
import de.ixrolix.botanik.renbebex.types.ShoppingCartHeader;
import de.ixrolix.botanik.renbebex.types.SpeciesListEntry;
import de.ixrolix.botanik.renbebex.types.Survey;
import de.ixrolix.botanik.renbebex.types.SurveyDump;
import de.ixrolix.botanik.renbebex.types.SurveyHeader;
import de.ixrolix.botanik.renbebex.types.SurveyPublication;
import de.ixrolix.botanik.renbebex.types.SurveyStatistic;
import de.ixrolix.botanik.renbebex.types.TaxaFilter;
import de.ixrolix.botanik.renbebex.types.Taxon;
import de.ixrolix.botanik.renbebex.types.User;
import de.ixrolix.botanik.renbebex.types.UserGroup;
import de.ixrolix.botanik.renbebex.types.UserInfo;
import de.ixrolix.botanik.renbebex.types.XmlDump;
import de.ixrolix.botanik.renbebex.types.distmap.DistributionMapURL;
import de.ixrolix.botanik.renbebex.types.distmap.MapSet;
import de.ixrolix.botanik.renbebex.types.importer.ImportJob;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.StopWatch;
import org.apache.log4j.Logger;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.infinitenature.commons.pagination.OffsetRequest;
import org.infinitenature.commons.pagination.Page;
import org.infinitenature.commons.pagination.PageRequest;
import org.infinitenature.commons.pagination.SortOrder;
import org.infinitenature.commons.pagination.impl.OffsetRequestImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.torvovan.aspect.performance.FacadePerformance;

/**
 * Implements RenbebexFacade by forwarding each call unchanged to one Spring-injected model. No
 * argument is checked here, so null, empty and out-of-range handling, access rules and exceptions
 * are whatever the target model does.
 * <p>
 * Last link of the facade chain. Each public method wraps its arguments in a join point and runs
 * the call through the FacadePerformance advice, which receives the same point as a
 * ProceedingJoinPoint so that it can run the method body.
 * <p>
 * Each public facade method builds a join point and runs its body through the
 * around advice of the {@link FacadePerformance} aspect.
 * <p>
 * Implements the facade by handing each call to one of the models below. Each call runs
 * inside a wrapper that times it and writes one info log line per call that returns normally.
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

	/**
	 * Backs taxon counts, lookups, synonyms, children, trunks and the used-taxa lists. The
	 * used-taxa lists receive only the context's survey ids.
	 */
	@Autowired
	@Qualifier("taxonModel")
	private TaxonModel taxonModel;

	/**
	 * Backs the available-maps list, map URLs, map sets and species lists for a position.
	 */
	@Autowired
	@Qualifier("distributionMapModel")
	private DistributionMapModel distributionMapModel;

	/**
	 * Besides the plain survey calls, it supplies the full survey list that findParentSurveyIds
	 * walks. The admin check in the block list therefore depends on it as well.
	 */
	@Autowired
	@Qualifier("surveyModel")
	private SurveyModel surveyModel;

	@Autowired
	@Qualifier("publicationModel")
	private PublicationModel publicationModel;

	/**
	 * Backs single and bulk survey statistics and the samples-per-precision ranges. The bulk call
	 * receives only the ids taken from the headers.
	 */
	@Autowired
	@Qualifier("statisticsModel")
	private StatisticsModel statisticsModel;

	/**
	 * Autowired by type with no qualifier, so startup fails if the context holds no bean of this
	 * type or more than one.
	 */
	@Autowired
	private NotificationService notificationService;

	/**
	 * Serves every shopping cart, clearing and cart-sample call. publish calls it before the
	 * export creator.
	 */
	@Autowired
	private CartModel cartModel;

	@Autowired
	private UserGroupModel userGroupModel;

	/**
	 * Used only to create new users.
	 */
	@Autowired
	private UserService userService;

	/**
	 * Gives survey dumps directly and cart snapshots, which map converts to SurveyDump before they
	 * are returned.
	 */
	@Autowired
	private DumpModel dumpModel;

	/**
	 * required = false lets the context start without an ImporterModel bean, and the field then
	 * stays null. The import job methods refuse with a RenbebexException then.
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

	/**
	 * Resolves position codes and lists the known location codes.
	 */
	@Autowired
	private LocationModel locationModel;

	@Autowired
	private CommentModel commentModel;

	@Autowired
	private EmailCreator emailCreator;

	@Autowired
	private ArchiveModel archiveModel;

	/**
	 * Writes a cart's export files. It is called only after cartModel.publish has returned.
	 */
	@Autowired
	private ExportCreator exportCreator;

	private String lordarelExportDir;

	private String shoppingCartName;

	/**
	 * The public constants give callers one spelling of the format codes to compare against.
	 */
	public static final String FORMAT_TV2 = "tv2";
	/**
	 * Only an exact, case-sensitive match of format against this value sends uploads and file
	 * loads to the tv3 model. Every other value, null included, goes to tv2.
	 */
	public static final String FORMAT_TV3 = "tv3";
	/**
	 * Starts as FORMAT_TV2; setFormat replaces it.
	 */
	private String format = FORMAT_TV2;

	/**
	 * @see de.ixrolix.botanik.renbebex.model.OccurrenceModel#countOccurrences(de.ixrolix.botanik.renbebex.types.OccurrenceFilter)
	 */
	@Override
	public int countOccurrences(OccurrenceFilter occurrenceFilter)
	{
		// advise returns Object, so the (int) cast unboxes the Integer that the lambda produced
		// from the model's count. A null count would throw NullPointerException here.
		return (int) advise(() -> occurrenceModel.countOccurrences(occurrenceFilter), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_0, this, this, occurrenceFilter));
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.TaxonModel#countTaxa(de.ixrolix.botanik.renbebex.types.TaxaFilter)
	 */
	@Override
	public int countTaxa(TaxaFilter filter)
	{
		// The lambda captures the filter itself and never reads the join point. The join point's
		// arguments only describe the call to the aspect, with this dispatcher in both the this
		// and target slots.
		return (int) advise(() -> taxonModel.countTaxa(filter), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_1, this, this, filter));
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.PersonModel#findAllActivePersons()
	 */
	@Override
	public List<Person> findAllActivePersons()
	{
		// No arguments, so makeJP takes only the static part, this and target.
		return (List<Person>) advise(() -> personModel.findAllActivePersons(), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_2, this, this));
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.PersonModel#findAllPersons()
	 */
	@Override
	public List<Person> findAllPersons()
	{
		// The cast is unchecked: whatever list object the model returns reaches the caller
		// uncopied.
		return (List<Person>) advise(() -> personModel.findAllPersons(), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_3, this, this));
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
		return (List<Occurrence>) advise(() -> occurrenceModel.findOccurrences(occurrenceFilter, startIndex,
				count, sortField, sortOrder, occurrenceAttributeIds,
				sampleAttributeIds, context, dataShareOption), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_4, this, this, new Object[] { occurrenceFilter,
				startIndex, count, sortField, sortOrder, occurrenceAttributeIds, sampleAttributeIds, context,
				dataShareOption }));
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.CartModel#collect(de.ixrolix.botanik.renbebex.types.ShoppingCartHeader)
	 */
	@Override
	public void collect(ShoppingCartHeader cart)
	{
		// Mutates or persists through CartModel only, and nothing is returned to confirm it.
		advise(() -> {
			cartModel.collect(cart);
			return null;
		}, FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_5, this, this, cart));
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.TaxonModel#findTaxa(de.ixrolix.botanik.renbebex.types.TaxaFilter,
	 *      int, int)
	 */
	@Override
	public List<Taxon> findTaxa(TaxaFilter filter, int startIndex, int count)
	{
		// Three arguments go in an Object[] in the same order as the types given for static part
		// 6. A different order would mislabel them in the join point but not change the model
		// call.
		return (List<Taxon>) advise(() -> taxonModel.findTaxa(filter, startIndex, count), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_6, this, this, new Object[] { filter, startIndex, count }));
	}

	@Override
	public List<Taxon> findAvailableMaps(Set<Integer> surveyIds,
			RenbeBexContext context)
	{
		// The survey ids and context go through untouched, so an empty or null set means whatever
		// DistributionMapModel makes of it.
		return (List<Taxon>) advise(() -> distributionMapModel.findAvailableMaps(surveyIds, context), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_7, this, this, surveyIds, context));
	}

	@Override
	public Page<Occurrence> getOccurrencePage(
			OccurrenceFilter occurrenceFilter, PageRequest pageRequest,
			RenbeBexContext context, DataShareOption dataShareOption)
	{
		// This page carries a total count, while getOccurrencePageNoCount takes a separate model
		// path with the same arguments. Keep the two in step when adding parameters.
		return (Page<Occurrence>) advise(() -> occurrenceModel.getOccurrencePage(occurrenceFilter, pageRequest,
				context, dataShareOption), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_8, this, this,
				new Object[] { occurrenceFilter, pageRequest, context, dataShareOption }));
	}

	/**
	 * Has its own static part, 9, so its timing line carries this signature and not that of
	 * getOccurrencePage.
	 */
	@Override
	public Page<Occurrence> getOccurrencePageNoCount(
			OccurrenceFilter occurrenceFilter, PageRequest pageRequest,
			RenbeBexContext context, DataShareOption dataShareOption)
	{
		return (Page<Occurrence>) advise(() -> occurrenceModel.getOccurrencePageNoCount(occurrenceFilter,
				pageRequest, context, dataShareOption), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_9, this, this,
				new Object[] { occurrenceFilter, pageRequest, context, dataShareOption }));
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.PersonModel#loadPerson(int)
	 */
	@Override
	public Person loadPerson(int id)
	{
		// The id is boxed for the join point only; the lambda hands the primitive to the model.
		return (Person) advise(() -> personModel.loadPerson(id), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_10, this, this, Conversions.intObject(id)));
	}

	@Override
	public Taxon loadPreferredTaxon(int taxonMeaningId)
	{
		return (Taxon) advise(() -> taxonModel.loadPreferredTaxon(taxonMeaningId), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_11, this, this, Conversions.intObject(taxonMeaningId)));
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
		return (Sample) advise(() -> sampleModel.loadSample(sampleUUID, context, dataShareOption), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_12, this, this, new Object[] { sampleUUID, context, dataShareOption }));
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.TaxonModel#loadTaxon(int)
	 */
	@Override
	public Taxon loadTaxon(int id)
	{
		return (Taxon) advise(() -> taxonModel.loadTaxon(id), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_13, this, this, Conversions.intObject(id)));
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.PersonModel#findPerson(java.lang.String,
	 *      java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public List<Person> findPerson(String firstName, String lastName,
			String externalKey, String email)
	{
		// Four strings travel in parameter order. Swapping two in the array would change only what
		// the aspect sees, not what personModel receives.
		return (List<Person>) advise(() -> personModel.findPerson(firstName, lastName, externalKey, email), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_14, this, this, new Object[] { firstName, lastName, externalKey, email }));
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.PersonModel#saveOrUpdate(de.ixrolix.botanik.renbebex.types.Person)
	 */
	@Override
	public Person saveOrUpdate(Person person)
	{
		return (Person) advise(() -> personModel.saveOrUpdate(person), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_15, this, this, person));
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
		return (long) advise(() -> sampleModel.saveOrUpdate(sample, context), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_16, this, this, sample, context));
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
		return (List<DistributionMapURL>) advise(() -> distributionMapModel.findDistributionMapURLs(mapset, taxon,
				maxResults, context), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_17, this, this,
				new Object[] { mapset, taxon, maxResults, context }));
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.DistributionMapModel#getMapSet(java.lang.String)
	 */
	@Override
	public MapSet getMapSet(String code)
	{
		return (MapSet) advise(() -> distributionMapModel.getMapSet(code), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_18, this, this, code));
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.TaxonModel#loadByExternalKey(java.lang.String,
	 *      int)
	 */
	@Override
	public Taxon loadByExternalKey(String externalKey, int taxonList)
	{
		// A String and a boxed int fit the two-argument makeJP overload, so no array is needed.
		return (Taxon) advise(() -> taxonModel.loadByExternalKey(externalKey, taxonList), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_19, this, this, externalKey, Conversions.intObject(taxonList)));
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.DistributionMapModel#getMapSets()
	 */
	@Override
	public List<MapSet> getMapSets()
	{
		return (List<MapSet>) advise(() -> distributionMapModel.getMapSets(), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_20, this, this));
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.PersonModel#loadByEmail(java.lang.String)
	 */
	@Override
	public Person loadByEmail(String email)
	{
		return (Person) advise(() -> personModel.loadByEmail(email), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_21, this, this, email));
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.PersonModel#delete(de.ixrolix.botanik.renbebex.types.Person)
	 */
	@Override
	public void delete(Person person)
	{
		// The delete goes straight to PersonModel, with no notification or cart cleanup in this
		// layer.
		advise(() -> {
			personModel.delete(person);
			return null;
		}, FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_22, this, this, person));
	}

	/**
	 * @see de.ixrolix.botanik.renbebex.model.DistributionMapModel#getSpeciesList(de.ixrolix.botanik.renbebex.types.Position)
	 */
	@Override
	public List<SpeciesListEntry> getSpeciesList(Position position)
	{
		return (List<SpeciesListEntry>) advise(() -> distributionMapModel.getSpeciesList(position), FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) Factory.makeJP(ajc$tjp_23, this, this, position));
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

	// Join point descriptors for the performance aspect
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;
	private static JoinPoint.StaticPart ajc$tjp_2;
	private static JoinPoint.StaticPart ajc$tjp_3;
	private static JoinPoint.StaticPart ajc$tjp_4;
	private static JoinPoint.StaticPart ajc$tjp_5;
	private static JoinPoint.StaticPart ajc$tjp_6;
	private static JoinPoint.StaticPart ajc$tjp_7;
	private static JoinPoint.StaticPart ajc$tjp_8;
	private static JoinPoint.StaticPart ajc$tjp_9;
	private static JoinPoint.StaticPart ajc$tjp_10;
	private static JoinPoint.StaticPart ajc$tjp_11;
	private static JoinPoint.StaticPart ajc$tjp_12;
	private static JoinPoint.StaticPart ajc$tjp_13;
	private static JoinPoint.StaticPart ajc$tjp_14;
	private static JoinPoint.StaticPart ajc$tjp_15;
	private static JoinPoint.StaticPart ajc$tjp_16;
	private static JoinPoint.StaticPart ajc$tjp_17;
	private static JoinPoint.StaticPart ajc$tjp_18;
	private static JoinPoint.StaticPart ajc$tjp_19;
	private static JoinPoint.StaticPart ajc$tjp_20;
	private static JoinPoint.StaticPart ajc$tjp_21;
	private static JoinPoint.StaticPart ajc$tjp_22;
	private static JoinPoint.StaticPart ajc$tjp_23;
	/**
	 * Static parts 24 and up belong to methods that call a named advice method instead of calling
	 * advise directly.
	 */
	private static JoinPoint.StaticPart ajc$tjp_24;
	private static JoinPoint.StaticPart ajc$tjp_25;
	private static JoinPoint.StaticPart ajc$tjp_26;
	private static JoinPoint.StaticPart ajc$tjp_27;
	private static JoinPoint.StaticPart ajc$tjp_28;
	private static JoinPoint.StaticPart ajc$tjp_29;
	private static JoinPoint.StaticPart ajc$tjp_30;
	private static JoinPoint.StaticPart ajc$tjp_31;
	private static JoinPoint.StaticPart ajc$tjp_32;
	private static JoinPoint.StaticPart ajc$tjp_33;
	private static JoinPoint.StaticPart ajc$tjp_34;
	private static JoinPoint.StaticPart ajc$tjp_35;
	private static JoinPoint.StaticPart ajc$tjp_36;
	private static JoinPoint.StaticPart ajc$tjp_37;
	private static JoinPoint.StaticPart ajc$tjp_38;
	private static JoinPoint.StaticPart ajc$tjp_39;
	private static JoinPoint.StaticPart ajc$tjp_40;
	private static JoinPoint.StaticPart ajc$tjp_41;
	private static JoinPoint.StaticPart ajc$tjp_42;
	private static JoinPoint.StaticPart ajc$tjp_43;
	private static JoinPoint.StaticPart ajc$tjp_44;
	private static JoinPoint.StaticPart ajc$tjp_45;
	private static JoinPoint.StaticPart ajc$tjp_46;
	private static JoinPoint.StaticPart ajc$tjp_47;
	private static JoinPoint.StaticPart ajc$tjp_48;
	private static JoinPoint.StaticPart ajc$tjp_49;
	private static JoinPoint.StaticPart ajc$tjp_50;
	private static JoinPoint.StaticPart ajc$tjp_51;
	private static JoinPoint.StaticPart ajc$tjp_52;
	private static JoinPoint.StaticPart ajc$tjp_53;
	private static JoinPoint.StaticPart ajc$tjp_54;
	private static JoinPoint.StaticPart ajc$tjp_55;
	private static JoinPoint.StaticPart ajc$tjp_56;
	private static JoinPoint.StaticPart ajc$tjp_57;

	@Override
	public Survey loadSurvey(int id, DataShareOption dataShareOption)
	{
		// Join point arguments are Objects, so primitives are boxed here. The order of the
		// arguments follows the parameter list.
		JoinPoint point = Factory.makeJP(ajc$tjp_24, this, this, Conversions.intObject(id), dataShareOption);
		// The named advice method hands the body to advise. The JoinPoint and ProceedingJoinPoint
		// arguments are the same object, passed twice under two types.
		return (Survey) loadSurvey_aroundBody49$advice(this, id, dataShareOption, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public Survey saveOrUpdate(Survey survey)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_25, this, this, survey);
		return (Survey) saveOrUpdate_aroundBody51$advice(this, survey, point, FacadePerformance.aspectOf(),
		        (ProceedingJoinPoint) point);
	}

	@Override
	public List<Publication> findPublications()
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_26, this, this);
		// The raw (List) cast drops the element type; the value is the model's list unchanged.
		return (List) findPublications_aroundBody53$advice(this, point, FacadePerformance.aspectOf(),
		        (ProceedingJoinPoint) point);
	}

	/**
	 * This end of the chain ignores the given facade and never forwards a call.
	 */
	@Override
	public void setNext(RenbebexFacade next)
	{
		// Do nothing, this is the end of the chain
	}

	/**
	 * Replaces the injected survey model for all later calls, including the parent lookup behind
	 * isAdmin and the block list.
	 */
	public void setSurveyModel(SurveyModel model)
	{
		this.surveyModel = model;
	}

	public void setPublicationModel(PublicationModel model)
	{
		this.publicationModel = model;
	}

	@Override
	public void delete(Occurrence occurrence)
	{
		// Runs through the written-out occurrence-delete advice rather than advise, but it times
		// and logs the same way.
		JoinPoint point = Factory.makeJP(ajc$tjp_27, this, this, occurrence);
		delete_aroundBody55$advice(this, occurrence, point, FacadePerformance.aspectOf(),
		        (ProceedingJoinPoint) point);
	}

	@Override
	public void delete(Sample sample)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_28, this, this, sample);
		delete_aroundBody57$advice(this, sample, point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public Set<Taxon> findSynonyms(int taxonMeaningId)
	{
		// The meaning id is boxed for the join point; the body receives the primitive.
		JoinPoint point = Factory.makeJP(ajc$tjp_29, this, this,
		        Conversions.intObject(taxonMeaningId));
		return (Set) findSynonyms_aroundBody59$advice(this, taxonMeaningId, point, FacadePerformance.aspectOf(),
		        (ProceedingJoinPoint) point);
	}

	@Override
	public List<Taxon> findTaxonChildren(int id, boolean onlyDirectChildren, boolean allowSynonyms)
	{
		// Calls with more than two arguments pass them as one array. Its slots must keep the
		// parameter order, because the advice reads the arguments by position.
		JoinPoint point = Factory.makeJP(ajc$tjp_30, this, this,
		        new Object[] {Conversions.intObject(id), Conversions.booleanObject(onlyDirectChildren),
		        Conversions.booleanObject(allowSynonyms)});
		return (List) findTaxonChildren_aroundBody61$advice(this, id, onlyDirectChildren, allowSynonyms, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public List<Taxon> findTaxonTrunk(int taxonMeaningId)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_31, this, this,
		        Conversions.intObject(taxonMeaningId));
		return (List) findTaxonTrunk_aroundBody63$advice(this, taxonMeaningId, point, FacadePerformance.aspectOf(),
		        (ProceedingJoinPoint) point);
	}

	@Override
	public Set<Integer> findParentSurveyIds(final Set<Integer> surveyIds)
	{
		// isAdmin calls this public method, so every admin check writes its own timing line before
		// the outer call's line.
		JoinPoint point = Factory.makeJP(ajc$tjp_32, this, this, surveyIds);
		return (Set) findParentSurveyIds_aroundBody65$advice(this, surveyIds, point, FacadePerformance.aspectOf(),
		        (ProceedingJoinPoint) point);
	}

	/**
	 * 
	 * @param surveyId
	 *            - the child survey id.
	 * @param allSurveys
	 *            - all surveys of the system.
	 * @param allSurveyIds
	 *            - a set of surveyIds, where the parent should be added to.
	 */
	private void addParent(int surveyId, List<Survey> allSurveys, Set<Integer> allSurveyIds)
	{
		// Follows the parent links upward, adding every ancestor id. For surveys 3 -> 2 -> 1,
		// where 1 has parent 0, addParent(3, ...) adds 2 and then 1.
		for (Survey survey : allSurveys)
		{
			// A parent id of 0 or less marks a root, so the climb stops there. If several surveys
			// share the id, only the first one in the list is used, because of the break.
			if (survey.getId() == surveyId && survey.getParentId() > 0)
			{
				allSurveyIds.add(survey.getParentId());
				// Recursion goes one level per ancestor, and each level scans the whole survey
				// list again. A chain of three ancestors means three more passes over allSurveys.
				addParent(survey.getParentId(), allSurveys, allSurveyIds);
				break;
			}
		}
	}

	@Override
	public Set<Integer> calculateBlockedTaxonMeaningIds(Set<Integer> surveyIds, RenbeBexContext context)
	{
		// The body reads the bundle and calls isAdmin once per survey id. Each of those calls
		// loads all surveys through findParentSurveyIds.
		JoinPoint point = Factory.makeJP(ajc$tjp_33, this, this, surveyIds, context);
		return (Set) calculateBlockedTaxonMeaningIds_aroundBody67$advice(this, surveyIds, context, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * Returns true if the given context has _admin groups for the given survey
	 * or one of its parents.
	 * 
	 * @param context
	 *            - the context.
	 * @param surveyId
	 *            - the surveyId.
	 * @return whether the context administers the survey
	 */
	private boolean isAdmin(RenbeBexContext context, int surveyId)
	{
		// Collects the survey and all of its ancestors. An admin group for any of them grants
		// admin rights on this survey.
		Set<Integer> searchSurveyIds = new HashSet<>();
		searchSurveyIds.add(surveyId);
		// The result of findParentSurveyIds replaces the local set. This call also runs through
		// the performance advice.
		searchSurveyIds = findParentSurveyIds(searchSurveyIds);
		// Added again after the lookup because the returned set is not assumed to contain the
		// survey itself. Without this, a group for the survey itself would be missed.
		searchSurveyIds.add(surveyId);
		for (UserGroup userGroup : context.getUserGroups())
		{
			for (Integer id : searchSurveyIds)
			{
				// Exact, case-sensitive match. For survey 7 with parent 3, a group named "7_admin"
				// or "3_admin" returns true. A context with no groups returns false.
				if (userGroup.getName().equals(id + "_admin"))
					return true;
			}
		}
		// Reached when no group name equals "<id>_admin" for the survey or any of its ancestors.
		return false;
	}

	/**
	 * Turns a comma-separated list such as "4,12,5" into [4, 12, 5], keeping order and duplicates.
	 */
	private Collection<? extends Integer> splitAndConvert(String string)
	{
		final List<Integer> ints = new ArrayList<>();
		// split drops trailing empty parts, so "4,12," gives [4, 12] and parses; a leading comma
		// still yields an empty part.
		for (String part : string.split(","))
		{
			// Parts are parsed as they stand. A space, as in "4, 12", or an empty part, as in
			// "4,,5" or an empty input, throws NumberFormatException.
			ints.add(Integer.valueOf(part));
		}
		return ints;
	}

	@Override
	public Collection<Integer> findChildSurveyIds(int surveyId)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_34, this, this,
		        Conversions.intObject(surveyId));
		return (Collection) findChildSurveyIds_aroundBody69$advice(this, surveyId, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public void delete(Survey survey, RenbeBexContext context)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_35, this, this, survey, context);
		delete_aroundBody71$advice(this, survey, context, point, FacadePerformance.aspectOf(),
		        (ProceedingJoinPoint) point);
	}

	@Override
	public List<Sample> findSamples(int surveyId, int startIndex, int count, SampleModel.SortField sortField,
	        SortOrder sortOrder, RenbeBexContext context, DataShareOption dataShareOption)
	{
		// All seven arguments are exposed to the advice in parameter order, including the paging
		// start index and count.
		JoinPoint point = Factory.makeJP(ajc$tjp_36, this, this,
		        new Object[] {Conversions.intObject(surveyId), Conversions.intObject(startIndex),
		        Conversions.intObject(count), sortField, sortOrder, context, dataShareOption});
		return (List) findSamples_aroundBody73$advice(this, surveyId, startIndex, count, sortField, sortOrder,
		        context, dataShareOption, point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public List<Taxon> findUsedPrefferedTaxa(RenbeBexContext context)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_37, this, this, context);
		return (List) findUsedPrefferedTaxa_aroundBody75$advice(this, context, point, FacadePerformance.aspectOf(),
		        (ProceedingJoinPoint) point);
	}

	@Override
	public List<Taxon> findUsedTaxa(RenbeBexContext context)
	{
		// The body reads context.getSurveyIds(), so a null context throws NullPointerException
		// inside the timed call and no timing line is written.
		JoinPoint point = Factory.makeJP(ajc$tjp_38, this, this, context);
		return (List) findUsedTaxa_aroundBody77$advice(this, context, point, FacadePerformance.aspectOf(),
		        (ProceedingJoinPoint) point);
	}

	@Override
	public List<SurveyHeader> findAllSurveyHeaders(RenbeBexContext context)
	{
		// The body restricts the search to context.getSurveyIds() and uses one fixed request, so
		// the caller gets no paging control here.
		JoinPoint point = Factory.makeJP(ajc$tjp_39, this, this, context);
		return (List) findAllSurveyHeaders_aroundBody79$advice(this, context, point, FacadePerformance.aspectOf(),
		        (ProceedingJoinPoint) point);
	}

	@Override
	public List<Survey> findSurveyHeadersAndPublications(RenbeBexContext context, int parentSurveyId)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_40, this, this, context, Conversions.intObject(parentSurveyId));
		return (List) findSurveyHeadersAndPublications_aroundBody81$advice(this, context, parentSurveyId, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public SurveyStatistic loadSurveyStatistic(int surveyId)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_41, this, this,
		        Conversions.intObject(surveyId));
		return (SurveyStatistic) loadSurveyStatistic_aroundBody83$advice(this, surveyId, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	public void setStatisticsModel(StatisticsModel statisticsModel)
	{
		this.statisticsModel = statisticsModel;
	}

	@Override
	public String getSampleAttribute(int id, int attributeId)
	{
		// Two boxed ints fit the two-argument makeJP overload.
		JoinPoint point = Factory.makeJP(ajc$tjp_42, this, this, Conversions.intObject(id),
		        Conversions.intObject(attributeId));
		return (String) getSampleAttribute_aroundBody85$advice(this, id, attributeId, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public Set<UUID> findSampleUUIDsBySurveyId(int surveyId)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_43, this, this,
		        Conversions.intObject(surveyId));
		return (Set) findSampleUUIDsBySurveyId_aroundBody87$advice(this, surveyId, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public ShoppingCart loadShoppingCart(UUID shoppingCartUUID, RenbeBexContext context, DataShareOption dataShareOption)
	{
		// Three parameters, so they go in an Object[], as with the other three-parameter methods.
		JoinPoint point = Factory.makeJP(ajc$tjp_44, this, this,
		        new Object[] {shoppingCartUUID, context, dataShareOption});
		return (ShoppingCart) loadShoppingCart_aroundBody89$advice(this, shoppingCartUUID, context, dataShareOption,
		        point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	public void setCartModel(CartModel cartModel)
	{
		// Replaces the cart model for every later cart, clearing and cart-sample call.
		this.cartModel = cartModel;
	}

	@Override
	public void delete(ShoppingCart shoppingCart, RenbeBexContext context)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_45, this, this, shoppingCart, context);
		delete_aroundBody91$advice(this, shoppingCart, context, point, FacadePerformance.aspectOf(),
		        (ProceedingJoinPoint) point);
	}

	@Override
	public void publish(ShoppingCart shoppingCart, RenbeBexContext context)
	{
		// Publishing is one timed call containing two steps: the cart model publish, then the
		// export files.
		JoinPoint point = Factory.makeJP(ajc$tjp_46, this, this, shoppingCart, context);
		publish_aroundBody93$advice(this, shoppingCart, context, point, FacadePerformance.aspectOf(),
		        (ProceedingJoinPoint) point);
	}

	@Override
	public ShoppingCart requestData(ShoppingCartHeader shoppingCart, RenbeBexContext context, boolean retrieveSamples)
	{
		// The flag is boxed with booleanObject for the join point; the lambda captures the
		// primitive.
		JoinPoint point = Factory.makeJP(ajc$tjp_47, this, this,
		        new Object[] {shoppingCart, context, Conversions.booleanObject(retrieveSamples)});
		return (ShoppingCart) requestData_aroundBody95$advice(this, shoppingCart, context, retrieveSamples, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public List<Position> findPositions(List<String> codes)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_48, this, this, codes);
		return (List) findPositions_aroundBody97$advice(this, codes, point, FacadePerformance.aspectOf(),
		        (ProceedingJoinPoint) point);
	}

	@Override
	public Clearing updateClearing(Clearing clearing, ClearingHeader.Status status, RenbeBexContext context)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_49, this, this, new Object[] {clearing, status, context});
		return (Clearing) updateClearing_aroundBody99$advice(this, clearing, status, context, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public ClearingHeaderList updateClearingHeaders(ClearingHeaderList clearings, ClearingHeader.Status status,
	        RenbeBexContext context)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_50, this, this, new Object[] {clearings, status, context});
		return (ClearingHeaderList) updateClearingHeaders_aroundBody101$advice(this, clearings, status, context,
		        point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public boolean hasSamples(Survey survey)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_51, this, this, survey);
		// The advice returns an Object, which is unboxed here to the declared primitive result.
		return Conversions.booleanValue(hasSamples_aroundBody103$advice(this, survey, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point));
	}

	@Override
	public boolean isSampleExisting(UUID sampleUUID)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_52, this, this, sampleUUID);
		return Conversions.booleanValue(isSampleExisting_aroundBody105$advice(this, sampleUUID, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point));
	}

	@Override
	public boolean isSampleExisting(UUID sampleUUID, Survey survey)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_53, this, this, sampleUUID, survey);
		return Conversions.booleanValue(isSampleExisting_aroundBody107$advice(this, sampleUUID, survey, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point));
	}

	@Override
	public boolean sampleSurveyBelongsToPerson(UUID uuid, Person person)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_54, this, this, uuid, person);
		return Conversions.booleanValue(sampleSurveyBelongsToPerson_aroundBody109$advice(this, uuid, person, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point));
	}

	@Override
	public int loadSampleId(UUID uuid, RenbeBexContext context)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_55, this, this, uuid, context);
		// The advice result is unboxed to the int sample id.
		return Conversions.intValue(loadSampleId_aroundBody111$advice(this, uuid, context, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point));
	}

	@Override
	public UserInfo createNewUser(String firstName, String lastName, String email,
	        String street, String zip, String city, String phone, String mobile,
	        String organization)
	{
		// All nine user fields are passed to the advice in parameter order.
		JoinPoint point = Factory.makeJP(ajc$tjp_56, this, this,
		        new Object[] {firstName, lastName, email, street, zip, city, phone, mobile, organization});
		return (UserInfo) createNewUser_aroundBody113$advice(this, firstName, lastName, email, street, zip, city,
		        phone, mobile, organization, point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public List<SurveyStatistic> findAllSurveyStatistics(RenbeBexContext context, List<SurveyHeader> surveys)
	{
		// The body passes on only the header ids, gathered in list order by getIds.
		JoinPoint point = Factory.makeJP(ajc$tjp_57, this, this, context, surveys);
		return (List) findAllSurveyStatistics_aroundBody115$advice(this, context, surveys, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * Each static part belongs to exactly one facade method below, numbered 58 through 87 in the
	 * order the methods appear. Reusing one for another method would report the wrong signature to
	 * the aspect.
	 */
	private static JoinPoint.StaticPart ajc$tjp_58;
	private static JoinPoint.StaticPart ajc$tjp_59;
	private static JoinPoint.StaticPart ajc$tjp_60;
	private static JoinPoint.StaticPart ajc$tjp_61;
	private static JoinPoint.StaticPart ajc$tjp_62;
	private static JoinPoint.StaticPart ajc$tjp_63;
	private static JoinPoint.StaticPart ajc$tjp_64;
	private static JoinPoint.StaticPart ajc$tjp_65;
	private static JoinPoint.StaticPart ajc$tjp_66;
	private static JoinPoint.StaticPart ajc$tjp_67;
	private static JoinPoint.StaticPart ajc$tjp_68;
	private static JoinPoint.StaticPart ajc$tjp_69;
	private static JoinPoint.StaticPart ajc$tjp_70;
	private static JoinPoint.StaticPart ajc$tjp_71;
	private static JoinPoint.StaticPart ajc$tjp_72;
	private static JoinPoint.StaticPart ajc$tjp_73;
	private static JoinPoint.StaticPart ajc$tjp_74;
	private static JoinPoint.StaticPart ajc$tjp_75;
	private static JoinPoint.StaticPart ajc$tjp_76;
	private static JoinPoint.StaticPart ajc$tjp_77;
	private static JoinPoint.StaticPart ajc$tjp_78;
	private static JoinPoint.StaticPart ajc$tjp_79;
	private static JoinPoint.StaticPart ajc$tjp_80;
	private static JoinPoint.StaticPart ajc$tjp_81;
	private static JoinPoint.StaticPart ajc$tjp_82;
	private static JoinPoint.StaticPart ajc$tjp_83;
	private static JoinPoint.StaticPart ajc$tjp_84;
	private static JoinPoint.StaticPart ajc$tjp_85;
	private static JoinPoint.StaticPart ajc$tjp_86;
	private static JoinPoint.StaticPart ajc$tjp_87;

	/**
	 * Keeps the order of the given headers, and duplicates are not removed. Passing a null list
	 * throws when the loop starts.
	 */
	private List<Integer> getIds(List<SurveyHeader> surveys)
	{
		List<Integer> integers = new ArrayList<>();
		for (SurveyHeader surveyHeader : surveys)
		{
			integers.add(surveyHeader.getId());
		}
		return integers;
	}

	@Override
	public List<SurveyHeader> findSurveyHeaders(int portalId, int parentSurveyId,
			String titleContains, OffsetRequest pageingRequest,
			DataShareOption dataShareOption)
	{
		// The Object[] must list the arguments in the method's own parameter order, since the
		// advice reads them by position. Primitive ints are boxed with Conversions.intObject
		// because the array holds only objects.
		JoinPoint point = Factory.makeJP(ajc$tjp_58, this, this,
				new Object[] {Conversions.intObject(portalId), Conversions.intObject(parentSurveyId),
						titleContains, pageingRequest, dataShareOption});
		// The same join point is passed twice: once as the plain JoinPoint and once cast to
		// ProceedingJoinPoint. The cast only works if the factory's join point can also proceed.
		// That is what lets the advice run the real body and return its result.
		return (List<SurveyHeader>) findSurveyHeaders_aroundBody117$advice(this, portalId, parentSurveyId,
				titleContains, pageingRequest, dataShareOption, point, FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) point);
	}

	@Override
	public int countSurveyHeaders(int parentSurveyId, String titleContains)
	{
		// With one or two arguments, the direct makeJP overloads are used instead of an Object[];
		// three or more go in an array, as in countShoppingCarts below.
		JoinPoint point = Factory.makeJP(ajc$tjp_59, this, this,
				Conversions.intObject(parentSurveyId), titleContains);
		// The advice returns an Object, so the count is unboxed with Conversions.intValue. For int
		// methods the advice must hand back a number.
		return Conversions.intValue(countSurveyHeaders_aroundBody119$advice(this, parentSurveyId,
				titleContains, point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point));
	}

	@Override
	public int countShoppingCarts(Person owner, ShoppingCart.Status status, String name)
	{
		// Three arguments, so they are wrapped in an Object[] for makeJP.
		JoinPoint point = Factory.makeJP(ajc$tjp_60, this, this, new Object[] {owner, status, name});
		return Conversions.intValue(countShoppingCarts_aroundBody121$advice(this, owner, status, name,
				point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point));
	}

	@Override
	public SurveyDump getDump(int surveyId, OccurrenceAttribute attribute,
			RenbeBexContext context, DataShareOption dataShareOption)
	{
		// The survey id is boxed into the first slot; the attribute, context and share option go
		// in as they are.
		JoinPoint point = Factory.makeJP(ajc$tjp_61, this, this,
				new Object[] {Conversions.intObject(surveyId), attribute, context, dataShareOption});
		return (SurveyDump) getDump_aroundBody123$advice(this, surveyId, attribute, context,
				dataShareOption, point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public void saveUploadFile(final File file, final String originalFileName,
			final RenbeBexContext context)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_62, this, this,
				new Object[] {file, originalFileName, context});
		// Nothing is returned, but the body still runs through the advice, so it is timed like the
		// others.
		saveUploadFile_aroundBody125$advice(this, file, originalFileName, context, point,
				FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public LoadSamplesResponse loadSamplesFromFile(File file, String originalFileName,
			RenbeBexContext context)
	{
		// The body checks no group, unlike saveUploadFile; only format decides which model reads
		// the file.
		JoinPoint point = Factory.makeJP(ajc$tjp_63, this, this,
				new Object[] {file, originalFileName, context});
		return (LoadSamplesResponse) loadSamplesFromFile_aroundBody127$advice(this, file, originalFileName,
				context, point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * True as soon as any of the context's groups is named "tv2uploader", ignoring case. An empty
	 * group list gives false. The context itself must not be null, or the loop throws.
	 */
	private boolean isUpLoader(RenbeBexContext context)
	{
		for (UserGroup userGroups : context.getUserGroups())
		{
			// StringUtils.equalsIgnoreCase is null-safe, so a group without a name never matches
			// and does not throw.
			if (StringUtils.equalsIgnoreCase("tv2uploader", userGroups.getName()))
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public File saveToArchive(final File sourceFile, final String targetFileName,
			RenbeBexContext context)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_64, this, this,
				new Object[] {sourceFile, targetFileName, context});
		return (File) saveToArchive_aroundBody129$advice(this, sourceFile, targetFileName, context, point,
				FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public void createImportJob(final List<Sample> samples, final User user, String title)
	{
		// Without an importer model, importer() throws RenbebexException inside the timed body.
		// The refusal reaches the caller and no timing line is written.
		JoinPoint point = Factory.makeJP(ajc$tjp_65, this, this, new Object[] {samples, user, title});
		createImportJob_aroundBody131$advice(this, samples, user, title, point,
				FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public int countImportJob(User owner)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_66, this, this, owner);
		return Conversions.intValue(countImportJob_aroundBody133$advice(this, owner, point,
				FacadePerformance.aspectOf(), (ProceedingJoinPoint) point));
	}

	@Override
	public List<ImportJob> findAllByUser(User user, OffsetRequest request)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_67, this, this, user, request);
		return (List<ImportJob>) findAllByUser_aroundBody135$advice(this, user, request, point,
				FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * Replaces the default "tv2". No check is made, so null or empty values are stored as given.
	 */
	public void setFormat(String format)
	{
		this.format = format;
	}

	@Override
	public List<SurveyPublication> findAllPublications()
	{
		// No arguments, so the join point is built from the target and this object alone.
		JoinPoint point = Factory.makeJP(ajc$tjp_68, this, this);
		return (List<SurveyPublication>) findAllPublications_aroundBody137$advice(this, point,
				FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public Survey getSurveyByNameAndOwner(String surveyName, Person owner,
			RenbeBexContext context)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_69, this, this, new Object[] {surveyName, owner, context});
		return (Survey) getSurveyByNameAndOwner_aroundBody139$advice(this, surveyName, owner, context, point,
				FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public void addComment(CommentedType entiy, Comment comment, RenbeBexContext context)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_70, this, this, new Object[] {entiy, comment, context});
		addComment_aroundBody141$advice(this, entiy, comment, context, point,
				FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	public void setLocationModel(LocationModel locationModel)
	{
		// Replaces the location model behind findPositions and getLocationCodes.
		this.locationModel = locationModel;
	}

	/**
	 * Same as setLocationModel: a call here overrides the injected comment model.
	 */
	public void setCommentModel(CommentModel commentModel)
	{
		this.commentModel = commentModel;
	}

	@Override
	public Page<SurveyPublication> findPublications(String title,
			String author, String turbovegId, PageRequest pageRequest)
	{
		// Differs from the no-argument findPublications only by its parameters, and has its own
		// static part, 71.
		JoinPoint point = Factory.makeJP(ajc$tjp_71, this, this,
				new Object[] {title, author, turbovegId, pageRequest});
		return (Page<SurveyPublication>) findPublications_aroundBody143$advice(this, title, author,
				turbovegId, pageRequest, point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public void sendEmailMessage(EmailMessage emailMessage)
	{
		// The body hands the message to the notification service and returns null to the wrapper.
		JoinPoint point = Factory.makeJP(ajc$tjp_72, this, this, emailMessage);
		sendEmailMessage_aroundBody145$advice(this, emailMessage, point, FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) point);
	}

	@Override
	public List<Range> getSamplesPerPrecision(final int surveyId)
	{
		// The boxed survey id goes to the single-argument makeJP overload.
		JoinPoint point = Factory.makeJP(ajc$tjp_73, this, this,
				Conversions.intObject(surveyId));
		return (List<Range>) getSamplesPerPrecision_aroundBody147$advice(this, surveyId, point,
				FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public List<String> getLocationCodes()
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_74, this, this);
		return (List<String>) getLocationCodes_aroundBody149$advice(this, point,
				FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public Sample getPreviewSample(int surveyId, RenbeBexContext context)
	{
		// The body loads one sample and then its occurrences through the timed findOccurrences.
		// Two timing lines are therefore written, the inner one first, because advise logs after
		// its body finishes.
		JoinPoint point = Factory.makeJP(ajc$tjp_75, this, this, Conversions.intObject(surveyId), context);
		return (Sample) getPreviewSample_aroundBody151$advice(this, surveyId, context, point,
				FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * Overloads the public findOccurrences by parameter list. The call below picks the public
	 * nine-argument method, so it runs through that method's own advice and timing.
	 */
	private List<Occurrence> findOccurrences(final int sampleId, RenbeBexContext context)
	{
		// ids of the occurrence attributes to load
		Set<Integer> attributeIds = new HashSet<>();
		attributeIds.add(20);
		attributeIds.add(16);
		attributeIds.add(17);

		OccurrenceFilter filter = new OccurrenceFilter();
		// Narrows the filter to exactly one sample, the one given by sampleId.
		filter.setSampleId(new int[] {sampleId});
		// Always queries with DataShareOption.NONE, whatever option the caller uses elsewhere. The
		// context is passed through unchanged.
		return findOccurrences(filter, 0, 0, null, null, attributeIds, null, context,
				DataShareOption.NONE);
	}

	@Override
	public List<ShoppingCartHeader> findShoppingCartHeaders(Person owner,
			ShoppingCart.Status status)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_76, this, this, owner, status);
		return (List<ShoppingCartHeader>) findShoppingCartHeaders_aroundBody153$advice(this, owner, status,
				point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * Overload with a name filter and paging; it has its own static part (77), separate from the
	 * two-argument form (76).
	 */
	@Override
	public List<ShoppingCartHeader> findShoppingCartHeaders(Person owner,
			ShoppingCart.Status status, String name, OffsetRequest pageingRequest)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_77, this, this,
				new Object[] {owner, status, name, pageingRequest});
		return (List<ShoppingCartHeader>) findShoppingCartHeaders_aroundBody155$advice(this, owner, status,
				name, pageingRequest, point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public List<ShoppingCartHeader> findShoppingCartsByDataOwnerAndStatus(
			DataOwnerShoppingCart.ClearingStatus status, Integer dataOwnerId, OffsetRequest request)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_78, this, this,
				new Object[] {status, dataOwnerId, request});
		// Data owner id is an Integer, not an int, so it goes into the array without boxing and
		// may be null.
		return (List<ShoppingCartHeader>) findShoppingCartsByDataOwnerAndStatus_aroundBody157$advice(this,
				status, dataOwnerId, request, point, FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) point);
	}

	@Override
	public int countShoppingCartsByDataOwnerAndStatus(DataOwnerShoppingCart.ClearingStatus status,
			Integer dataOwnerId)
	{
		// Both arguments are already objects, so the two-argument overload is used with no
		// conversion.
		JoinPoint point = Factory.makeJP(ajc$tjp_79, this, this, status, dataOwnerId);
		return Conversions.intValue(countShoppingCartsByDataOwnerAndStatus_aroundBody159$advice(this,
				status, dataOwnerId, point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point));
	}

	@Override
	public List<ClearingHeader> findClearingHeaders(int cartId, Person dataOwner)
	{
		// cartId is boxed; dataOwner goes in as the object it already is.
		JoinPoint point = Factory.makeJP(ajc$tjp_80, this, this, Conversions.intObject(cartId), dataOwner);
		return (List<ClearingHeader>) findClearingHeaders_aroundBody161$advice(this, cartId, dataOwner,
				point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public Clearing findClearingById(int clearingId)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_81, this, this,
				Conversions.intObject(clearingId));
		return (Clearing) findClearingById_aroundBody163$advice(this, clearingId, point,
				FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public SurveyHeader loadSurveyHeader(int id, DataShareOption dataShareOption)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_82, this, this, Conversions.intObject(id), dataShareOption);
		return (SurveyHeader) loadSurveyHeader_aroundBody165$advice(this, id, dataShareOption, point,
				FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public ShoppingCart save(ShoppingCart shoppingCart, RenbeBexContext context)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_83, this, this, shoppingCart, context);
		// The cart returned by the advice is what callers should keep; the argument is passed on
		// unchanged.
		return (ShoppingCart) save_aroundBody167$advice(this, shoppingCart, context, point,
				FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public ShoppingCartHeader addCriterion(ShoppingCartHeader shoppingCart,
			SelectionCriterion criterion)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_84, this, this, shoppingCart, criterion);
		return (ShoppingCartHeader) addCriterion_aroundBody169$advice(this, shoppingCart, criterion, point,
				FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public void updateShoppingCartSampleCount(ShoppingCartHeader shoppingCartHeader)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_85, this, this, shoppingCartHeader);
		updateShoppingCartSampleCount_aroundBody171$advice(this, shoppingCartHeader, point,
				FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public Sample loadSample(UUID shoppingCartUUID, UUID plotUUID, RenbeBexContext context,
			DataShareOption dataShareOption)
	{
		// Both UUIDs and the share option travel in one array, in parameter order, so the advice
		// sees four arguments.
		JoinPoint point = Factory.makeJP(ajc$tjp_86, this, this,
				new Object[] {shoppingCartUUID, plotUUID, context, dataShareOption});
		return (Sample) loadSample_aroundBody173$advice(this, shoppingCartUUID, plotUUID, context,
				dataShareOption, point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public SurveyDump getSnapshot(UUID shoppingCartUUID, RenbeBexContext context,
			DataShareOption dataShareOption)
	{
		// The body maps the dump model's XmlDump snapshot into a SurveyDump before returning it.
		JoinPoint point = Factory.makeJP(ajc$tjp_87, this, this,
				new Object[] {shoppingCartUUID, context, dataShareOption});
		return (SurveyDump) getSnapshot_aroundBody175$advice(this, shoppingCartUUID, context, dataShareOption,
				point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * Copies only the header and data of the XML dump into a new SurveyDump.
	 */
	private SurveyDump map(XmlDump dump)
	{
		// A null dump throws NullPointerException here. That happens inside the timed call, so no
		// timing line is written.
		return new SurveyDump(dump.getHeader(), dump.getData());
	}

	/**
	 * Stored as given; no path check or directory creation happens here.
	 */
	public void setLordarelExportDir(String lordarelExportDir)
	{
		this.lordarelExportDir = lordarelExportDir;
	}

	public void setShoppingCartName(String shoppingCartName)
	{
		this.shoppingCartName = shoppingCartName;
	}

	/**
	 * Overrides the injected archive model in the same way as the other model setters.
	 */
	public void setArchiveModel(ArchiveModel archiveModel)
	{
		this.archiveModel = archiveModel;
	}

    /**
     * Runs the occurrence delete between a stopwatch start and stop, then logs the elapsed time at
     * info. If the delete throws, the exception passes straight through and no timing line is
     * written.
     */
    private static final Object delete_aroundBody55$advice(RenbebexFacadeDispatcher dispatcher, Occurrence occurrence,
                    JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
    {
        // A new StopWatch for each call keeps concurrent calls from sharing timing state.
        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        // The debug check avoids building the join point string when debug logging is off.
        if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                        .isDebugEnabled())
        {
            FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                            .debug(new StringBuilder("Entering: ").append(joinPoint.toString()).toString());
        }
        // The stopwatch was started before the debug line, so the measured time includes that
        // logging as well as the model call.
        delete_aroundBody54(dispatcher, occurrence, joinPoint);
        // Stopping right after the body leaves the string building and the info call out of the
        // reported time.
        stopWatch.stop();
        // The line starts with the signature. The session id is added only when a context is
        // present, and the line ends with " - <n>ms". With no context this gives, for example,
        // "<signature> - 12ms".
        StringBuilder sb = new StringBuilder(joinPoint.getSignature().toString());
        if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(aspect)
                        != null)
        {
            // Any exception while reading the session id is swallowed, so logging never makes the
            // wrapped call fail.
            try
            {
                sb.append("Session: ");
                sb.append(FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(aspect)
                                .getSessionId());
            }
            catch (Exception e)
            {
                // the session id is optional in the log entry
            }
        }
        sb.append(" - ");
        // StopWatch.getTime reports elapsed milliseconds between start and stop.
        sb.append(stopWatch.getTime());
        sb.append("ms");
        FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                        .info(sb.toString());
        // The wrapped operation is void, so the wrapper always returns null.
        return null;
    }

    private static final void delete_aroundBody56(RenbebexFacadeDispatcher dispatcher, Sample sample,
                    JoinPoint joinPoint)
    {
        // Only the sample's id reaches the model, so the other fields of the passed sample play no
        // part in the delete. A null sample throws NullPointerException here.
        dispatcher.sampleModel.delete(sample.getId());
    }

    /**
     * Same timing and logging as the occurrence delete, around the sample delete. It returns null
     * because the operation is void.
     */
    private static final Object delete_aroundBody57$advice(RenbebexFacadeDispatcher dispatcher, Sample sample,
                    JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
    {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                        .isDebugEnabled())
        {
            FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                            .debug(new StringBuilder("Entering: ").append(joinPoint.toString()).toString());
        }
        delete_aroundBody56(dispatcher, sample, joinPoint);
        stopWatch.stop();
        StringBuilder sb = new StringBuilder(joinPoint.getSignature().toString());
        if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(aspect)
                        != null)
        {
            try
            {
                sb.append("Session: ");
                sb.append(FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(aspect)
                                .getSessionId());
            }
            catch (Exception e)
            {
                // the session id is optional in the log entry
            }
        }
        sb.append(" - ");
        sb.append(stopWatch.getTime());
        sb.append("ms");
        FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                        .info(sb.toString());
        // The model delete has no result, so null is passed back to the caller.
        return null;
    }

    private static final Set findSynonyms_aroundBody58(RenbebexFacadeDispatcher dispatcher, int taxonMeaningId,
                    JoinPoint joinPoint)
    {
        return dispatcher.taxonModel.findSynonyms(taxonMeaningId);
    }

    /**
     * Times findSynonyms and returns the model's set unchanged. A thrown exception skips the info
     * log.
     */
    private static final Object findSynonyms_aroundBody59$advice(RenbebexFacadeDispatcher dispatcher,
                    int taxonMeaningId, JoinPoint enclosingPoint, FacadePerformance aspect,
                    ProceedingJoinPoint joinPoint)
    {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                        .isDebugEnabled())
        {
            FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                            .debug(new StringBuilder("Entering: ").append(joinPoint.toString()).toString());
        }
        // The wrapper's result is exactly what the model returned, with no copy or filtering.
        Object returnValue = findSynonyms_aroundBody58(dispatcher, taxonMeaningId, joinPoint);
        stopWatch.stop();
        StringBuilder sb = new StringBuilder(joinPoint.getSignature().toString());
        if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(aspect)
                        != null)
        {
            try
            {
                sb.append("Session: ");
                sb.append(FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(aspect)
                                .getSessionId());
            }
            catch (Exception e)
            {
                // the session id is optional in the log entry
            }
        }
        sb.append(" - ");
        sb.append(stopWatch.getTime());
        sb.append("ms");
        FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                        .info(sb.toString());
        return returnValue;
    }

    private static final List findTaxonChildren_aroundBody60(RenbebexFacadeDispatcher dispatcher, int id,
                    boolean onlyDirectChildren, boolean allowSynonyms, JoinPoint joinPoint)
    {
        return dispatcher.taxonModel.findTaxonChildren(id, onlyDirectChildren, allowSynonyms);
    }

    /**
     * Times findTaxonChildren. The two flags are passed to the model unchanged and in the same
     * order.
     */
    private static final Object findTaxonChildren_aroundBody61$advice(RenbebexFacadeDispatcher dispatcher, int id,
                    boolean onlyDirectChildren, boolean allowSynonyms, JoinPoint enclosingPoint,
                    FacadePerformance aspect, ProceedingJoinPoint joinPoint)
    {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                        .isDebugEnabled())
        {
            FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                            .debug(new StringBuilder("Entering: ").append(joinPoint.toString()).toString());
        }
        Object returnValue = findTaxonChildren_aroundBody60(dispatcher, id, onlyDirectChildren, allowSynonyms,
                        joinPoint);
        stopWatch.stop();
        StringBuilder sb = new StringBuilder(joinPoint.getSignature().toString());
        if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(aspect)
                        != null)
        {
            try
            {
                sb.append("Session: ");
                sb.append(FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(aspect)
                                .getSessionId());
            }
            catch (Exception e)
            {
                // the session id is optional in the log entry
            }
        }
        sb.append(" - ");
        sb.append(stopWatch.getTime());
        sb.append("ms");
        FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                        .info(sb.toString());
        return returnValue;
    }

    private static final List findTaxonTrunk_aroundBody62(RenbebexFacadeDispatcher dispatcher, int taxonMeaningId,
                    JoinPoint joinPoint)
    {
        return dispatcher.taxonModel.findTaxonTrunk(taxonMeaningId);
    }

    /**
     * Times findTaxonTrunk and returns the model's list unchanged.
     */
    private static final Object findTaxonTrunk_aroundBody63$advice(RenbebexFacadeDispatcher dispatcher,
                    int taxonMeaningId, JoinPoint enclosingPoint, FacadePerformance aspect,
                    ProceedingJoinPoint joinPoint)
    {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                        .isDebugEnabled())
        {
            FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                            .debug(new StringBuilder("Entering: ").append(joinPoint.toString()).toString());
        }
        Object returnValue = findTaxonTrunk_aroundBody62(dispatcher, taxonMeaningId, joinPoint);
        stopWatch.stop();
        StringBuilder sb = new StringBuilder(joinPoint.getSignature().toString());
        if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(aspect)
                        != null)
        {
            try
            {
                sb.append("Session: ");
                sb.append(FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(aspect)
                                .getSessionId());
            }
            catch (Exception e)
            {
                // the session id is optional in the log entry
            }
        }
        sb.append(" - ");
        sb.append(stopWatch.getTime());
        sb.append("ms");
        FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                        .info(sb.toString());
        return returnValue;
    }

    private static final Set findParentSurveyIds_aroundBody64(RenbebexFacadeDispatcher dispatcher, Set surveyIds,
                    JoinPoint joinPoint)
    {
        // One shared set gathers ancestors from every input id, so ancestors common to several ids
        // appear once. For {7, 8}, both with parent 3, the result is {3, 7, 8}.
        Set allSurveyIds = new HashSet();
        // All surveys are loaded once, before the loop, so the number of ids passed does not
        // change the number of survey queries made here.
        List allSurveys = dispatcher.surveyModel.findAllSurveys();
        // Each element is unboxed to int, so a null element in the set throws NullPointerException
        // before any parent is added.
        for (int surveyId : (Set<Integer>)surveyIds)
        {
            dispatcher.addParent(surveyId, allSurveys,
                            allSurveyIds);
        }

        // Adds the requested ids themselves, so the result is a superset of the input. For
        // example, {7} with parent 3 gives {3, 7}. An empty input gives an empty set, though the
        // survey list is still loaded first.
        allSurveyIds.addAll(surveyIds);
        return allSurveyIds;
    }

    /**
     * Times findParentSurveyIds. The measured time includes loading all surveys.
     */
    private static final Object findParentSurveyIds_aroundBody65$advice(RenbebexFacadeDispatcher dispatcher,
                    Set surveyIds, JoinPoint enclosingPoint, FacadePerformance aspect,
                    ProceedingJoinPoint joinPoint)
    {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                        .isDebugEnabled())
        {
            FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                            .debug(new StringBuilder("Entering: ").append(joinPoint.toString()).toString());
        }
        Object returnValue = findParentSurveyIds_aroundBody64(dispatcher, surveyIds, joinPoint);
        stopWatch.stop();
        StringBuilder sb = new StringBuilder(joinPoint.getSignature().toString());
        if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(aspect)
                        != null)
        {
            try
            {
                sb.append("Session: ");
                sb.append(FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(aspect)
                                .getSessionId());
            }
            catch (Exception e)
            {
                // the session id is optional in the log entry
            }
        }
        sb.append(" - ");
        sb.append(stopWatch.getTime());
        sb.append("ms");
        FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                        .info(sb.toString());
        return returnValue;
    }

    /**
     * The context only decides the admin check per survey. The block list itself is fixed by the
     * bundle contents.
     */
    private static final Set calculateBlockedTaxonMeaningIds_aroundBody66(RenbebexFacadeDispatcher dispatcher,
                    Set surveyIds, RenbeBexContext context,
                    JoinPoint joinPoint)
    {
        // The bundle must exist on the classpath, or getBundle throws MissingResourceException.
        // Its keys are survey ids written in decimal, as produced by String.valueOf below.
        ResourceBundle speciesFilter = ResourceBundle.getBundle("speciesblocklist");

        Set meaningIds = new HashSet();
        // Duplicate survey ids or overlapping block lists collapse in the HashSet. A null element
        // fails on unboxing.
        for (int surveyId : (Set<Integer>)surveyIds)
        {
            // Users for whom isAdmin is true for a survey get nothing blocked for it. The admin
            // test runs first, so the bundle is only consulted for non-admins.
            if (!dispatcher.isAdmin(context, surveyId)
                            && speciesFilter.containsKey(String.valueOf(surveyId)))
            {
                // The bundle value is handed to splitAndConvert unchanged. Its format is whatever
                // that method expects.
                meaningIds.addAll(dispatcher.splitAndConvert(speciesFilter
                                .getString(String.valueOf(surveyId))));
            }
        }
        // An empty set of survey ids, or surveys with no bundle entry, give an empty result, not
        // null.
        return meaningIds;
    }

    /**
     * Times the block list calculation. The first call may include loading the bundle, so early
     * timings can be higher.
     */
    private static final Object calculateBlockedTaxonMeaningIds_aroundBody67$advice(
                    RenbebexFacadeDispatcher dispatcher, Set surveyIds, RenbeBexContext context,
                    JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
    {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                        .isDebugEnabled())
        {
            FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                            .debug(new StringBuilder("Entering: ").append(joinPoint.toString()).toString());
        }
        Object returnValue = calculateBlockedTaxonMeaningIds_aroundBody66(dispatcher, surveyIds, context,
                        joinPoint);
        stopWatch.stop();
        StringBuilder sb = new StringBuilder(joinPoint.getSignature().toString());
        if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(aspect)
                        != null)
        {
            try
            {
                sb.append("Session: ");
                sb.append(FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(aspect)
                                .getSessionId());
            }
            catch (Exception e)
            {
                // the session id is optional in the log entry
            }
        }
        sb.append(" - ");
        sb.append(stopWatch.getTime());
        sb.append("ms");
        FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                        .info(sb.toString());
        return returnValue;
    }

    /**
     * Delegates directly to the survey model. The parameter is a single survey id, not a set.
     */
    private static final Collection findChildSurveyIds_aroundBody68(RenbebexFacadeDispatcher dispatcher,
                    int surveyId, JoinPoint joinPoint)
    {
        return dispatcher.surveyModel.getChildSurveyIds(surveyId);
    }

    /**
     * Times findChildSurveyIds and returns the model's collection unchanged.
     */
    private static final Object findChildSurveyIds_aroundBody69$advice(RenbebexFacadeDispatcher dispatcher,
                    int surveyId, JoinPoint enclosingPoint, FacadePerformance aspect,
                    ProceedingJoinPoint joinPoint)
    {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                        .isDebugEnabled())
        {
            FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                            .debug(new StringBuilder("Entering: ").append(joinPoint.toString()).toString());
        }
        Object returnValue = findChildSurveyIds_aroundBody68(dispatcher, surveyId, joinPoint);
        stopWatch.stop();
        StringBuilder sb = new StringBuilder(joinPoint.getSignature().toString());
        if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(aspect)
                        != null)
        {
            try
            {
                sb.append("Session: ");
                sb.append(FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(aspect)
                                .getSessionId());
            }
            catch (Exception e)
            {
                // the session id is optional in the log entry
            }
        }
        sb.append(" - ");
        sb.append(stopWatch.getTime());
        sb.append("ms");
        FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                        .info(sb.toString());
        return returnValue;
    }

    /**
     * The whole survey object is passed to the model, unlike the sample delete, which passes only
     * an id.
     */
    private static final void delete_aroundBody70(RenbebexFacadeDispatcher dispatcher, Survey survey,
                    RenbeBexContext context, JoinPoint joinPoint)
    {
        dispatcher.surveyModel.delete(survey);
    }

    /**
     * Times the survey delete. It returns null because the operation is void.
     */
    private static final Object delete_aroundBody71$advice(RenbebexFacadeDispatcher dispatcher, Survey survey,
                    RenbeBexContext context, JoinPoint enclosingPoint, FacadePerformance aspect,
                    ProceedingJoinPoint joinPoint)
    {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                        .isDebugEnabled())
        {
            FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                            .debug(new StringBuilder("Entering: ").append(joinPoint.toString()).toString());
        }
        delete_aroundBody70(dispatcher, survey, context, joinPoint);
        stopWatch.stop();
        StringBuilder sb = new StringBuilder(joinPoint.getSignature().toString());
        if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(aspect)
                        != null)
        {
            try
            {
                sb.append("Session: ");
                sb.append(FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(aspect)
                                .getSessionId());
            }
            catch (Exception e)
            {
                // the session id is optional in the log entry
            }
        }
        sb.append(" - ");
        sb.append(stopWatch.getTime());
        sb.append("ms");
        FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                        .info(sb.toString());
        return null;
    }

    /**
     * Paging and sorting arguments go to the model unchanged, so range checks on startIndex and
     * count are up to the model. The data share option is the last argument passed to the model.
     */
    private static final List findSamples_aroundBody72(RenbebexFacadeDispatcher dispatcher, int surveyId,
                    int startIndex, int count, SampleModel.SortField sortField,
                    SortOrder sortOrder, RenbeBexContext context,
                    DataShareOption dataShareOption, JoinPoint joinPoint)
    {
        return dispatcher.sampleModel.findSamples(surveyId, startIndex, count,
                        sortField, sortOrder, dataShareOption);
    }

	/**
	 * Performs the steps of advise written out in full, with all seven findSamples arguments
	 * passed to the body.
	 */
	private static final Object findSamples_aroundBody73$advice(
			RenbebexFacadeDispatcher ajc$this,
			int surveyId,
			int startIndex,
			int count,
			SampleModel.SortField sortField,
			SortOrder sortOrder,
			RenbeBexContext context,
			DataShareOption dataShareOption,
			JoinPoint thisJoinPoint,
			FacadePerformance ajc$aspectInstance,
			ProceedingJoinPoint ajc$aj) {
		final StopWatch stopWatch = new StopWatch();
		stopWatch.start();
		if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().isDebugEnabled())
			FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().debug(
					"Entering: " + ajc$aj.toString());
		Object _ajc_result = findSamples_aroundBody72(
				ajc$this,
				surveyId,
				startIndex,
				count,
				sortField,
				sortOrder,
				context,
				dataShareOption,
				ajc$aj);
		stopWatch.stop();
		final StringBuilder sb = new StringBuilder(ajc$aj.getSignature()
				.toString());
		if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(ajc$aspectInstance) != null) {
			try {
				sb.append("Session: ");
				sb.append(FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(ajc$aspectInstance).getSessionId());
			} catch (final Exception e) {
			}
		}
		sb.append(" - ");
		sb.append(stopWatch.getTime());
		sb.append("ms");
		FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().info(sb.toString());
		return _ajc_result;
	}

	/**
	 * The same written-out timing as the other expanded advices, here around findUsedTaxa.
	 */
	private static final Object findUsedTaxa_aroundBody77$advice(
			RenbebexFacadeDispatcher ajc$this,
			RenbeBexContext context,
			JoinPoint thisJoinPoint,
			FacadePerformance ajc$aspectInstance,
			ProceedingJoinPoint ajc$aj) {
		final StopWatch stopWatch = new StopWatch();
		stopWatch.start();
		if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().isDebugEnabled())
			FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().debug(
					"Entering: " + ajc$aj.toString());
		Object _ajc_result = findUsedTaxa_aroundBody76(
				ajc$this,
				context,
				ajc$aj);
		stopWatch.stop();
		final StringBuilder sb = new StringBuilder(ajc$aj.getSignature()
				.toString());
		if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(ajc$aspectInstance) != null) {
			try {
				sb.append("Session: ");
				sb.append(FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(ajc$aspectInstance).getSessionId());
			} catch (final Exception e) {
			}
		}
		sb.append(" - ");
		sb.append(stopWatch.getTime());
		sb.append("ms");
		FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().info(sb.toString());
		return _ajc_result;
	}

	private static final List findUsedTaxa_aroundBody76(
			final RenbebexFacadeDispatcher ajc$this,
			final RenbeBexContext context,
			final JoinPoint aj) {
		// Only the context's survey ids reach the model; a null context throws
		// NullPointerException before the model runs.
		return ajc$this.taxonModel.findUsedTaxa(context.getSurveyIds());
	}

	private static final Object findUsedPrefferedTaxa_aroundBody75$advice(
			RenbebexFacadeDispatcher ajc$this,
			RenbeBexContext context,
			JoinPoint thisJoinPoint,
			FacadePerformance ajc$aspectInstance,
			ProceedingJoinPoint ajc$aj) {
		final StopWatch stopWatch = new StopWatch();
		stopWatch.start();
		if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().isDebugEnabled())
			FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().debug(
					"Entering: " + ajc$aj.toString());
		Object _ajc_result = findUsedPrefferedTaxa_aroundBody74(
				ajc$this,
				context,
				ajc$aj);
		stopWatch.stop();
		final StringBuilder sb = new StringBuilder(ajc$aj.getSignature()
				.toString());
		if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(ajc$aspectInstance) != null) {
			try {
				sb.append("Session: ");
				sb.append(FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(ajc$aspectInstance).getSessionId());
			} catch (final Exception e) {
			}
		}
		sb.append(" - ");
		sb.append(stopWatch.getTime());
		sb.append("ms");
		FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().info(sb.toString());
		return _ajc_result;
	}

	private static final List findUsedPrefferedTaxa_aroundBody74(
			final RenbebexFacadeDispatcher ajc$this,
			final RenbeBexContext context,
			final JoinPoint aj) {
		// As with findUsedTaxa, only the context's survey ids reach the model.
		return ajc$this
				.taxonModel.findUsedPreferredTaxa(context.getSurveyIds());
	}

	private static final Object findAllSurveyHeaders_aroundBody79$advice(
			RenbebexFacadeDispatcher ajc$this,
			RenbeBexContext context,
			JoinPoint thisJoinPoint,
			FacadePerformance ajc$aspectInstance,
			ProceedingJoinPoint ajc$aj) {
		final StopWatch stopWatch = new StopWatch();
		stopWatch.start();
		if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().isDebugEnabled())
			FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().debug(
					"Entering: " + ajc$aj.toString());
		Object _ajc_result = findAllSurveyHeaders_aroundBody78(
				ajc$this,
				context,
				ajc$aj);
		stopWatch.stop();
		final StringBuilder sb = new StringBuilder(ajc$aj.getSignature()
				.toString());
		if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(ajc$aspectInstance) != null) {
			try {
				sb.append("Session: ");
				sb.append(FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(ajc$aspectInstance).getSessionId());
			} catch (final Exception e) {
			}
		}
		sb.append(" - ");
		sb.append(stopWatch.getTime());
		sb.append("ms");
		FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().info(sb.toString());
		return _ajc_result;
	}

	private static final List findAllSurveyHeaders_aroundBody78(
			final RenbebexFacadeDispatcher ajc$this,
			final RenbeBexContext context,
			final JoinPoint aj) {
		// Uses the context's website id, parent 0, an empty title, a fixed request of 0 and 2000,
		// and DataShareOption.NONE, whatever share setting the caller uses elsewhere.
		return ajc$this.surveyModel.findHeader(context.getIndiciaWebsiteId(),
				0,
				"", new OffsetRequestImpl(0, 2000), DataShareOption.NONE,
				context.getSurveyIds()); // restricted to the context's surveys
	}

	private static final Object findSurveyHeadersAndPublications_aroundBody81$advice(
			RenbebexFacadeDispatcher ajc$this,
			RenbeBexContext context,
			int parentSurveyId,
			JoinPoint thisJoinPoint,
			FacadePerformance ajc$aspectInstance,
			ProceedingJoinPoint ajc$aj) {
		final StopWatch stopWatch = new StopWatch();
		stopWatch.start();
		if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().isDebugEnabled())
			FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().debug(
					"Entering: " + ajc$aj.toString());
		Object _ajc_result = findSurveyHeadersAndPublications_aroundBody80(
				ajc$this,
				context,
				parentSurveyId,
				ajc$aj);
		stopWatch.stop();
		final StringBuilder sb = new StringBuilder(ajc$aj.getSignature()
				.toString());
		if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(ajc$aspectInstance) != null) {
			try {
				sb.append("Session: ");
				sb.append(FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(ajc$aspectInstance).getSessionId());
			} catch (final Exception e) {
			}
		}
		sb.append(" - ");
		sb.append(stopWatch.getTime());
		sb.append("ms");
		FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().info(sb.toString());
		return _ajc_result;
	}

	private static final List findSurveyHeadersAndPublications_aroundBody80(
			final RenbebexFacadeDispatcher ajc$this,
			final RenbeBexContext context,
			final int parentSurveyId,
			final JoinPoint aj) {
		// No survey id set is passed here, unlike findAllSurveyHeaders; the context contributes
		// only its website id.
		return ajc$this.surveyModel.findHeadersAndPublications(
				context.getIndiciaWebsiteId(),
				parentSurveyId);
	}

	private static final Object loadSurveyStatistic_aroundBody83$advice(
			RenbebexFacadeDispatcher ajc$this,
			int surveyId,
			JoinPoint thisJoinPoint,
			FacadePerformance ajc$aspectInstance,
			ProceedingJoinPoint ajc$aj) {
		final StopWatch stopWatch = new StopWatch();
		stopWatch.start();
		if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().isDebugEnabled())
			FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().debug(
					"Entering: " + ajc$aj.toString());
		Object _ajc_result = loadSurveyStatistic_aroundBody82(
				ajc$this,
				surveyId,
				ajc$aj);
		stopWatch.stop();
		final StringBuilder sb = new StringBuilder(ajc$aj.getSignature()
				.toString());
		if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(ajc$aspectInstance) != null) {
			try {
				sb.append("Session: ");
				sb.append(FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(ajc$aspectInstance).getSessionId());
			} catch (final Exception e) {
			}
		}
		sb.append(" - ");
		sb.append(stopWatch.getTime());
		sb.append("ms");
		FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().info(sb.toString());
		return _ajc_result;
	}

	private static final SurveyStatistic loadSurveyStatistic_aroundBody82(
			final RenbebexFacadeDispatcher ajc$this,
			final int surveyId,
			final JoinPoint aj) {
		return ajc$this.statisticsModel.loadSurveyStatistic(surveyId);
	}

	private static final Object getSampleAttribute_aroundBody85$advice(
			RenbebexFacadeDispatcher ajc$this,
			int sampleId,
			int sampleAttributeId,
			JoinPoint thisJoinPoint,
			FacadePerformance ajc$aspectInstance,
			ProceedingJoinPoint ajc$aj) {
		final StopWatch stopWatch = new StopWatch();
		stopWatch.start();
		if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().isDebugEnabled())
			FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().debug(
					"Entering: " + ajc$aj.toString());
		Object _ajc_result = getSampleAttribute_aroundBody84(
				ajc$this,
				sampleId,
				sampleAttributeId,
				ajc$aj);
		stopWatch.stop();
		final StringBuilder sb = new StringBuilder(ajc$aj.getSignature()
				.toString());
		if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(ajc$aspectInstance) != null) {
			try {
				sb.append("Session: ");
				sb.append(FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(ajc$aspectInstance).getSessionId());
			} catch (final Exception e) {
			}
		}
		sb.append(" - ");
		sb.append(stopWatch.getTime());
		sb.append("ms");
		FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().info(sb.toString());
		return _ajc_result;
	}

	private static final String getSampleAttribute_aroundBody84(
			final RenbebexFacadeDispatcher ajc$this,
			final int sampleId,
			final int sampleAttributeId,
			final JoinPoint aj) {
		return ajc$this.sampleModel.getSampleAttribute(sampleId,
				sampleAttributeId);
	}

	private static final Object findSampleUUIDsBySurveyId_aroundBody87$advice(
			RenbebexFacadeDispatcher ajc$this,
			int surveyId,
			JoinPoint thisJoinPoint,
			FacadePerformance ajc$aspectInstance,
			ProceedingJoinPoint ajc$aj) {
		final StopWatch stopWatch = new StopWatch();
		stopWatch.start();
		if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().isDebugEnabled())
			FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().debug(
					"Entering: " + ajc$aj.toString());
		Object _ajc_result = findSampleUUIDsBySurveyId_aroundBody86(
				ajc$this,
				surveyId,
				ajc$aj);
		stopWatch.stop();
		final StringBuilder sb = new StringBuilder(ajc$aj.getSignature()
				.toString());
		if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(ajc$aspectInstance) != null) {
			try {
				sb.append("Session: ");
				sb.append(FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(ajc$aspectInstance).getSessionId());
			} catch (final Exception e) {
			}
		}
		sb.append(" - ");
		sb.append(stopWatch.getTime());
		sb.append("ms");
		FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().info(sb.toString());
		return _ajc_result;
	}

	private static final Set findSampleUUIDsBySurveyId_aroundBody86(
			final RenbebexFacadeDispatcher ajc$this,
			final int surveyId,
			final JoinPoint aj) {
		return ajc$this.sampleModel.findSampleUUIDsBySurveyId(surveyId);
	}

	private static final Object loadShoppingCart_aroundBody89$advice(
			RenbebexFacadeDispatcher ajc$this,
			UUID shoppingCartUUID,
			RenbeBexContext context,
			DataShareOption dataShareOption,
			JoinPoint thisJoinPoint,
			FacadePerformance ajc$aspectInstance,
			ProceedingJoinPoint ajc$aj) {
		final StopWatch stopWatch = new StopWatch();
		stopWatch.start();
		if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().isDebugEnabled())
			FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().debug(
					"Entering: " + ajc$aj.toString());
		Object _ajc_result = loadShoppingCart_aroundBody88(
				ajc$this,
				shoppingCartUUID,
				context,
				dataShareOption,
				ajc$aj);
		stopWatch.stop();
		final StringBuilder sb = new StringBuilder(ajc$aj.getSignature()
				.toString());
		if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(ajc$aspectInstance) != null) {
			try {
				sb.append("Session: ");
				sb.append(FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(ajc$aspectInstance).getSessionId());
			} catch (final Exception e) {
			}
		}
		sb.append(" - ");
		sb.append(stopWatch.getTime());
		sb.append("ms");
		FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER().info(sb.toString());
		return _ajc_result;
	}

	private static final ShoppingCart loadShoppingCart_aroundBody88(
			final RenbebexFacadeDispatcher ajc$this,
			final UUID shoppingCartUUID,
			final RenbeBexContext context,
			final DataShareOption dataShareOption,
			final JoinPoint aj) {
		return ajc$this.cartModel.loadShoppingCart(
				shoppingCartUUID,
				dataShareOption);
	}

	private static final void delete_aroundBody90(
			final RenbebexFacadeDispatcher ajc$this,
			final ShoppingCart shoppingCart,
			final RenbeBexContext context,
			final JoinPoint aj) {
		ajc$this.cartModel.delete(shoppingCart);
	}

	private static final Survey loadSurvey_aroundBody48(RenbebexFacadeDispatcher dispatcher, int id,
			DataShareOption dataShareOption, JoinPoint joinPoint)
	{
		return dispatcher.surveyModel.loadSurvey(id, dataShareOption);
	}

	private static final Object loadSurvey_aroundBody49$advice(RenbebexFacadeDispatcher dispatcher, int id,
			DataShareOption dataShareOption, JoinPoint enclosingPoint, FacadePerformance aspect,
			ProceedingJoinPoint joinPoint)
	{
		// From here on the named advice methods hand a body lambda to advise. They log in the same
		// format as the written-out ones above.
		return advise(() -> loadSurvey_aroundBody48(dispatcher, id, dataShareOption, joinPoint), aspect,
				joinPoint);
	}

	private static final Survey saveOrUpdate_aroundBody50(RenbebexFacadeDispatcher dispatcher, Survey survey,
			JoinPoint joinPoint)
	{
		return dispatcher.surveyModel.saveOrUpdate(survey);
	}

	private static final Object saveOrUpdate_aroundBody51$advice(RenbebexFacadeDispatcher dispatcher,
			Survey survey, JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> saveOrUpdate_aroundBody50(dispatcher, survey, joinPoint), aspect, joinPoint);
	}

	private static final List<Publication> findPublications_aroundBody52(RenbebexFacadeDispatcher dispatcher,
			JoinPoint joinPoint)
	{
		return dispatcher.publicationModel.findPublications();
	}

	private static final Object findPublications_aroundBody53$advice(RenbebexFacadeDispatcher dispatcher,
			JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> findPublications_aroundBody52(dispatcher, joinPoint), aspect, joinPoint);
	}

	private static final void delete_aroundBody54(RenbebexFacadeDispatcher dispatcher, Occurrence occurrence,
			JoinPoint joinPoint)
	{
		dispatcher.occurrenceModel.delete(occurrence);
	}

	private static final Object delete_aroundBody91$advice(RenbebexFacadeDispatcher dispatcher,
			ShoppingCart shoppingCart, RenbeBexContext context, JoinPoint enclosingPoint,
			FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		// Void bodies return null from the lambda so that they fit Supplier<Object>.
		return advise(() -> {
			delete_aroundBody90(dispatcher, shoppingCart, context, joinPoint);
			return null;
		}, aspect, joinPoint);
	}

	private static final void publish_aroundBody92(RenbebexFacadeDispatcher dispatcher, ShoppingCart shoppingCart,
			RenbeBexContext context, JoinPoint joinPoint)
	{
		// If publish throws, exportFiles is never called. If exportFiles throws, the publish has
		// already run, and nothing here reverses it.
		dispatcher.cartModel.publish(shoppingCart, context);
		dispatcher.exportCreator.exportFiles(shoppingCart);
	}

	private static final Object publish_aroundBody93$advice(RenbebexFacadeDispatcher dispatcher,
			ShoppingCart shoppingCart, RenbeBexContext context, JoinPoint enclosingPoint,
			FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> {
			publish_aroundBody92(dispatcher, shoppingCart, context, joinPoint);
			return null;
		}, aspect, joinPoint);
	}

	private static final ShoppingCart requestData_aroundBody94(RenbebexFacadeDispatcher dispatcher,
			ShoppingCartHeader shoppingCart, RenbeBexContext context, boolean retrieveSamples,
			JoinPoint joinPoint)
	{
		return dispatcher.cartModel.requestData(shoppingCart, context, retrieveSamples);
	}

	private static final Object requestData_aroundBody95$advice(RenbebexFacadeDispatcher dispatcher,
			ShoppingCartHeader shoppingCart, RenbeBexContext context, boolean retrieveSamples,
			JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> requestData_aroundBody94(dispatcher, shoppingCart, context, retrieveSamples,
				joinPoint), aspect, joinPoint);
	}

	private static final List<Position> findPositions_aroundBody96(RenbebexFacadeDispatcher dispatcher,
			List<String> codes, JoinPoint joinPoint)
	{
		return dispatcher.locationModel.findPositions(codes);
	}

	private static final Object findPositions_aroundBody97$advice(RenbebexFacadeDispatcher dispatcher,
			List<String> codes, JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> findPositions_aroundBody96(dispatcher, codes, joinPoint), aspect, joinPoint);
	}

	private static final Clearing updateClearing_aroundBody98(RenbebexFacadeDispatcher dispatcher,
			Clearing clearing, ClearingHeader.Status status, RenbeBexContext context, JoinPoint joinPoint)
	{
		return dispatcher.cartModel.updateClearing(clearing, status, context);
	}

	private static final Object updateClearing_aroundBody99$advice(RenbebexFacadeDispatcher dispatcher,
			Clearing clearing, ClearingHeader.Status status, RenbeBexContext context, JoinPoint enclosingPoint,
			FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> updateClearing_aroundBody98(dispatcher, clearing, status, context, joinPoint),
				aspect, joinPoint);
	}

	private static final ClearingHeaderList updateClearingHeaders_aroundBody100(
			RenbebexFacadeDispatcher dispatcher, ClearingHeaderList clearings, ClearingHeader.Status status,
			RenbeBexContext context, JoinPoint joinPoint)
	{
		return dispatcher.cartModel.updateClearingHeaders(clearings, status, context);
	}

	private static final Object updateClearingHeaders_aroundBody101$advice(RenbebexFacadeDispatcher dispatcher,
			ClearingHeaderList clearings, ClearingHeader.Status status, RenbeBexContext context,
			JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> updateClearingHeaders_aroundBody100(dispatcher, clearings, status, context,
				joinPoint), aspect, joinPoint);
	}

	private static final boolean hasSamples_aroundBody102(RenbebexFacadeDispatcher dispatcher, Survey survey,
			JoinPoint joinPoint)
	{
		return dispatcher.sampleModel.hasSamples(survey);
	}

	private static final Object hasSamples_aroundBody103$advice(RenbebexFacadeDispatcher dispatcher,
			Survey survey, JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> hasSamples_aroundBody102(dispatcher, survey, joinPoint), aspect, joinPoint);
	}

	private static final boolean isSampleExisting_aroundBody104(RenbebexFacadeDispatcher dispatcher,
			UUID sampleUUID, JoinPoint joinPoint)
	{
		return dispatcher.sampleModel.isSampleExisting(sampleUUID);
	}

	private static final Object isSampleExisting_aroundBody105$advice(RenbebexFacadeDispatcher dispatcher,
			UUID sampleUUID, JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> isSampleExisting_aroundBody104(dispatcher, sampleUUID, joinPoint), aspect,
				joinPoint);
	}

	private static final boolean isSampleExisting_aroundBody106(RenbebexFacadeDispatcher dispatcher,
			UUID sampleUUID, Survey survey, JoinPoint joinPoint)
	{
		return dispatcher.sampleModel.isSampleExisting(sampleUUID, survey);
	}

	private static final Object isSampleExisting_aroundBody107$advice(RenbebexFacadeDispatcher dispatcher,
			UUID sampleUUID, Survey survey, JoinPoint enclosingPoint, FacadePerformance aspect,
			ProceedingJoinPoint joinPoint)
	{
		return advise(() -> isSampleExisting_aroundBody106(dispatcher, sampleUUID, survey, joinPoint), aspect,
				joinPoint);
	}

	private static final boolean sampleSurveyBelongsToPerson_aroundBody108(RenbebexFacadeDispatcher dispatcher,
			UUID uuid, Person person, JoinPoint joinPoint)
	{
		return dispatcher.sampleModel.sampleSurveyBelongsToPerson(uuid, person);
	}

	private static final Object sampleSurveyBelongsToPerson_aroundBody109$advice(
			RenbebexFacadeDispatcher dispatcher, UUID uuid, Person person, JoinPoint enclosingPoint,
			FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> sampleSurveyBelongsToPerson_aroundBody108(dispatcher, uuid, person, joinPoint),
				aspect, joinPoint);
	}

	private static final int loadSampleId_aroundBody110(RenbebexFacadeDispatcher dispatcher, UUID uuid,
			RenbeBexContext context, JoinPoint joinPoint)
	{
		return dispatcher.sampleModel.loadSampleId(uuid);
	}

	private static final Object loadSampleId_aroundBody111$advice(RenbebexFacadeDispatcher dispatcher, UUID uuid,
			RenbeBexContext context, JoinPoint enclosingPoint, FacadePerformance aspect,
			ProceedingJoinPoint joinPoint)
	{
		return advise(() -> loadSampleId_aroundBody110(dispatcher, uuid, context, joinPoint), aspect,
				joinPoint);
	}

	private static final UserInfo createNewUser_aroundBody112(RenbebexFacadeDispatcher dispatcher,
			String firstName, String lastName, String email, String street, String zip, String city,
			String phone, String mobile, String organization, JoinPoint joinPoint)
	{
		return dispatcher.userService.createNewUser(firstName, lastName, email, street, zip, city, phone,
				mobile, organization);
	}

	private static final Object createNewUser_aroundBody113$advice(RenbebexFacadeDispatcher dispatcher,
			String firstName, String lastName, String email, String street, String zip, String city,
			String phone, String mobile, String organization, JoinPoint enclosingPoint,
			FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> createNewUser_aroundBody112(dispatcher, firstName, lastName, email, street, zip,
				city, phone, mobile, organization, joinPoint), aspect, joinPoint);
	}

	private static final List<SurveyStatistic> findAllSurveyStatistics_aroundBody114(
			RenbebexFacadeDispatcher dispatcher, RenbeBexContext context, List<SurveyHeader> surveys,
			JoinPoint joinPoint)
	{
		// getIds runs inside the timed body, so a null list throws there and no timing line is
		// written.
		return dispatcher.statisticsModel.findAllSurveyStatistics(dispatcher.getIds(surveys));
	}

	private static final Object findAllSurveyStatistics_aroundBody115$advice(RenbebexFacadeDispatcher dispatcher,
			RenbeBexContext context, List<SurveyHeader> surveys, JoinPoint enclosingPoint,
			FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> findAllSurveyStatistics_aroundBody114(dispatcher, context, surveys, joinPoint),
				aspect, joinPoint);
	}

	private static final List<SurveyHeader> findSurveyHeaders_aroundBody116(RenbebexFacadeDispatcher dispatcher,
			int portalId, int parentSurveyId, String titleContains, OffsetRequest pageingRequest,
			DataShareOption dataShareOption, JoinPoint joinPoint)
	{
		// Passes null as the last argument, where findAllSurveyHeaders passes the context's survey
		// ids.
		return dispatcher.surveyModel.findHeader(portalId, parentSurveyId, titleContains, pageingRequest,
				dataShareOption, null);
	}

	private static final Object findSurveyHeaders_aroundBody117$advice(RenbebexFacadeDispatcher dispatcher,
			int portalId, int parentSurveyId, String titleContains, OffsetRequest pageingRequest,
			DataShareOption dataShareOption, JoinPoint enclosingPoint, FacadePerformance aspect,
			ProceedingJoinPoint joinPoint)
	{
		return advise(() -> findSurveyHeaders_aroundBody116(dispatcher, portalId, parentSurveyId, titleContains,
				pageingRequest, dataShareOption, joinPoint), aspect, joinPoint);
	}

	private static final int countSurveyHeaders_aroundBody118(RenbebexFacadeDispatcher dispatcher,
			int parentSurveyId, String titleContains, JoinPoint joinPoint)
	{
		return dispatcher.surveyModel.countHeader(parentSurveyId, titleContains);
	}

	private static final Object countSurveyHeaders_aroundBody119$advice(RenbebexFacadeDispatcher dispatcher,
			int parentSurveyId, String titleContains, JoinPoint enclosingPoint, FacadePerformance aspect,
			ProceedingJoinPoint joinPoint)
	{
		return advise(() -> countSurveyHeaders_aroundBody118(dispatcher, parentSurveyId, titleContains,
				joinPoint), aspect, joinPoint);
	}

	private static final int countShoppingCarts_aroundBody120(RenbebexFacadeDispatcher dispatcher, Person owner,
			ShoppingCart.Status status, String name, JoinPoint joinPoint)
	{
		return dispatcher.cartModel.countShoppingCarts(owner, status, name);
	}

	private static final Object countShoppingCarts_aroundBody121$advice(RenbebexFacadeDispatcher dispatcher,
			Person owner, ShoppingCart.Status status, String name, JoinPoint enclosingPoint,
			FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> countShoppingCarts_aroundBody120(dispatcher, owner, status, name, joinPoint),
				aspect, joinPoint);
	}

	private static final SurveyDump getDump_aroundBody122(RenbebexFacadeDispatcher dispatcher, int surveyId,
			OccurrenceAttribute attribute, RenbeBexContext context, DataShareOption dataShareOption,
			JoinPoint joinPoint)
	{
		return dispatcher.dumpModel.getDump(surveyId, attribute, context, dataShareOption);
	}

	private static final Object getDump_aroundBody123$advice(RenbebexFacadeDispatcher dispatcher, int surveyId,
			OccurrenceAttribute attribute, RenbeBexContext context, DataShareOption dataShareOption,
			JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> getDump_aroundBody122(dispatcher, surveyId, attribute, context, dataShareOption,
				joinPoint), aspect, joinPoint);
	}

	private static final void saveUploadFile_aroundBody124(RenbebexFacadeDispatcher dispatcher, File file,
			String originalFileName, RenbeBexContext context, JoinPoint joinPoint)
	{
		// The group check comes first, so a refused caller never reaches either Turboveg model.
		if (!dispatcher.isUpLoader(context))
		{
			// RenbebexException is thrown inside advise, so the refusal propagates to the caller
			// and no timing line is written.
			throw new RenbebexException(RenbebexError.NOT_ALLOWED,
					"Only members of the tv2uploader group may upload files");
		}
		// format is read on every call, so setFormat takes effect immediately. "tv3" selects tv3,
		// while "TV3", "" or null all go to tv2.
		if (FORMAT_TV3.equals(dispatcher.format))
		{
			dispatcher.turboveg3Model.saveUploadFile(file, originalFileName, context);
		}
		else
		{
			dispatcher.turboveg2Model.saveUploadFile(file, originalFileName, context);
		}
	}

	private static final Object saveUploadFile_aroundBody125$advice(RenbebexFacadeDispatcher dispatcher,
			File file, String originalFileName, RenbeBexContext context, JoinPoint enclosingPoint,
			FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> {
			saveUploadFile_aroundBody124(dispatcher, file, originalFileName, context, joinPoint);
			return null;
		}, aspect, joinPoint);
	}

	private static final LoadSamplesResponse loadSamplesFromFile_aroundBody126(
			RenbebexFacadeDispatcher dispatcher, File file, String originalFileName, RenbeBexContext context,
			JoinPoint joinPoint)
	{
		// The same routing as for uploads: only exactly "tv3" selects the tv3 model.
		if (FORMAT_TV3.equals(dispatcher.format))
		{
			return dispatcher.turboveg3Model.loadSamplesFromFile(file, originalFileName, context);
		}
		return dispatcher.turboveg2Model.loadSamplesFromFile(file, originalFileName, context);
	}

	private static final Object loadSamplesFromFile_aroundBody127$advice(RenbebexFacadeDispatcher dispatcher,
			File file, String originalFileName, RenbeBexContext context, JoinPoint enclosingPoint,
			FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> loadSamplesFromFile_aroundBody126(dispatcher, file, originalFileName, context,
				joinPoint), aspect, joinPoint);
	}

	private static final File saveToArchive_aroundBody128(RenbebexFacadeDispatcher dispatcher, File sourceFile,
			String targetFileName, RenbeBexContext context, JoinPoint joinPoint)
	{
		return dispatcher.archiveModel.saveToArchive(sourceFile, targetFileName, context);
	}

	private static final Object saveToArchive_aroundBody129$advice(RenbebexFacadeDispatcher dispatcher,
			File sourceFile, String targetFileName, RenbeBexContext context, JoinPoint enclosingPoint,
			FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> saveToArchive_aroundBody128(dispatcher, sourceFile, targetFileName, context,
				joinPoint), aspect, joinPoint);
	}

	/**
	 * The importer model is optional (required = false), so calls needing it are refused without
	 * it.
	 */
	private ImporterModel importer()
	{
		if (importerModel == null)
		{
			throw new RenbebexException(RenbebexError.NOT_ALLOWED, "no importer");
		}
		return importerModel;
	}

	private static final void createImportJob_aroundBody130(RenbebexFacadeDispatcher dispatcher,
			List<Sample> samples, User user, String title, JoinPoint joinPoint)
	{
		dispatcher.importer().createImportJob(samples, user, title);
	}

	private static final Object createImportJob_aroundBody131$advice(RenbebexFacadeDispatcher dispatcher,
			List<Sample> samples, User user, String title, JoinPoint enclosingPoint, FacadePerformance aspect,
			ProceedingJoinPoint joinPoint)
	{
		return advise(() -> {
			createImportJob_aroundBody130(dispatcher, samples, user, title, joinPoint);
			return null;
		}, aspect, joinPoint);
	}

	private static final int countImportJob_aroundBody132(RenbebexFacadeDispatcher dispatcher, User owner,
			JoinPoint joinPoint)
	{
		// Like the other import job calls, this goes through importer(), so without an importer
		// model the count is refused with an exception rather than reported as zero.
		return dispatcher.importer().countImportJob(owner);
	}

	private static final Object countImportJob_aroundBody133$advice(RenbebexFacadeDispatcher dispatcher,
			User owner, JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> countImportJob_aroundBody132(dispatcher, owner, joinPoint), aspect, joinPoint);
	}

	private static final List<ImportJob> findAllByUser_aroundBody134(RenbebexFacadeDispatcher dispatcher,
			User user, OffsetRequest request, JoinPoint joinPoint)
	{
		return dispatcher.importer().findAllByUser(user, request);
	}

	private static final Object findAllByUser_aroundBody135$advice(RenbebexFacadeDispatcher dispatcher,
			User user, OffsetRequest request, JoinPoint enclosingPoint, FacadePerformance aspect,
			ProceedingJoinPoint joinPoint)
	{
		return advise(() -> findAllByUser_aroundBody134(dispatcher, user, request, joinPoint), aspect,
				joinPoint);
	}

	private static final List<SurveyPublication> findAllPublications_aroundBody136(
			RenbebexFacadeDispatcher dispatcher, JoinPoint joinPoint)
	{
		return dispatcher.publicationModel.findAllPublications();
	}

	private static final Object findAllPublications_aroundBody137$advice(RenbebexFacadeDispatcher dispatcher,
			JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> findAllPublications_aroundBody136(dispatcher, joinPoint), aspect, joinPoint);
	}

	private static final Survey getSurveyByNameAndOwner_aroundBody138(RenbebexFacadeDispatcher dispatcher,
			String surveyName, Person owner, RenbeBexContext context, JoinPoint joinPoint)
	{
		return dispatcher.surveyModel.getSurveyByNameAndOwner(surveyName, owner);
	}

	private static final Object getSurveyByNameAndOwner_aroundBody139$advice(RenbebexFacadeDispatcher dispatcher,
			String surveyName, Person owner, RenbeBexContext context, JoinPoint enclosingPoint,
			FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> getSurveyByNameAndOwner_aroundBody138(dispatcher, surveyName, owner, context,
				joinPoint), aspect, joinPoint);
	}

	private static final void addComment_aroundBody140(RenbebexFacadeDispatcher dispatcher, CommentedType entiy,
			Comment comment, RenbeBexContext context, JoinPoint joinPoint)
	{
		dispatcher.commentModel.addComment(entiy, comment, context);
	}

	private static final Object addComment_aroundBody141$advice(RenbebexFacadeDispatcher dispatcher,
			CommentedType entiy, Comment comment, RenbeBexContext context, JoinPoint enclosingPoint,
			FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> {
			addComment_aroundBody140(dispatcher, entiy, comment, context, joinPoint);
			return null;
		}, aspect, joinPoint);
	}

	private static final Page<SurveyPublication> findPublications_aroundBody142(
			RenbebexFacadeDispatcher dispatcher, String title, String author, String turbovegId,
			PageRequest pageRequest, JoinPoint joinPoint)
	{
		return dispatcher.publicationModel.findPublications(title, author, turbovegId, pageRequest);
	}

	private static final Object findPublications_aroundBody143$advice(RenbebexFacadeDispatcher dispatcher,
			String title, String author, String turbovegId, PageRequest pageRequest, JoinPoint enclosingPoint,
			FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> findPublications_aroundBody142(dispatcher, title, author, turbovegId, pageRequest,
				joinPoint), aspect, joinPoint);
	}

	private static final void sendEmailMessage_aroundBody144(RenbebexFacadeDispatcher dispatcher,
			EmailMessage emailMessage, JoinPoint joinPoint)
	{
		dispatcher.notificationService.sendEmailMessage(emailMessage);
	}

	private static final Object sendEmailMessage_aroundBody145$advice(RenbebexFacadeDispatcher dispatcher,
			EmailMessage emailMessage, JoinPoint enclosingPoint, FacadePerformance aspect,
			ProceedingJoinPoint joinPoint)
	{
		return advise(() -> {
			sendEmailMessage_aroundBody144(dispatcher, emailMessage, joinPoint);
			return null;
		}, aspect, joinPoint);
	}

	private static final List<Range> getSamplesPerPrecision_aroundBody146(RenbebexFacadeDispatcher dispatcher,
			int surveyId, JoinPoint joinPoint)
	{
		return dispatcher.statisticsModel.getSamplesPerPrecision(surveyId);
	}

	private static final Object getSamplesPerPrecision_aroundBody147$advice(RenbebexFacadeDispatcher dispatcher,
			int surveyId, JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> getSamplesPerPrecision_aroundBody146(dispatcher, surveyId, joinPoint), aspect,
				joinPoint);
	}

	private static final List<String> getLocationCodes_aroundBody148(RenbebexFacadeDispatcher dispatcher,
			JoinPoint joinPoint)
	{
		return dispatcher.locationModel.getLocationCodes();
	}

	private static final Object getLocationCodes_aroundBody149$advice(RenbebexFacadeDispatcher dispatcher,
			JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> getLocationCodes_aroundBody148(dispatcher, joinPoint), aspect, joinPoint);
	}

	/**
	 * The first sample of the survey with its occurrences, or null when the survey has no sample.
	 */
	private static final Sample getPreviewSample_aroundBody150(RenbebexFacadeDispatcher dispatcher, int surveyId,
			RenbeBexContext context, JoinPoint joinPoint)
	{
		// This calls the sample model directly, not the facade's findSamples, so it adds no timing
		// line of its own. Start 0 and count 1 with no sort field and order return one sample, in
		// whatever order the model uses.
		List<Sample> samples = dispatcher.sampleModel.findSamples(surveyId, 0, 1, null, null,
				DataShareOption.NONE);
		// An empty list ends the preview here, with null and no occurrence query.
		if (samples.isEmpty())
		{
			return null;
		}
		Sample sample = samples.get(0);
		// The occurrences are set on the returned sample object itself. This call runs the nested,
		// separately timed findOccurrences.
		sample.setOccurrences(dispatcher.findOccurrences(sample.getId(), context));
		return sample;
	}

	private static final Object getPreviewSample_aroundBody151$advice(RenbebexFacadeDispatcher dispatcher,
			int surveyId, RenbeBexContext context, JoinPoint enclosingPoint, FacadePerformance aspect,
			ProceedingJoinPoint joinPoint)
	{
		return advise(() -> getPreviewSample_aroundBody150(dispatcher, surveyId, context, joinPoint), aspect,
				joinPoint);
	}

	private static final List<ShoppingCartHeader> findShoppingCartHeaders_aroundBody152(
			RenbebexFacadeDispatcher dispatcher, Person owner, ShoppingCart.Status status, JoinPoint joinPoint)
	{
		return dispatcher.cartModel.findShoppingCartHeaders(owner, status);
	}

	private static final Object findShoppingCartHeaders_aroundBody153$advice(RenbebexFacadeDispatcher dispatcher,
			Person owner, ShoppingCart.Status status, JoinPoint enclosingPoint, FacadePerformance aspect,
			ProceedingJoinPoint joinPoint)
	{
		return advise(() -> findShoppingCartHeaders_aroundBody152(dispatcher, owner, status, joinPoint), aspect,
				joinPoint);
	}

	private static final List<ShoppingCartHeader> findShoppingCartHeaders_aroundBody154(
			RenbebexFacadeDispatcher dispatcher, Person owner, ShoppingCart.Status status, String name,
			OffsetRequest pageingRequest, JoinPoint joinPoint)
	{
		return dispatcher.cartModel.findShoppingCartHeaders(owner, status, name, pageingRequest);
	}

	private static final Object findShoppingCartHeaders_aroundBody155$advice(RenbebexFacadeDispatcher dispatcher,
			Person owner, ShoppingCart.Status status, String name, OffsetRequest pageingRequest,
			JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> findShoppingCartHeaders_aroundBody154(dispatcher, owner, status, name,
				pageingRequest, joinPoint), aspect, joinPoint);
	}

	private static final List<ShoppingCartHeader> findShoppingCartsByDataOwnerAndStatus_aroundBody156(
			RenbebexFacadeDispatcher dispatcher, DataOwnerShoppingCart.ClearingStatus status,
			Integer dataOwnerId, OffsetRequest request, JoinPoint joinPoint)
	{
		return dispatcher.cartModel.findShoppingCartsByDataOwnerAndStatus(status, dataOwnerId, request);
	}

	private static final Object findShoppingCartsByDataOwnerAndStatus_aroundBody157$advice(
			RenbebexFacadeDispatcher dispatcher, DataOwnerShoppingCart.ClearingStatus status,
			Integer dataOwnerId, OffsetRequest request, JoinPoint enclosingPoint, FacadePerformance aspect,
			ProceedingJoinPoint joinPoint)
	{
		return advise(() -> findShoppingCartsByDataOwnerAndStatus_aroundBody156(dispatcher, status, dataOwnerId,
				request, joinPoint), aspect, joinPoint);
	}

	private static final int countShoppingCartsByDataOwnerAndStatus_aroundBody158(
			RenbebexFacadeDispatcher dispatcher, DataOwnerShoppingCart.ClearingStatus status,
			Integer dataOwnerId, JoinPoint joinPoint)
	{
		return dispatcher.cartModel.countShoppingCartsByDataOwnerAndStatus(status, dataOwnerId);
	}

	private static final Object countShoppingCartsByDataOwnerAndStatus_aroundBody159$advice(
			RenbebexFacadeDispatcher dispatcher, DataOwnerShoppingCart.ClearingStatus status,
			Integer dataOwnerId, JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> countShoppingCartsByDataOwnerAndStatus_aroundBody158(dispatcher, status,
				dataOwnerId, joinPoint), aspect, joinPoint);
	}

	private static final List<ClearingHeader> findClearingHeaders_aroundBody160(
			RenbebexFacadeDispatcher dispatcher, int cartId, Person dataOwner, JoinPoint joinPoint)
	{
		return dispatcher.cartModel.findClearingHeaders(cartId, dataOwner);
	}

	private static final Object findClearingHeaders_aroundBody161$advice(RenbebexFacadeDispatcher dispatcher,
			int cartId, Person dataOwner, JoinPoint enclosingPoint, FacadePerformance aspect,
			ProceedingJoinPoint joinPoint)
	{
		return advise(() -> findClearingHeaders_aroundBody160(dispatcher, cartId, dataOwner, joinPoint), aspect,
				joinPoint);
	}

	private static final Clearing findClearingById_aroundBody162(RenbebexFacadeDispatcher dispatcher,
			int clearingId, JoinPoint joinPoint)
	{
		return dispatcher.cartModel.findClearingById(clearingId);
	}

	private static final Object findClearingById_aroundBody163$advice(RenbebexFacadeDispatcher dispatcher,
			int clearingId, JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> findClearingById_aroundBody162(dispatcher, clearingId, joinPoint), aspect,
				joinPoint);
	}

	private static final SurveyHeader loadSurveyHeader_aroundBody164(RenbebexFacadeDispatcher dispatcher, int id,
			DataShareOption dataShareOption, JoinPoint joinPoint)
	{
		return dispatcher.surveyModel.loadSurveyHeader(id, dataShareOption);
	}

	private static final Object loadSurveyHeader_aroundBody165$advice(RenbebexFacadeDispatcher dispatcher,
			int id, DataShareOption dataShareOption, JoinPoint enclosingPoint, FacadePerformance aspect,
			ProceedingJoinPoint joinPoint)
	{
		return advise(() -> loadSurveyHeader_aroundBody164(dispatcher, id, dataShareOption, joinPoint), aspect,
				joinPoint);
	}

	private static final ShoppingCart save_aroundBody166(RenbebexFacadeDispatcher dispatcher,
			ShoppingCart shoppingCart, RenbeBexContext context, JoinPoint joinPoint)
	{
		return dispatcher.cartModel.save(shoppingCart, context);
	}

	private static final Object save_aroundBody167$advice(RenbebexFacadeDispatcher dispatcher,
			ShoppingCart shoppingCart, RenbeBexContext context, JoinPoint enclosingPoint,
			FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> save_aroundBody166(dispatcher, shoppingCart, context, joinPoint), aspect, joinPoint);
	}

	private static final ShoppingCartHeader addCriterion_aroundBody168(RenbebexFacadeDispatcher dispatcher,
			ShoppingCartHeader shoppingCart, SelectionCriterion criterion, JoinPoint joinPoint)
	{
		return dispatcher.cartModel.addCriterion(shoppingCart, criterion);
	}

	private static final Object addCriterion_aroundBody169$advice(RenbebexFacadeDispatcher dispatcher,
			ShoppingCartHeader shoppingCart, SelectionCriterion criterion, JoinPoint enclosingPoint,
			FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> addCriterion_aroundBody168(dispatcher, shoppingCart, criterion, joinPoint), aspect,
				joinPoint);
	}

	private static final void updateShoppingCartSampleCount_aroundBody170(RenbebexFacadeDispatcher dispatcher,
			ShoppingCartHeader shoppingCartHeader, JoinPoint joinPoint)
	{
		dispatcher.cartModel.updateShoppingCartSampleCount(shoppingCartHeader);
	}

	private static final Object updateShoppingCartSampleCount_aroundBody171$advice(
			RenbebexFacadeDispatcher dispatcher, ShoppingCartHeader shoppingCartHeader, JoinPoint enclosingPoint,
			FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> {
			updateShoppingCartSampleCount_aroundBody170(dispatcher, shoppingCartHeader, joinPoint);
			return null;
		}, aspect, joinPoint);
	}

	private static final Sample loadSample_aroundBody172(RenbebexFacadeDispatcher dispatcher,
			UUID shoppingCartUUID, UUID plotUUID, RenbeBexContext context, DataShareOption dataShareOption,
			JoinPoint joinPoint)
	{
		return dispatcher.cartModel.loadSample(shoppingCartUUID, plotUUID, context, dataShareOption);
	}

	private static final Object loadSample_aroundBody173$advice(RenbebexFacadeDispatcher dispatcher,
			UUID shoppingCartUUID, UUID plotUUID, RenbeBexContext context, DataShareOption dataShareOption,
			JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> loadSample_aroundBody172(dispatcher, shoppingCartUUID, plotUUID, context,
				dataShareOption, joinPoint), aspect, joinPoint);
	}

	private static final SurveyDump getSnapshot_aroundBody174(RenbebexFacadeDispatcher dispatcher,
			UUID shoppingCartUUID, RenbeBexContext context, DataShareOption dataShareOption, JoinPoint joinPoint)
	{
		return dispatcher.map(dispatcher.dumpModel.getSnapshot(shoppingCartUUID, context, dataShareOption));
	}

	private static final Object getSnapshot_aroundBody175$advice(RenbebexFacadeDispatcher dispatcher,
			UUID shoppingCartUUID, RenbeBexContext context, DataShareOption dataShareOption, JoinPoint enclosingPoint,
			FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		return advise(() -> getSnapshot_aroundBody174(dispatcher, shoppingCartUUID, context, dataShareOption,
				joinPoint), aspect, joinPoint);
	}

	/**
	 * The timing of the advices above: runs the body, then logs "<signature>[Session: id] - <n>ms" at
	 * info. If the body throws, the exception passes through and nothing is logged.
	 */
	private static Object advise(Supplier<Object> body, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
	{
		// The logger is fetched from the aspect class through its accessor on every call.
		Logger logger = FacadePerformance
				.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER();
		StopWatch stopWatch = new StopWatch();
		stopWatch.start();
		if (logger.isDebugEnabled())
		{
			logger.debug("Entering: " + joinPoint.toString());
		}
		// A Supplier may throw only unchecked exceptions, so every body here can fail only with
		// those, RenbebexException among them, as the upload check shows.
		Object returnValue = body.get();
		stopWatch.stop();
		StringBuilder sb = new StringBuilder(joinPoint.getSignature().toString());
		// The session comes from the aspect's own context field, not from any context argument of
		// the facade call.
		RenbeBexContext context = FacadePerformance
				.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(aspect);
		if (context != null)
		{
			try
			{
				sb.append("Session: ");
				sb.append(context.getSessionId());
			}
			catch (Exception e)
			{
				// the session id is optional in the log entry
			}
		}
		// getTime is read after stop, so the logged number stays fixed no matter how long the
		// string building takes.
		sb.append(" - ").append(stopWatch.getTime()).append("ms");
		logger.info(sb.toString());
		return returnValue;
	}

	static
	{
		// Runs once when the class initialises, before any instance exists, so every static part
		// is ready before the first facade call.
		Factory f = new Factory("RenbebexFacadeDispatcher.java", RenbebexFacadeDispatcher.class);
		// Each part is found by method name and exact parameter types. Its tjp index must match
		// the one used in that method's makeJP call.
		ajc$tjp_0 = staticPart(f, 160, "countOccurrences", OccurrenceFilter.class);
		ajc$tjp_1 = staticPart(f, 169, "countTaxa", TaxaFilter.class);
		ajc$tjp_2 = staticPart(f, 178, "findAllActivePersons");
		ajc$tjp_3 = staticPart(f, 187, "findAllPersons");
		ajc$tjp_4 = staticPart(f, 202, "findOccurrences", OccurrenceFilter.class, int.class, int.class, OccurrenceModel.SortField.class, SortOrder.class, Set.class, Set.class, RenbeBexContext.class, DataShareOption.class);
		ajc$tjp_5 = staticPart(f, 219, "collect", ShoppingCartHeader.class);
		ajc$tjp_6 = staticPart(f, 230, "findTaxa", TaxaFilter.class, int.class, int.class);
		ajc$tjp_7 = staticPart(f, 236, "findAvailableMaps", Set.class, RenbeBexContext.class);
		ajc$tjp_8 = staticPart(f, 245, "getOccurrencePage", OccurrenceFilter.class, PageRequest.class, RenbeBexContext.class, DataShareOption.class);
		ajc$tjp_9 = staticPart(f, 256, "getOccurrencePageNoCount", OccurrenceFilter.class, PageRequest.class, RenbeBexContext.class, DataShareOption.class);
		// Primitive parameters are listed as int.class; Integer.class would not find a method
		// declared with int.
		ajc$tjp_10 = staticPart(f, 268, "loadPerson", int.class);
		ajc$tjp_11 = staticPart(f, 274, "loadPreferredTaxon", int.class);
		ajc$tjp_12 = staticPart(f, 285, "loadSample", UUID.class, RenbeBexContext.class, DataShareOption.class);
		ajc$tjp_13 = staticPart(f, 297, "loadTaxon", int.class);
		ajc$tjp_14 = staticPart(f, 307, "findPerson", String.class, String.class, String.class, String.class);
		// Overloads such as saveOrUpdate and delete are told apart only by these type lists, which
		// is how parts 15, 16 and 25 each reach their own method.
		ajc$tjp_15 = staticPart(f, 317, "saveOrUpdate", Person.class);
		ajc$tjp_16 = staticPart(f, 327, "saveOrUpdate", Sample.class, RenbeBexContext.class);
		ajc$tjp_17 = staticPart(f, 340, "findDistributionMapURLs", String.class, String.class, int.class, RenbeBexContext.class);
		ajc$tjp_18 = staticPart(f, 352, "getMapSet", String.class);
		ajc$tjp_19 = staticPart(f, 362, "loadByExternalKey", String.class, int.class);
		ajc$tjp_20 = staticPart(f, 371, "getMapSets");
		ajc$tjp_21 = staticPart(f, 380, "loadByEmail", String.class);
		ajc$tjp_22 = staticPart(f, 389, "delete", Person.class);
		ajc$tjp_23 = staticPart(f, 400, "getSpeciesList", Position.class);
		ajc$tjp_24 = staticPart(f, 546, "loadSurvey", int.class, DataShareOption.class);
		ajc$tjp_25 = staticPart(f, 556, "saveOrUpdate", Survey.class);
		ajc$tjp_26 = staticPart(f, 564, "findPublications");
		ajc$tjp_27 = staticPart(f, 591, "delete", Occurrence.class);
		ajc$tjp_28 = staticPart(f, 599, "delete", Sample.class);
		ajc$tjp_29 = staticPart(f, 606, "findSynonyms", int.class);
		ajc$tjp_30 = staticPart(f, 615, "findTaxonChildren", int.class, boolean.class, boolean.class);
		ajc$tjp_31 = staticPart(f, 629, "findTaxonTrunk", int.class);
		ajc$tjp_32 = staticPart(f, 638, "findParentSurveyIds", Set.class);
		ajc$tjp_33 = staticPart(f, 672, "calculateBlockedTaxonMeaningIds", Set.class, RenbeBexContext.class);
		ajc$tjp_34 = staticPart(f, 730, "findChildSurveyIds", int.class);
		ajc$tjp_35 = staticPart(f, 739, "delete", Survey.class, RenbeBexContext.class);
		ajc$tjp_36 = staticPart(f, 747, "findSamples", int.class, int.class, int.class, SampleModel.SortField.class, SortOrder.class, RenbeBexContext.class, DataShareOption.class);
		ajc$tjp_37 = staticPart(f, 766, "findUsedPrefferedTaxa", RenbeBexContext.class);
		ajc$tjp_38 = staticPart(f, 774, "findUsedTaxa", RenbeBexContext.class);
		ajc$tjp_39 = staticPart(f, 782, "findAllSurveyHeaders", RenbeBexContext.class);
		ajc$tjp_40 = staticPart(f, 790, "findSurveyHeadersAndPublications", RenbeBexContext.class, int.class);
		ajc$tjp_41 = staticPart(f, 798, "loadSurveyStatistic", int.class);
		ajc$tjp_42 = staticPart(f, 812, "getSampleAttribute", int.class, int.class);
		ajc$tjp_43 = staticPart(f, 821, "findSampleUUIDsBySurveyId", int.class);
		ajc$tjp_44 = staticPart(f, 830, "loadShoppingCart", UUID.class, RenbeBexContext.class, DataShareOption.class);
		ajc$tjp_45 = staticPart(f, 847, "delete", ShoppingCart.class, RenbeBexContext.class);
		ajc$tjp_46 = staticPart(f, 855, "publish", ShoppingCart.class, RenbeBexContext.class);
		ajc$tjp_47 = staticPart(f, 863, "requestData", ShoppingCartHeader.class, RenbeBexContext.class, boolean.class);
		ajc$tjp_48 = staticPart(f, 875, "findPositions", List.class);
		ajc$tjp_49 = staticPart(f, 883, "updateClearing", Clearing.class, ClearingHeader.Status.class, RenbeBexContext.class);
		ajc$tjp_50 = staticPart(f, 895, "updateClearingHeaders", ClearingHeaderList.class, ClearingHeader.Status.class, RenbeBexContext.class);
		ajc$tjp_51 = staticPart(f, 908, "hasSamples", Survey.class);
		ajc$tjp_52 = staticPart(f, 917, "isSampleExisting", UUID.class);
		ajc$tjp_53 = staticPart(f, 925, "isSampleExisting", UUID.class, Survey.class);
		ajc$tjp_54 = staticPart(f, 933, "sampleSurveyBelongsToPerson", UUID.class, Person.class);
		ajc$tjp_55 = staticPart(f, 941, "loadSampleId", UUID.class, RenbeBexContext.class);
		ajc$tjp_56 = staticPart(f, 950, "createNewUser", String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class, String.class);
		ajc$tjp_57 = staticPart(f, 971, "findAllSurveyStatistics", RenbeBexContext.class, List.class);
		ajc$tjp_58 = staticPart(f, 1029, "findSurveyHeaders", int.class, int.class, String.class, OffsetRequest.class, DataShareOption.class);
		ajc$tjp_59 = staticPart(f, 1048, "countSurveyHeaders", int.class, String.class);
		ajc$tjp_60 = staticPart(f, 1061, "countShoppingCarts", Person.class, ShoppingCart.Status.class, String.class);
		ajc$tjp_61 = staticPart(f, 1070, "getDump", int.class, OccurrenceAttribute.class, RenbeBexContext.class, DataShareOption.class);
		ajc$tjp_62 = staticPart(f, 1080, "saveUploadFile", File.class, String.class, RenbeBexContext.class);
		ajc$tjp_63 = staticPart(f, 1092, "loadSamplesFromFile", File.class, String.class, RenbeBexContext.class);
		ajc$tjp_64 = staticPart(f, 1120, "saveToArchive", File.class, String.class, RenbeBexContext.class);
		ajc$tjp_65 = staticPart(f, 1130, "createImportJob", List.class, User.class, String.class);
		ajc$tjp_66 = staticPart(f, 1138, "countImportJob", User.class);
		ajc$tjp_67 = staticPart(f, 1146, "findAllByUser", User.class, OffsetRequest.class);
		ajc$tjp_68 = staticPart(f, 1162, "findAllPublications");
		ajc$tjp_69 = staticPart(f, 1171, "getSurveyByNameAndOwner", String.class, Person.class, RenbeBexContext.class);
		ajc$tjp_70 = staticPart(f, 1180, "addComment", CommentedType.class, Comment.class, RenbeBexContext.class);
		ajc$tjp_71 = staticPart(f, 1201, "findPublications", String.class, String.class, String.class, PageRequest.class);
		ajc$tjp_72 = staticPart(f, 1211, "sendEmailMessage", EmailMessage.class);
		ajc$tjp_73 = staticPart(f, 1219, "getSamplesPerPrecision", int.class);
		ajc$tjp_74 = staticPart(f, 1230, "getLocationCodes");
		ajc$tjp_75 = staticPart(f, 1238, "getPreviewSample", int.class, RenbeBexContext.class);
		ajc$tjp_76 = staticPart(f, 1263, "findShoppingCartHeaders", Person.class, ShoppingCart.Status.class);
		ajc$tjp_77 = staticPart(f, 1276, "findShoppingCartHeaders", Person.class, ShoppingCart.Status.class, String.class, OffsetRequest.class);
		// Integer.class here because the parameter is declared as Integer; int.class would not
		// find the method.
		ajc$tjp_78 = staticPart(f, 1286, "findShoppingCartsByDataOwnerAndStatus", DataOwnerShoppingCart.ClearingStatus.class, Integer.class, OffsetRequest.class);
		ajc$tjp_79 = staticPart(f, 1299, "countShoppingCartsByDataOwnerAndStatus", DataOwnerShoppingCart.ClearingStatus.class, Integer.class);
		ajc$tjp_80 = staticPart(f, 1310, "findClearingHeaders", int.class, Person.class);
		ajc$tjp_81 = staticPart(f, 1318, "findClearingById", int.class);
		ajc$tjp_82 = staticPart(f, 1327, "loadSurveyHeader", int.class, DataShareOption.class);
		ajc$tjp_83 = staticPart(f, 1335, "save", ShoppingCart.class, RenbeBexContext.class);
		ajc$tjp_84 = staticPart(f, 1345, "addCriterion", ShoppingCartHeader.class, SelectionCriterion.class);
		ajc$tjp_85 = staticPart(f, 1354, "updateShoppingCartSampleCount", ShoppingCartHeader.class);
		ajc$tjp_86 = staticPart(f, 1362, "loadSample", UUID.class, UUID.class, RenbeBexContext.class, DataShareOption.class);
		ajc$tjp_87 = staticPart(f, 1374, "getSnapshot", UUID.class, RenbeBexContext.class, DataShareOption.class);
	}

	/**
	 * The static part of the public method with this name and these parameter types, declared at the given
	 * line; its signature is read from the method itself.
	 */
	private static JoinPoint.StaticPart staticPart(Factory factory, int line, String name, Class<?>... types)
	{
		// A wrong name or type list throws IllegalStateException during class initialisation, so
		// the whole class fails to load, not just one method.
		try
		{
			// getMethod sees only public methods, and every facade method given a static part here
			// is public.
			Method method = RenbebexFacadeDispatcher.class.getMethod(name, types);
			// Parameter names are read by reflection and go into the signature that the aspect
			// logs.
			String[] names = Arrays.stream(method.getParameters()).map(Parameter::getName).toArray(String[]::new);
			// METHOD_EXECUTION marks the part as the execution of the method. The signature takes
			// the method's modifiers, exceptions and return type, so the logged signature follows
			// the declaration.
			return factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig(method.getModifiers(), name,
					RenbebexFacadeDispatcher.class, types, names, method.getExceptionTypes(), method.getReturnType()),
					line);
		}
		catch (NoSuchMethodException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
