package de.ixrolix.botanik.renbebex.facade;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.model.SampleModel;
import de.ixrolix.botanik.renbebex.model.SurveyModel;
import de.ixrolix.botanik.renbebex.model.TaxonModel;
import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.Survey;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;
import org.apache.commons.lang.time.StopWatch;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.infinitenature.commons.pagination.SortOrder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.torvovan.aspect.performance.FacadePerformance;

/**
 * Implements the facade by handing each call to one of the three models below. Each call runs
 * inside a wrapper that times it and writes one info log line per call that returns normally.
 */
public class RenbebexFacadeDispatcher implements RenbebexFacade
{

    /** internal model implementing data base access */
    @Autowired
    @Qualifier("sampleModel")
    private SampleModel sampleModel;

    /** internal model implementing data base access */
    @Autowired
    @Qualifier("taxonModel")
    private TaxonModel taxonModel;

    /** internal model implementing data base access */
    @Autowired
    @Qualifier("surveyModel")
    private SurveyModel surveyModel;

    /**
     * Runs the occurrence delete between a stopwatch start and stop, then logs the elapsed time at
     * info. If the delete throws, the exception passes straight through and no timing line is
     * written.
     */
    private static final Object delete_aroundBody55$advice(RenbebexFacadeDispatcher dispatcher, Occurrence occurrence,
                    JoinPoint enclosingPoint, FacadePerformance aspect, ProceedingJoinPoint joinPoint)
    {
        StopWatch stopWatch = new StopWatch();
        stopWatch.start();
        // The debug check avoids building the join point string when debug logging is off.
        if (FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                        .isDebugEnabled())
        {
            FacadePerformance.ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER()
                            .debug(new StringBuilder("Entering: ").append(joinPoint.toString()).toString());
        }
        delete_aroundBody54(dispatcher, occurrence, joinPoint);
        // The wrapped operation is void, so the wrapper always returns null.
        Object returnValue = null;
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
        return returnValue;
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
        // The model delete has no result, so null is passed back to the caller.
        Object returnValue = null;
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
        Object returnValue = null;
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

}
