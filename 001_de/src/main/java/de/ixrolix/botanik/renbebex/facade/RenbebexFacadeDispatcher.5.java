package de.ixrolix.botanik.renbebex.facade;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.model.CartModel;
import de.ixrolix.botanik.renbebex.model.SampleModel;
import de.ixrolix.botanik.renbebex.model.StatisticsModel;
import de.ixrolix.botanik.renbebex.model.SurveyModel;
import de.ixrolix.botanik.renbebex.model.TaxonModel;
import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.ShoppingCart;
import de.ixrolix.botanik.renbebex.types.SurveyStatistic;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import org.apache.commons.lang.time.StopWatch;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.infinitenature.commons.pagination.SortOrder;
import org.infinitenature.commons.pagination.impl.OffsetRequestImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.torvovan.aspect.performance.FacadePerformance;

public class RenbebexFacadeDispatcher
		implements
			RenbebexFacade {

	@Autowired
	@Qualifier("sampleModel")
	private SampleModel sampleModel;

	@Autowired
	@Qualifier("taxonModel")
	private TaxonModel taxonModel;

	@Autowired
	@Qualifier("surveyModel")
	private SurveyModel surveyModel;

	@Autowired
	@Qualifier("statisticsModel")
	private StatisticsModel statisticsModel;

	@Autowired
	private CartModel cartModel;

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
}
