/*
 * Watches a configured directory for new `.xml` files and hands each one to the BDE importer.
 * `init` runs after injection: it creates the directory if needed and starts a commons-io monitor.
 * The monitor's observer reports only regular files ending in `.xml`, and each creation event
 * reaches `onFileCreate`, which passes the file to `prepareImport`. A blank directory setting
 * leaves `monitor` null, so no polling thread starts and `destroy` then does nothing.
 */
package de.lordarel.renbebex.importer.bde;

import java.io.File;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.monitor.FileAlterationListenerAdaptor;
import org.apache.commons.io.monitor.FileAlterationMonitor;
import org.apache.commons.io.monitor.FileAlterationObserver;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;

public class BDEDirWatcher {

  private static final Logger LOGGER = LoggerFactory.getLogger(BDEDirWatcher.class);

  @Value("${import.bde}")
  private String bdeDir;

  @Autowired
  private BDEImporter bdeImporter;

  private FileAlterationMonitor monitor;

  @PostConstruct
  public void init() throws Exception {

    if (StringUtils.isNotBlank(bdeDir)) {
      LOGGER.info("Start watching dir {} for BDE import xml files.", bdeDir);

      File watchedDir = new File(bdeDir);
      // Creates any missing parent directories too, and throws IOException if the path exists as a
      // plain file, which aborts bean initialisation.
      FileUtils.forceMkdir(watchedDir);

      monitor = new FileAlterationMonitor();
      // `fileFileFilter` rejects directories, so subdirectories such as the `archive` folder the
      // importer moves files into are not listed or reported.
      FileAlterationObserver observer = new FileAlterationObserver(bdeDir,
              FileFilterUtils.and(FileFilterUtils.fileFileFilter(), FileFilterUtils.suffixFileFilter(".xml")));
      FileAlterationListenerAdaptor listener = new FileAlterationListenerAdaptor() {
        @Override
        public void onStart(FileAlterationObserver observer) {
          LOGGER.debug("Watching dir {} for BDE import xml files.", observer.getDirectory());
        }

        // Only creation events are handled; changed or deleted files are ignored.
        @Override
        public void onFileCreate(File file) {
          LOGGER.info("BDE import file {} found.", file);
          BDEDirWatcher.this.onFileCreate(file);
        }
      };
      observer.addListener(listener);
      monitor.addObserver(observer);
      monitor.start();
    } else {
      LOGGER.info("Not watching for BDE import xml files");
    }
  }

  /** Stops the polling thread when the context closes. */
  @PreDestroy
  public void destroy() throws Exception {
    if (monitor != null) {
      monitor.stop();
    }
  }

  public void onFileCreate(File file) {
    bdeImporter.prepareImport(file);
  }

  public void setBdeDir(String bdeDir) {
    this.bdeDir = bdeDir;
  }

  public void setBdeImporter(BDEImporter bdeImporter) {
    this.bdeImporter = bdeImporter;
  }
}
