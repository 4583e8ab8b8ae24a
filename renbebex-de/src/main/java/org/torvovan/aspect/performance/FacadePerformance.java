/*
 * Times each public RenbebexFacadeDispatcher method except those named set* with AspectJ around
 * advice, and logs its signature, the session id when a context is present, and the elapsed
 * milliseconds at info level. One instance is kept in a static field filled by the static
 * initializer; aspectOf returns it or throws NoAspectBoundException carrying the cause of a failed
 * creation, and hasAspect tells whether it exists.
 */
package org.torvovan.aspect.performance;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;

import org.apache.commons.lang.time.StopWatch;
import org.apache.log4j.Logger;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Configurable;

@Aspect
@Configurable
public class FacadePerformance {
   private static final Logger LOGGER = Logger.getLogger(FacadePerformance.class);

   /**
    * Checked for null before use, so timings are still logged without a session when nothing is
    * injected.
    */
   @Autowired
   private RenbeBexContext renbeBexContext;

   // POINTCUTS

   @Pointcut("execution(public * de.ixrolix.botanik.renbebex.facade.RenbebexFacadeDispatcher.*(..))") 
   public void anyPublicMethod() { }
   
   /**
    * Matches public dispatcher methods whose names start with set; the advice below excludes them.
    */
   @Pointcut("execution(public * de.ixrolix.botanik.renbebex.facade.RenbebexFacadeDispatcher.set*(..))") 
   public void anyPublicSetter() {}
   
   @Pointcut("anyPublicMethod() && anyPublicSetter()") 
   public void anyPublicMethodButSetter() { }

   
   // ADVICE

   @Around("anyPublicMethod() && (!anyPublicSetter())") 
   public Object proceedModelMethod(ProceedingJoinPoint joinPoint) throws Throwable { 
      // Times every public RenbebexFacadeDispatcher method except set* methods. If proceed()
      // throws, the exception passes through and nothing is logged for that call.
      StopWatch stopWatch = new StopWatch();
      stopWatch.start();

      if (LOGGER.isDebugEnabled()) {
          LOGGER.debug("Entering: " + joinPoint.toString());
      }
      
      // Runs the dispatcher method; its result is returned unchanged below.
      Object returnValue = joinPoint.proceed();
      
      stopWatch.stop();
      
      // Example: with a context the line reads the signature, then Session: and the id with no
      // space before Session, then " - 12ms"; without a context it is the signature followed by "
      // - 12ms".
      StringBuilder sb = new StringBuilder(joinPoint.getSignature().toString());
      if (renbeBexContext != null) {
          try {
              sb.append("Session: ");
              sb.append(renbeBexContext.getSessionId());
          } catch (Exception e) {
              
          }
      }
      sb.append(" - ");
      sb.append(stopWatch.getTime());
      sb.append("ms");
      
      LOGGER.info(sb.toString());
      return returnValue;
   } 
   
   /**
    * Keeps whatever the static initializer caught, so aspectOf can report why no instance exists.
    */
   private static Throwable initFailureCause;
   public static FacadePerformance ajc$perSingletonInstance;

   static {
       try {
           // Catching every Throwable keeps class loading from failing; the error shows up later
           // through aspectOf.
           createSingletonInstance();
       } catch (Throwable ex) {
           initFailureCause = ex;
       }
   }

   public static FacadePerformance aspectOf() {
       if (ajc$perSingletonInstance == null) {
           throw new NoAspectBoundException("org.torvovan.aspect.performance.FacadePerformance", initFailureCause);
       }
       return ajc$perSingletonInstance;
   }

   public static boolean hasAspect() {
	     
	     if (ajc$perSingletonInstance != null) return true;
	     else return false;
   }

   // Creates singleton  
   private static void createSingletonInstance() {
	   ajc$perSingletonInstance = new org.torvovan.aspect.performance.FacadePerformance();
   }

   /**
    * Static accessors returning the logger and a given instance's context field.
    */
   public static Logger ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$LOGGER() {
       return LOGGER;
   }

   public static RenbeBexContext ajc$inlineAccessFieldGet$org_torvovan_aspect_performance_FacadePerformance$org_torvovan_aspect_performance_FacadePerformance$renbeBexContext(FacadePerformance aspect) {
       return aspect.renbeBexContext;
   }
   
	
}// end class
