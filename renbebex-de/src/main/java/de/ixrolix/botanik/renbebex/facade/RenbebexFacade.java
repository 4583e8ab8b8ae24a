/*
 * Declares the backend operations for occurrences, samples, surveys, taxa, persons, distribution
 * maps, shopping carts, clearings, comments, imports and uploads. Implementations can be linked
 * through setNext, and RenbebexFacadeDispatcher is the link that serves calls from its models.
 * Several names are overloaded (delete, saveOrUpdate, loadSample, findPublications,
 * findShoppingCartHeaders, isSampleExisting), so the argument types, not the name, pick the
 * operation.
 */
package de.ixrolix.botanik.renbebex.facade;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.model.OccurrenceModel;
import de.ixrolix.botanik.renbebex.model.SampleModel;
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
import de.ixrolix.botanik.renbebex.types.UserInfo;
import de.ixrolix.botanik.renbebex.types.distmap.DistributionMapURL;
import de.ixrolix.botanik.renbebex.types.distmap.MapSet;
import de.ixrolix.botanik.renbebex.types.importer.ImportJob;
import java.io.File;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.infinitenature.commons.pagination.OffsetRequest;
import org.infinitenature.commons.pagination.Page;
import org.infinitenature.commons.pagination.PageRequest;
import org.infinitenature.commons.pagination.SortOrder;

public interface RenbebexFacade
{
	int countOccurrences(OccurrenceFilter occurrenceFilter);

	int countTaxa(TaxaFilter filter);

	List<Person> findAllActivePersons();

	List<Person> findAllPersons();

	/**
	 * In the dispatcher, startIndex and count reach the occurrence model unchanged. The two id
	 * sets name extra attributes to load with each occurrence.
	 */
	List<Occurrence> findOccurrences(OccurrenceFilter occurrenceFilter, int startIndex, int count,
			OccurrenceModel.SortField sortField, SortOrder sortOrder, Set<Integer> occurrenceAttributeIds,
			Set<Integer> sampleAttributeIds, RenbeBexContext context, DataShareOption dataShareOption);

	/**
	 * The dispatcher hands the header to CartModel.collect and returns nothing.
	 */
	void collect(ShoppingCartHeader cart);

	List<Taxon> findTaxa(TaxaFilter filter, int startIndex, int count);

	List<Taxon> findAvailableMaps(Set<Integer> surveyIds, RenbeBexContext context);

	Page<Occurrence> getOccurrencePage(OccurrenceFilter occurrenceFilter, PageRequest pageRequest,
			RenbeBexContext context, DataShareOption dataShareOption);

	/**
	 * Takes the same arguments as getOccurrencePage but goes to a separate model method in the
	 * dispatcher.
	 */
	Page<Occurrence> getOccurrencePageNoCount(OccurrenceFilter occurrenceFilter, PageRequest pageRequest,
			RenbeBexContext context, DataShareOption dataShareOption);

	Person loadPerson(int id);

	Taxon loadPreferredTaxon(int taxonMeaningId);

	/**
	 * Loads a sample by its own UUID; the four-argument overload further down loads one through a
	 * shopping cart UUID.
	 */
	Sample loadSample(UUID sampleUUID, RenbeBexContext context, DataShareOption dataShareOption);

	Taxon loadTaxon(int id);

	List<Person> findPerson(String firstName, String lastName, String externalKey, String email);

	Person saveOrUpdate(Person person);

	/**
	 * Returns a long from the sample model, while the Person and Survey overloads return the saved
	 * object.
	 */
	long saveOrUpdate(Sample sample, RenbeBexContext context);

	List<DistributionMapURL> findDistributionMapURLs(String mapset, String taxon, int maxResults,
			RenbeBexContext context);

	MapSet getMapSet(String code);

	Taxon loadByExternalKey(String externalKey, int taxonList);

	List<MapSet> getMapSets();

	Person loadByEmail(String email);

	void delete(Person person);

	List<SpeciesListEntry> getSpeciesList(Position position);

	Survey loadSurvey(int id, DataShareOption dataShareOption);

	Survey saveOrUpdate(Survey survey);

	List<Publication> findPublications();

	/**
	 * Links facades into a chain. The dispatcher ignores the argument, because it is the last
	 * link.
	 */
	void setNext(RenbebexFacade next);

	void delete(Occurrence occurrence);

	/**
	 * The dispatcher passes only the sample's id on; the Occurrence, Person, Survey and
	 * ShoppingCart deletes pass whole objects.
	 */
	void delete(Sample sample);

	Set<Taxon> findSynonyms(int taxonMeaningId);

	List<Taxon> findTaxonChildren(int id, boolean onlyDirectChildren, boolean allowSynonyms);

	List<Taxon> findTaxonTrunk(int taxonMeaningId);

	/**
	 * In the dispatcher the result holds the given ids plus every ancestor found by following
	 * parent ids.
	 */
	Set<Integer> findParentSurveyIds(Set<Integer> surveyIds);

	/**
	 * The dispatcher reads the speciesblocklist bundle and skips surveys for which the context
	 * holds an admin group.
	 */
	Set<Integer> calculateBlockedTaxonMeaningIds(Set<Integer> surveyIds, RenbeBexContext context);

	Collection<Integer> findChildSurveyIds(int surveyId);

	void delete(Survey survey, RenbeBexContext context);

	List<Sample> findSamples(int surveyId, int startIndex, int count, SampleModel.SortField sortField,
			SortOrder sortOrder, RenbeBexContext context, DataShareOption dataShareOption);

	List<Taxon> findUsedPrefferedTaxa(RenbeBexContext context);

	List<Taxon> findUsedTaxa(RenbeBexContext context);

	/**
	 * The dispatcher limits this to the context's survey ids and uses one fixed request of 0 and
	 * 2000.
	 */
	List<SurveyHeader> findAllSurveyHeaders(RenbeBexContext context);

	List<Survey> findSurveyHeadersAndPublications(RenbeBexContext context, int parentSurveyId);

	SurveyStatistic loadSurveyStatistic(int surveyId);

	String getSampleAttribute(int id, int attributeId);

	Set<UUID> findSampleUUIDsBySurveyId(int surveyId);

	ShoppingCart loadShoppingCart(UUID shoppingCartUUID, RenbeBexContext context,
			DataShareOption dataShareOption);

	void delete(ShoppingCart shoppingCart, RenbeBexContext context);

	/**
	 * The dispatcher publishes through the cart model and only then writes the export files.
	 */
	void publish(ShoppingCart shoppingCart, RenbeBexContext context);

	ShoppingCart requestData(ShoppingCartHeader shoppingCart, RenbeBexContext context,
			boolean retrieveSamples);

	List<Position> findPositions(List<String> codes);

	Clearing updateClearing(Clearing clearing, ClearingHeader.Status status, RenbeBexContext context);

	ClearingHeaderList updateClearingHeaders(ClearingHeaderList clearings, ClearingHeader.Status status,
			RenbeBexContext context);

	boolean hasSamples(Survey survey);

	boolean isSampleExisting(UUID sampleUUID);

	boolean isSampleExisting(UUID sampleUUID, Survey survey);

	boolean sampleSurveyBelongsToPerson(UUID uuid, Person person);

	/**
	 * Gives the numeric id for a sample UUID.
	 */
	int loadSampleId(UUID uuid, RenbeBexContext context);

	UserInfo createNewUser(String firstName, String lastName, String email, String street, String zip,
			String city, String phone, String mobile, String organization);

	List<SurveyStatistic> findAllSurveyStatistics(RenbeBexContext context, List<SurveyHeader> surveys);

	List<SurveyHeader> findSurveyHeaders(int portalId, int parentSurveyId, String titleContains,
			OffsetRequest pageingRequest, DataShareOption dataShareOption);

	int countSurveyHeaders(int parentSurveyId, String titleContains);

	int countShoppingCarts(Person owner, ShoppingCart.Status status, String name);

	SurveyDump getDump(int surveyId, OccurrenceAttribute attribute, RenbeBexContext context,
			DataShareOption dataShareOption);

	/**
	 * The dispatcher refuses callers outside the tv2uploader group, then routes by its format
	 * setting.
	 */
	void saveUploadFile(File file, String originalFileName, RenbeBexContext context);

	/**
	 * The dispatcher routes by its format setting alone and does no group check here.
	 */
	LoadSamplesResponse loadSamplesFromFile(File file, String originalFileName, RenbeBexContext context);

	File saveToArchive(File sourceFile, String targetFileName, RenbeBexContext context);

	/**
	 * In the dispatcher this and the two import job methods below need the optional importer model
	 * and are refused without it.
	 */
	void createImportJob(List<Sample> samples, User user, String title);

	int countImportJob(User owner);

	List<ImportJob> findAllByUser(User user, OffsetRequest request);

	List<SurveyPublication> findAllPublications();

	Survey getSurveyByNameAndOwner(String surveyName, Person owner, RenbeBexContext context);

	void addComment(CommentedType entiy, Comment comment, RenbeBexContext context);

	Page<SurveyPublication> findPublications(String title, String author, String turbovegId,
			PageRequest pageRequest);

	void sendEmailMessage(EmailMessage emailMessage);

	List<Range> getSamplesPerPrecision(int surveyId);

	List<String> getLocationCodes();

	/**
	 * The dispatcher returns the survey's first sample with its occurrences attached, or null when
	 * there is none.
	 */
	Sample getPreviewSample(int surveyId, RenbeBexContext context);

	List<ShoppingCartHeader> findShoppingCartHeaders(Person owner, ShoppingCart.Status status);

	List<ShoppingCartHeader> findShoppingCartHeaders(Person owner, ShoppingCart.Status status, String name,
			OffsetRequest pageingRequest);

	List<ShoppingCartHeader> findShoppingCartsByDataOwnerAndStatus(DataOwnerShoppingCart.ClearingStatus status,
			Integer dataOwnerId, OffsetRequest request);

	int countShoppingCartsByDataOwnerAndStatus(DataOwnerShoppingCart.ClearingStatus status,
			Integer dataOwnerId);

	List<ClearingHeader> findClearingHeaders(int cartId, Person dataOwner);

	Clearing findClearingById(int clearingId);

	SurveyHeader loadSurveyHeader(int id, DataShareOption dataShareOption);

	ShoppingCart save(ShoppingCart shoppingCart, RenbeBexContext context);

	ShoppingCartHeader addCriterion(ShoppingCartHeader shoppingCart, SelectionCriterion criterion);

	void updateShoppingCartSampleCount(ShoppingCartHeader shoppingCartHeader);

	/**
	 * Loads a plot through the shopping cart UUID, unlike the UUID-only overload above.
	 */
	Sample loadSample(UUID shoppingCartUUID, UUID plotUUID, RenbeBexContext context,
			DataShareOption dataShareOption);

	/**
	 * The dispatcher converts the dump model's snapshot into a SurveyDump holding only header and
	 * data.
	 */
	SurveyDump getSnapshot(UUID shoppingCartUUID, RenbeBexContext context, DataShareOption dataShareOption);
}
