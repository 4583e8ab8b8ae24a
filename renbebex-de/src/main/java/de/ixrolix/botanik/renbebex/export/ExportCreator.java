/*
 * Runs the shopping-cart file exports in the background: exportFiles queues a DownloadExport on a
 * static pool of four threads. That task loads the full cart when only a header was passed,
 * fetches its occurrences and writes each export into a subdirectory, named after the cart UUID,
 * of the configured export directory. A static set of cart UUIDs, shared by every instance, lets
 * only one task per cart run at a time. Matrix exports get an occurrence matrix built from
 * presence and mean coverage, while the table and Turboveg exports get the occurrence set itself.
 */
package de.ixrolix.botanik.renbebex.export;

import de.ixrolix.botanik.renbebex.MemUtils;
import de.ixrolix.botanik.renbebex.error.RenbebexError;
import de.ixrolix.botanik.renbebex.error.RenbebexException;
import de.ixrolix.botanik.renbebex.export.tv2.OccurrenceListTurbovegExport;
import de.ixrolix.botanik.renbebex.model.CartModel;
import de.ixrolix.botanik.renbebex.model.OccurrenceModel;
import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.OccurrenceAttribute;
import de.ixrolix.botanik.renbebex.types.OccurrenceMatrix;
import de.ixrolix.botanik.renbebex.types.ShoppingCart;
import de.ixrolix.botanik.renbebex.types.ShoppingCartHeader;
import de.ixrolix.botanik.renbebex.util.SampleUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class ExportCreator implements Serializable {
    private static final Logger LOGGER             = LoggerFactory.getLogger(ExportCreator.class);
    /**
     * Static, so every instance shares these four threads; a task waiting for its cart still holds
     * one of them, so four waiting tasks stop every other export.
     */
    private static final ExecutorService executorService   = Executors.newFixedThreadPool(4);
    /**
     * Holds the UUID of each cart whose export is in progress; waitUntilFinished adds to it as a
     * lock and run removes from it to release.
     */
    private static Set<UUID> synchronizedShoppingCartsDoingExport = ConcurrentHashMap.newKeySet();

    @Autowired
    @Qualifier("occurrenceModel")
    private OccurrenceModel occurrenceModel;
    @Autowired
    private CartModel cartModel;
    /**
     * Only entries whose isShoppingCartExport returns true are written, and any
     * OccurrenceListTurbovegExport here is skipped because turbovegExport writes that output.
     */
    @Autowired
    private List<Export<Collection<Occurrence>>> tableExports = new ArrayList<>();
    @Autowired
    private OccurrenceListTurbovegExport turbovegExport;
    @Autowired
    private List<Export<OccurrenceMatrix>> matrixExports = new ArrayList<>();
    private String lordarelExportDir;
    /**
     * Prefix of every file name, shared by all carts this instance exports; those carts stay apart
     * only by their directories.
     */
    private String shoppingCartName;

    public void exportFiles(ShoppingCartHeader shoppingCart) {
        // Returns at once; the export runs later on the pool, and its failures are only logged,
        // never reported to the caller.
        executorService.execute(new DownloadExport(shoppingCart));
    }

    public void setLordarelExportDir(String exportDir) {
        this.lordarelExportDir = exportDir;
    }

    public void setShoppingCartName(String shoppingCartName) {
        this.shoppingCartName = shoppingCartName;
    }

    public void setOccurrenceModel(OccurrenceModel occurrenceModel) {
        this.occurrenceModel = occurrenceModel;
    }

    public void setCartModel(CartModel cartModel) {
        this.cartModel = cartModel;
    }

    public void setTableExports(List<Export<Collection<Occurrence>>> exports) {
        this.tableExports = exports;
    }

    public List<Export<OccurrenceMatrix>> getMatrixExports() {
        return matrixExports;
    }

    public List<Export<Collection<Occurrence>>> getTableExports() {
        return tableExports;
    }

    /**
     * Inner, not static, so each run reads the outer instance's models, export lists, directory
     * and name as they are when it runs.
     */
    class DownloadExport implements Runnable {
        private static final String WRITING = ".writing";
        private ShoppingCartHeader shoppingCartHeader;
        /**
         * Null until convertToShoppingCartIfNecessary sets it; the logging in doExport and
         * getOccurrences depends on that step having run first.
         */
        private ShoppingCart shoppingCart;

        DownloadExport(ShoppingCartHeader shoppingCartHeader) {
            this.shoppingCartHeader = shoppingCartHeader;
        }

        @Override
        public void run() {
            // Starts only when it lists this cart UUID itself, polling every 10 seconds, so exports
            // of one cart run one after another into the same directory.
            waitUntilFinished();

            try {
                convertToShoppingCartIfNecessary();
                File dir = createOutputDirectory();
                Set<Occurrence> occurrences = getOccurrences();
                LOGGER.info("Finished fetching {} occurrences for cart {}", occurrences.size(), shoppingCart.getUuid());

                // An empty result still leaves behind the directory created above, with nothing in
                // it.
                if (!occurrences.isEmpty()) {
                    exportLoop(dir, occurrences);
                } else {
                    LOGGER.info("Fetched no Occurrences for cart {}, no files will be exported.", shoppingCart.getUuid());
                }

            } catch (Exception e) {
                // Logs the header UUID because shoppingCart is still null if loading the cart
                // failed.
                LOGGER.error("Something went wrong creating exports for cart {}", shoppingCartHeader.getUuid(), e);
            } finally {
                // Runs on success and failure alike, so the next waiting export of this cart can
                // start.
                synchronizedShoppingCartsDoingExport.remove(shoppingCartHeader.getUuid());
            }
        }

        private void exportLoop(File dir, Set<Occurrence> occurrences) {
            SampleUtils.addOccurrencesToSamples(occurrences);
            OccurrenceMatrix matrix = OccurrenceMatrixFactory.getOccurrenceMatrix(occurrences, OccurrenceAttribute.PRESENTS, OccurrenceAttribute.COVERAGE_MEAN);

            for (Export<OccurrenceMatrix> export : matrixExports) {
                if (export.isShoppingCartExport()) {
                    doExport(dir, matrix, export);
                }
            }

            // Written whenever it is injected, without the isShoppingCartExport check that the
            // lists get.
            if (turbovegExport != null) {
                doExport(dir, occurrences, turbovegExport);
            }

            for (Export<Collection<Occurrence>> export : tableExports) {
                if (export.isShoppingCartExport() && !(export instanceof OccurrenceListTurbovegExport)) {
                    doExport(dir, occurrences, export);
                }
            }
        }

        <T> void doExport(File dir, T data, Export<T> export) {
            // Example: with name cart and suffix .csv the data goes to cart.csv.writing and is
            // renamed to cart.csv only after export returns, so cart.csv never holds a partial
            // file; an older cart.csv is replaced.
            String fileName = shoppingCartName + export.getFileNameSuffix();

            try (OutputStream os = new FileOutputStream(new File(dir, fileName + WRITING))) {
                LOGGER.info("Starting {} for cart {}", export.getClass().getName(), shoppingCart.getUuid());
                export.export(data, os);
                // Closes before the move so the file is complete when renamed; the close done by
                // try-with-resources afterwards has no further effect.
                os.close();
                Files.move(new File(dir, fileName + WRITING).toPath(), new File(dir, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
                LOGGER.info("Done with {} for cart {}", export.getClass().getName(), shoppingCart.getUuid());
            } catch (Exception e) {
                // Caught per export, so a failure deletes only its own partial file and the loop
                // goes on with the remaining exports.
                LOGGER.error("Failure creating {} export for cart {}", export.getClass().getName(), shoppingCart.getUuid(), e);
                File file = new File(dir, fileName + WRITING);
                if (file.exists()) {
                    file.delete();
                }
            }
        }

        private void waitUntilFinished() {
            // the check and the listing are one step, so only one waiting export can start
            while (!synchronizedShoppingCartsDoingExport.add(shoppingCartHeader.getUuid())) {
                try {
                    TimeUnit.SECONDS.sleep(10);
                } catch (InterruptedException e) {
                    LOGGER.error("Failure while waiting", e);
                    Thread.currentThread().interrupt();
                }
            }
        }

        private File createOutputDirectory() {
            // A repeat export of the same cart reuses this directory and overwrites its files.
            File dir = new File(lordarelExportDir, shoppingCart.getUuid().toString());
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir;
        }

        private void convertToShoppingCartIfNecessary() {
            if (shoppingCartHeader instanceof ShoppingCart) {
                shoppingCart = (ShoppingCart) shoppingCartHeader;
            } else {
                shoppingCart = cartModel.loadShoppingCart(shoppingCartHeader.getUuid(), DataShareOption.NONE);
            }
        }

        private Set<Occurrence> getOccurrences() {
            Set<Occurrence> occurrences;
            try {
                MemUtils.logMemInfo(LOGGER);
                LOGGER.info("Start creating occurrences set for cart {}", shoppingCart.getUuid());
                // Any failure is rethrown as RenbebexException. run() catches it, logs it and
                // writes no files.
                occurrences = occurrenceModel.findOccurrencesChunkWise(shoppingCart, null, UUID.randomUUID(), DataShareOption.NONE, 3);
                LOGGER.info("Fetched occurrences set for cart {}", shoppingCart.getUuid());
                MemUtils.logMemInfo(LOGGER);
            } catch (Exception e) {
                LOGGER.error("Failure fetching occurrences set for cart {}", shoppingCart.getUuid(), e);
                throw new RenbebexException(RenbebexError.UNKNOWN, "Failure fetching occurrences set for cart {}.", e);
            }
            return occurrences;
        }
    }

    /**
     * Returns the live set, not a copy, so removing a UUID through it lets a waiting export of
     * that cart start.
     */
    public static Set<UUID> getSynchronizedShoppingCartsDoingExport() {
        return synchronizedShoppingCartsDoingExport;
    }


}
