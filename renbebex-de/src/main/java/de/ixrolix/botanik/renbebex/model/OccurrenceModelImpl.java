/*
 * Reads and writes occurrences in the occurrence table through JdbcTemplate. load is the single
 * place where rows become Occurrence objects. It fills each occurrence's sample, taxon,
 * determiner, enum values and comments from the other models. Filtered and paged queries, the page
 * methods and the chunk-wise cart load all feed their SQL and arguments into it. The chunk-wise
 * load takes only the cart samples that pass CartModelImpl.CLEARED and spreads them over a thread
 * pool.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.error.RenbebexError;
import de.ixrolix.botanik.renbebex.error.RenbebexException;
import de.ixrolix.botanik.renbebex.types.ClearingHeader;
import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.Occurrence;
import de.ixrolix.botanik.renbebex.types.OccurrenceFilter;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.ShoppingCartHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.commons.lang3.StringUtils;
import org.infinitenature.commons.pagination.Page;
import org.infinitenature.commons.pagination.PageRequest;
import org.infinitenature.commons.pagination.SortOrder;
import org.infinitenature.commons.pagination.impl.PageImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Occurrences on the table occurrence, each with its taxon, determiner and sample (without the sample's
 * other occurrences). Occurrence and sample attribute ids are not stored, so they select nothing.
 */
public class OccurrenceModelImpl implements OccurrenceModel {
	/**
	 * Number of sample ids bound into one "IN" query of findOccurrencesChunkWise.
	 */
	private static final int CHUNK_SIZE = 100;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private SampleModelImpl sampleModel;

	@Autowired
	private PersonModel personModel;

	@Autowired
	@Qualifier("taxonModel")
	private TaxonModel taxonModel;

	/**
	 * The occurrence must carry a sample with a stored id. A missing uuid is generated, and the
	 * generated row id is written back into the object.
	 */
	void insert(Occurrence occurrence) {
		if (occurrence.getUuid() == null) {
			occurrence.setUuid(UUID.randomUUID());
		}
		occurrence.setId(JdbcInsert.insert(jdbcTemplate, "INSERT INTO occurrence (uuid, sample_id, taxon_id, "
				+ "determiner_id, status, amount, record_status, external_key, occurrence_comment) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", occurrence.getUuid(), occurrence.getSample().getId(),
				occurrence.getTaxon() == null ? null : occurrence.getTaxon().getId(),
				occurrence.getDeterminer() == null ? null : occurrence.getDeterminer().getId(),
				name(occurrence.getStatus()), name(occurrence.getAmount()), name(occurrence.getRecordStatus()),
				occurrence.getExternalKey(), occurrence.getComment()));
	}

	/**
	 * Enums are stored by name and read back with valueOf in load.
	 */
	private static String name(Enum<?> value) {
		return value == null ? null : value.name();
	}

	/**
	 * Only the sample ids of the filter restrict the query; a null filter or null ids select all
	 * occurrences. For example, the ids {3, 5} add 3 and 5 to args and return " WHERE sample_id IN
	 * (?, ?)".
	 */
	private String where(OccurrenceFilter filter, List<Object> args) {
		if (filter == null || filter.getSampleId() == null) {
			return "";
		}
		Arrays.stream(filter.getSampleId()).forEach(args::add);
		return " WHERE sample_id IN (" + StringUtils.repeat("?", ", ", filter.getSampleId().length) + ")";
	}

	@Override
	public int countOccurrences(OccurrenceFilter occurrenceFilter) {
		List<Object> args = new ArrayList<>();
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM occurrence" + where(occurrenceFilter, args),
				Integer.class, args.toArray());
	}

	/** A count of 0 or less returns every occurrence from startIndex on. */
	@Override
	public List<Occurrence> findOccurrences(OccurrenceFilter occurrenceFilter, int startIndex, int count,
			SortField sortField, SortOrder sortOrder, Set<Integer> occurrenceAttributeIds,
			Set<Integer> sampleAttributeIds, RenbeBexContext context, DataShareOption dataShareOption) {
		List<Object> args = new ArrayList<>();
		// DESC applies only to the first sort key; the trailing "id" keeps equal taxa in ascending
		// id order, so paging stays stable.
		String sql = "SELECT * FROM occurrence" + where(occurrenceFilter, args) + " ORDER BY "
				+ (sortField == SortField.TAXON ? "taxon_id" : "id") + (sortOrder == SortOrder.DESC ? " DESC" : "")
				+ ", id LIMIT ? OFFSET ?";
		// LIMIT and OFFSET are appended after the filter's sample ids, matching the placeholder
		// order.
		args.add(count > 0 ? count : Integer.MAX_VALUE);
		args.add(startIndex);
		return load(sql, args.toArray());
	}

	private List<Occurrence> load(String sql, Object... args) {
		// These caches live for one call only. Rows of the same sample or determiner share one
		// loaded object, and separate calls, such as the chunks, share nothing.
		Map<Integer, Sample> samples = new HashMap<>();
		Map<Integer, Person> determiners = new HashMap<>();
		return jdbcTemplate.query(sql, (rs, row) -> {
			Occurrence occurrence = new Occurrence();
			occurrence.setId(rs.getInt("id"));
			occurrence.setUuid(rs.getObject("uuid", UUID.class));
			occurrence.setSample(samples.computeIfAbsent(rs.getInt("sample_id"), sampleModel::loadHeader));
			if (rs.getObject("taxon_id") != null) {
				// Taxa are not cached, so each row with a taxon makes its own loadTaxon call.
				occurrence.setTaxon(taxonModel.loadTaxon(rs.getInt("taxon_id")));
			}
			if (rs.getObject("determiner_id") != null) {
				occurrence.setDeterminer(
						determiners.computeIfAbsent(rs.getInt("determiner_id"), personModel::loadPerson));
			}
			String status = rs.getString("status");
			occurrence.setStatus(status == null ? null : Occurrence.Status.valueOf(status));
			String amount = rs.getString("amount");
			occurrence.setAmount(amount == null ? null : Occurrence.Amount.valueOf(amount));
			String recordStatus = rs.getString("record_status");
			occurrence.setRecordStatus(recordStatus == null ? null : Occurrence.RecordStatus.valueOf(recordStatus));
			occurrence.setExternalKey(rs.getString("external_key"));
			occurrence.setComment(rs.getString("occurrence_comment"));
			// Comments are loaded per occurrence under the type word "OCCURRENCE" used by the
			// comment table.
			occurrence.getComments().addAll(sampleModel.loadComments("OCCURRENCE", occurrence.getId()));
			return occurrence;
		}, args);
	}

	@Override
	public Page<Occurrence> getOccurrencePage(OccurrenceFilter occurrenceFilter, PageRequest pageRequest,
			RenbeBexContext context, DataShareOption dataShareOption) {
		// The total comes from a separate count with the same filter.
		return new PageImpl<>(findOccurrences(occurrenceFilter, pageRequest.getOffset(), pageRequest.getCount(),
				null, null, null, null, context, dataShareOption), (long) countOccurrences(occurrenceFilter));
	}

	@Override
	public Page<Occurrence> getOccurrencePageNoCount(OccurrenceFilter occurrenceFilter, PageRequest pageRequest,
			RenbeBexContext context, DataShareOption dataShareOption) {
		// Passes no total, so only the page's rows are queried.
		return new PageImpl<>(findOccurrences(occurrenceFilter, pageRequest.getOffset(), pageRequest.getCount(),
				null, null, null, null, context, dataShareOption), null);
	}

	@Override
	public void delete(Occurrence occurrence) {
		// Removes the occurrence's comments first, then the occurrence row.
		jdbcTemplate.update("DELETE FROM comment WHERE entity_type = 'OCCURRENCE' AND entity_id = ?",
				occurrence.getId());
		jdbcTemplate.update("DELETE FROM occurrence WHERE id = ?", occurrence.getId());
	}

	/**
	 * The occurrences of the cart's samples that are handed out (CartModelImpl.CLEARED), loaded in chunks of
	 * samples by the given number of threads.
	 */
	@Override
	public Set<Occurrence> findOccurrencesChunkWise(ShoppingCartHeader shoppingCart, RenbeBexContext context,
			UUID requestId, DataShareOption dataShareOption, int threads) {
		// The cart is found by its uuid, and CLEARED's "<> ?" is bound to CLEARED, so only samples
		// that pass the clearing condition are taken.
		List<Integer> sampleIds = jdbcTemplate.queryForList("SELECT sample_id FROM shopping_cart_sample cs WHERE "
				+ "cart_id = (SELECT id FROM shopping_cart WHERE uuid = ?)" + CartModelImpl.CLEARED
				+ " ORDER BY sample_id", Integer.class, shoppingCart.getUuid(), ClearingHeader.Status.CLEARED.name());
		ExecutorService executor = Executors.newFixedThreadPool(threads);
		try {
			List<Future<List<Occurrence>>> chunks = new ArrayList<>();
			// For example, 250 sample ids give the chunks [0, 100), [100, 200) and [200, 250). The
			// subList views are safe to use because sampleIds is not changed afterwards.
			for (int i = 0; i < sampleIds.size(); i += CHUNK_SIZE) {
				List<Integer> chunk = sampleIds.subList(i, Math.min(i + CHUNK_SIZE, sampleIds.size()));
				chunks.add(executor.submit(() -> load("SELECT * FROM occurrence WHERE sample_id IN ("
						+ StringUtils.repeat("?", ", ", chunk.size()) + ") ORDER BY id", chunk.toArray())));
			}
			Set<Occurrence> occurrences = new HashSet<>();
			for (Future<List<Occurrence>> chunk : chunks) {
				// get waits for each chunk in turn; the results are merged into a HashSet, so the
				// load order is not kept.
				occurrences.addAll(chunk.get());
			}
			return occurrences;
		} catch (Exception e) {
			// A failed or interrupted chunk is rethrown as DATA_ACCESS_ERROR, naming the request
			// id.
			throw new RenbebexException(RenbebexError.DATA_ACCESS_ERROR, "Failure loading request " + requestId, e);
		} finally {
			// The pool is shut down on success and on failure alike, so its threads do not outlive
			// the call.
			executor.shutdown();
		}
	}
}
