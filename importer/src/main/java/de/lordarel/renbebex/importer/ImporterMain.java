package de.lordarel.renbebex.importer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Starts the importer service: the back end plus the importer beans of importerContext.xml. It runs
 * until the process is stopped.
 */
public class ImporterMain
{
   private static final Logger LOGGER = LoggerFactory.getLogger(ImporterMain.class);

   public static void main(String[] args)
   {
      ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(
            "classpath:importerContext.xml");
      context.registerShutdownHook();
      LOGGER.info("Importer started.");
   }
}
