package de.ixrolix.botanik.renbebex.facade;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.model.ArchiveModel;
import de.ixrolix.botanik.renbebex.model.CommentModel;
import de.ixrolix.botanik.renbebex.model.QuarasekModel;
import de.ixrolix.botanik.renbebex.types.Clearing;
import de.ixrolix.botanik.renbebex.types.ClearingHeader;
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
import de.ixrolix.botanik.renbebex.types.Range;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.SelectionCriterion;
import de.ixrolix.botanik.renbebex.types.ShoppingCart;
import de.ixrolix.botanik.renbebex.types.ShoppingCartHeader;
import de.ixrolix.botanik.renbebex.types.Survey;
import de.ixrolix.botanik.renbebex.types.SurveyDump;
import de.ixrolix.botanik.renbebex.types.SurveyHeader;
import de.ixrolix.botanik.renbebex.types.SurveyPublication;
import de.ixrolix.botanik.renbebex.types.User;
import de.ixrolix.botanik.renbebex.types.UserGroup;
import de.ixrolix.botanik.renbebex.types.XmlDump;
import de.ixrolix.botanik.renbebex.types.importer.ImportJob;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.infinitenature.commons.pagination.OffsetRequest;
import org.infinitenature.commons.pagination.Page;
import org.infinitenature.commons.pagination.PageRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.torvovan.aspect.performance.FacadePerformance;

/**
 * Each public facade method builds a join point and runs its body through the
 * around advice of the {@link FacadePerformance} aspect.
 */
public class RenbebexFacadeDispatcher implements RenbebexFacade
{

	@Autowired
	private QuarasekModel quarasekModel;
	@Autowired
	private CommentModel commentModel;
	@Autowired
	private ArchiveModel archiveModel;
	private String lordarelExportDir;
	private String shoppingCartName;
	/**
	 * Default format used until setFormat replaces it.
	 */
	private String format = "tv2";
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

	public void setQuarasekModel(QuarasekModel quarasekModel)
	{
		this.quarasekModel = quarasekModel;
	}

	/**
	 * Same as setQuarasekModel: a call here overrides the injected comment model.
	 */
	public void setCommentModel(CommentModel commentModel)
	{
		this.commentModel = commentModel;
	}

	@Override
	public Page<SurveyPublication> findPublications(String title,
			String author, String turbovegId, PageRequest pageRequest)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_71, this, this,
				new Object[] {title, author, turbovegId, pageRequest});
		return (Page<SurveyPublication>) findPublications_aroundBody143$advice(this, title, author,
				turbovegId, pageRequest, point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public void sendEmailMessage(EmailMessage emailMessage)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_72, this, this, emailMessage);
		sendEmailMessage_aroundBody145$advice(this, emailMessage, point, FacadePerformance.aspectOf(),
				(ProceedingJoinPoint) point);
	}

	@Override
	public List<Range> getSamplesPerPrecision(final int surveyId)
	{
		// The explicit Object casts select the single-argument makeJP overload for the boxed
		// survey id.
		JoinPoint point = Factory.makeJP(ajc$tjp_73, (Object) this, (Object) this,
				(Object) Conversions.intObject(surveyId));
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
		JoinPoint point = Factory.makeJP(ajc$tjp_75, this, this, Conversions.intObject(surveyId), context);
		return (Sample) getPreviewSample_aroundBody151$advice(this, surveyId, context, point,
				FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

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
		JoinPoint point = Factory.makeJP(ajc$tjp_80, this, this, Conversions.intObject(cartId), dataOwner);
		return (List<ClearingHeader>) findClearingHeaders_aroundBody161$advice(this, cartId, dataOwner,
				point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public Clearing findClearingById(int clearingId)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_81, (Object) this, (Object) this,
				(Object) Conversions.intObject(clearingId));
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
			DataShareOption dataFlow)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_87, this, this,
				new Object[] {shoppingCartUUID, context, dataFlow});
		return (SurveyDump) getSnapshot_aroundBody175$advice(this, shoppingCartUUID, context, dataFlow,
				point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * Copies only the header and data of the XML dump into a new SurveyDump.
	 */
	private SurveyDump map(XmlDump dump)
	{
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

}
