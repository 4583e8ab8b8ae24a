package de.ixrolix.botanik.renbebex.facade;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.model.CartModel;
import de.ixrolix.botanik.renbebex.model.PublicationModel;
import de.ixrolix.botanik.renbebex.model.SampleModel;
import de.ixrolix.botanik.renbebex.model.StatisticsModel;
import de.ixrolix.botanik.renbebex.model.SurveyModel;
import de.ixrolix.botanik.renbebex.types.Clearing;
import de.ixrolix.botanik.renbebex.types.ClearingHeader;
import de.ixrolix.botanik.renbebex.types.ClearingHeaderList;
import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Position;
import de.ixrolix.botanik.renbebex.types.Publication;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.ShoppingCart;
import de.ixrolix.botanik.renbebex.types.ShoppingCartHeader;
import de.ixrolix.botanik.renbebex.types.Survey;
import de.ixrolix.botanik.renbebex.types.SurveyHeader;
import de.ixrolix.botanik.renbebex.types.SurveyStatistic;
import de.ixrolix.botanik.renbebex.types.Taxon;
import de.ixrolix.botanik.renbebex.types.UserGroup;
import de.ixrolix.botanik.renbebex.types.UserInfo;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;
import org.infinitenature.commons.pagination.SortOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.torvovan.aspect.performance.FacadePerformance;

/**
 * Last link of the facade chain. Each public method wraps its arguments in a join point and runs
 * the call through the FacadePerformance advice, which receives the same point as a
 * ProceedingJoinPoint so that it can run the method body.
 */
public class RenbebexFacadeDispatcher implements RenbebexFacade
{

	@Autowired
	@Qualifier("surveyModel")
	private SurveyModel surveyModel;

	@Autowired
	@Qualifier("publicationModel")
	private PublicationModel publicationModel;

	@Autowired
	@Qualifier("statisticsModel")
	private StatisticsModel statisticsModel;

	@Autowired
	private CartModel cartModel;

	// Join point descriptors for the performance aspect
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
		JoinPoint point = Factory.makeJP(ajc$tjp_29, (Object) this, (Object) this,
		        (Object) Conversions.intObject(taxonMeaningId));
		return (Set) findSynonyms_aroundBody59$advice(this, taxonMeaningId, point, FacadePerformance.aspectOf(),
		        (ProceedingJoinPoint) point);
	}

	@Override
	public List<Taxon> findTaxonChildren(int id, boolean onlyDirectChildren, boolean allowSynonyms)
	{
		// Calls with more than two arguments pass them as one array. Its slots must keep the
		// parameter order, because the advice reads the arguments by position.
		Object[] args = new Object[3];
		args[0] = Conversions.intObject(id);
		args[1] = Conversions.booleanObject(onlyDirectChildren);
		args[2] = Conversions.booleanObject(allowSynonyms);
		JoinPoint point = Factory.makeJP(ajc$tjp_30, this, this, args);
		return (List) findTaxonChildren_aroundBody61$advice(this, id, onlyDirectChildren, allowSynonyms, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public List<Taxon> findTaxonTrunk(int taxonMeaningId)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_31, (Object) this, (Object) this,
		        (Object) Conversions.intObject(taxonMeaningId));
		return (List) findTaxonTrunk_aroundBody63$advice(this, taxonMeaningId, point, FacadePerformance.aspectOf(),
		        (ProceedingJoinPoint) point);
	}

	@Override
	public Set<Integer> findParentSurveyIds(final Set<Integer> surveyIds)
	{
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
				addParent(survey.getParentId(), allSurveys, allSurveyIds);
				break;
			}
		}
	}

	@Override
	public Set<Integer> calculateBlockedTaxonMeaningIds(Set<Integer> surveyIds, RenbeBexContext context)
	{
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
		return false;
	}

	/**
	 * Turns a comma-separated list such as "4,12,5" into [4, 12, 5], keeping order and duplicates.
	 */
	private Collection<? extends Integer> splitAndConvert(String string)
	{
		final List<Integer> ints = new ArrayList<>();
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
		JoinPoint point = Factory.makeJP(ajc$tjp_34, (Object) this, (Object) this,
		        (Object) Conversions.intObject(surveyId));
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
		Object[] args = new Object[7];
		args[0] = Conversions.intObject(surveyId);
		args[1] = Conversions.intObject(startIndex);
		args[2] = Conversions.intObject(count);
		args[3] = sortField;
		args[4] = sortOrder;
		args[5] = context;
		args[6] = dataShareOption;
		// All seven arguments are exposed to the advice in parameter order, including the paging
		// start index and count.
		JoinPoint point = Factory.makeJP(ajc$tjp_36, this, this, args);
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
		JoinPoint point = Factory.makeJP(ajc$tjp_38, this, this, context);
		return (List) findUsedTaxa_aroundBody77$advice(this, context, point, FacadePerformance.aspectOf(),
		        (ProceedingJoinPoint) point);
	}

	@Override
	public List<SurveyHeader> findAllSurveyHeaders(RenbeBexContext context)
	{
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
		JoinPoint point = Factory.makeJP(ajc$tjp_41, (Object) this, (Object) this,
		        (Object) Conversions.intObject(surveyId));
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
		JoinPoint point = Factory.makeJP(ajc$tjp_42, this, this, Conversions.intObject(id),
		        Conversions.intObject(attributeId));
		return (String) getSampleAttribute_aroundBody85$advice(this, id, attributeId, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public Set<UUID> findSampleUUIDsBySurveyId(int surveyId)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_43, (Object) this, (Object) this,
		        (Object) Conversions.intObject(surveyId));
		return (Set) findSampleUUIDsBySurveyId_aroundBody87$advice(this, surveyId, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public ShoppingCart loadShoppingCart(UUID shoppingCartUUID, RenbeBexContext context, DataShareOption dataShareOption)
	{
		Object[] args = new Object[3];
		args[0] = shoppingCartUUID;
		args[1] = context;
		args[2] = dataShareOption;
		JoinPoint point = Factory.makeJP(ajc$tjp_44, this, this, args);
		return (ShoppingCart) loadShoppingCart_aroundBody89$advice(this, shoppingCartUUID, context, dataShareOption,
		        point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	public void setCartModel(CartModel cartModel)
	{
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
		JoinPoint point = Factory.makeJP(ajc$tjp_46, this, this, shoppingCart, context);
		publish_aroundBody93$advice(this, shoppingCart, context, point, FacadePerformance.aspectOf(),
		        (ProceedingJoinPoint) point);
	}

	@Override
	public ShoppingCart requestData(ShoppingCartHeader shoppingCart, RenbeBexContext context, boolean retrieveSamples)
	{
		Object[] args = new Object[3];
		args[0] = shoppingCart;
		args[1] = context;
		args[2] = Conversions.booleanObject(retrieveSamples);
		JoinPoint point = Factory.makeJP(ajc$tjp_47, this, this, args);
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
		Object[] args = new Object[3];
		args[0] = clearing;
		args[1] = status;
		args[2] = context;
		JoinPoint point = Factory.makeJP(ajc$tjp_49, this, this, args);
		return (Clearing) updateClearing_aroundBody99$advice(this, clearing, status, context, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public ClearingHeaderList updateClearingHeaders(ClearingHeaderList clearings, ClearingHeader.Status status,
	        RenbeBexContext context)
	{
		Object[] args = new Object[3];
		args[0] = clearings;
		args[1] = status;
		args[2] = context;
		JoinPoint point = Factory.makeJP(ajc$tjp_50, this, this, args);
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
	public int loadSampleId(UUID uuid, RenbeBexContext createContext)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_55, this, this, uuid, createContext);
		// The advice result is unboxed to the int sample id.
		return Conversions.intValue(loadSampleId_aroundBody111$advice(this, uuid, createContext, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point));
	}

	@Override
	public UserInfo createNewUser(String firstName, String lastName, String email,
	        String street, String zip, String city, String phone, String mobile,
	        String organization)
	{
		Object[] args = new Object[9];
		args[0] = firstName;
		args[1] = lastName;
		args[2] = email;
		args[3] = street;
		args[4] = zip;
		args[5] = city;
		args[6] = phone;
		args[7] = mobile;
		args[8] = organization;
		// All nine user fields are passed to the advice in parameter order.
		JoinPoint point = Factory.makeJP(ajc$tjp_56, this, this, args);
		return (UserInfo) createNewUser_aroundBody113$advice(this, firstName, lastName, email, street, zip, city,
		        phone, mobile, organization, point, FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}

	@Override
	public List<SurveyStatistic> findAllSurveyStatistics(RenbeBexContext context, List<SurveyHeader> surveys)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_57, this, this, context, surveys);
		return (List) findAllSurveyStatistics_aroundBody115$advice(this, context, surveys, point,
		        FacadePerformance.aspectOf(), (ProceedingJoinPoint) point);
	}
}
