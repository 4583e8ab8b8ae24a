/*
 * Stores shopping carts of samples and their clearings in SQL tables through JdbcTemplate. A cart
 * is saved with its selection criteria. collect turns those criteria into rows of
 * shopping_cart_sample and refreshes sample_count. requestData then opens one clearing per data
 * owner of the selected samples and marks the cart REQUESTED. The clearing statuses decide,
 * through CLEARED, which samples loadSample and the occurrence model hand out. Many methods accept
 * a header that may carry only a uuid; cartId resolves the id and writes it back into the header.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
import de.ixrolix.botanik.renbebex.error.RenbebexEnitiyNotFoundException;
import de.ixrolix.botanik.renbebex.error.RenbebexError;
import de.ixrolix.botanik.renbebex.error.RenbebexException;
import de.ixrolix.botanik.renbebex.types.Clearing;
import de.ixrolix.botanik.renbebex.types.ClearingHeader;
import de.ixrolix.botanik.renbebex.types.ClearingHeaderList;
import de.ixrolix.botanik.renbebex.types.DataOwnerShoppingCart;
import de.ixrolix.botanik.renbebex.types.DataShareOption;
import de.ixrolix.botanik.renbebex.types.Person;
import de.ixrolix.botanik.renbebex.types.Sample;
import de.ixrolix.botanik.renbebex.types.SelectionCriterion;
import de.ixrolix.botanik.renbebex.types.ShoppingCart;
import de.ixrolix.botanik.renbebex.types.ShoppingCartHeader;
import de.ixrolix.botanik.renbebex.types.Survey;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.infinitenature.commons.pagination.OffsetRequest;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Carts (shopping_cart), their criteria, the samples the criteria selected (shopping_cart_sample) and one
 * clearing per data owner (owner of the surveys of the cart's samples).
 */
public class CartModelImpl implements CartModel {
	/**
	 * The alias c is relied on by where, byDataOwner and the "order by c.id" in headers, and
	 * mapCart reads exactly these six columns.
	 */
	private static final String CART = "select c.id, c.uuid, c.name, c.owner_id, c.status, c.sample_count "
			+ "from shopping_cart c ";
	/**
	 * mapClearing reads these four columns; callers append their own where clause after the
	 * trailing space.
	 */
	private static final String CLEARING = "select id, cart_id, data_owner_id, status from clearing ";
	/**
	 * Condition on a shopping_cart_sample cs: no clearing of the sample's data owner for the cart other than
	 * the status given as argument (CLEARED), so refused or open owners' samples are not handed out.
	 */
	static final String CLEARED = " and not exists (select 1 from clearing cl join survey so on so.owner_id = "
			+ "cl.data_owner_id join sample sc on sc.survey_id = so.id where sc.id = cs.sample_id "
			+ "and cl.cart_id = cs.cart_id and cl.status <> ?)";

	@Autowired
	private JdbcTemplate jdbcTemplate;
	/**
	 * Used only by loadSample, and only after the cart membership check has passed.
	 */
	@Autowired
	@Qualifier("sampleModel")
	private SampleModel sampleModel;

	/**
	 * Rebuilds the cart's sample set from scratch. Criteria are combined as a union: each one adds
	 * its matching samples. Within one criterion, a survey and a taxon restrict together. A
	 * criterion with both values null adds every sample not yet in the cart.
	 */
	@Override
	public void collect(ShoppingCartHeader cart) {
		int id = cartId(cart);
		// Clearing the old rows first means samples selected only by criteria that have since been
		// removed drop out of the cart.
		jdbcTemplate.update("delete from shopping_cart_sample where cart_id = ?", id);
		for (SelectionCriterion criterion : criteria(id)) {
			// The "not in" subquery sees the rows inserted by earlier criteria in this loop, so a
			// sample matched by two criteria is stored once.
			StringBuilder sql = new StringBuilder("insert into shopping_cart_sample (cart_id, sample_id) select ?, s.id "
					+ "from sample s where s.id not in (select sample_id from shopping_cart_sample where cart_id = ?)");
			// The two ids fill the "select ?" and "cart_id = ?" placeholders in that order; the
			// list must be mutable so the optional filter values can be appended behind them.
			List<Object> args = new ArrayList<>(List.of(id, id));
			if (criterion.getSurveyId() != null) {
				sql.append(" and s.survey_id = ?");
				args.add(criterion.getSurveyId());
			}
			if (criterion.getTaxonId() != null) {
				// A sample matches if at least one of its occurrences has the taxon.
				sql.append(" and exists (select 1 from occurrence o where o.sample_id = s.id and o.taxon_id = ?)");
				args.add(criterion.getTaxonId());
			}
			jdbcTemplate.update(sql.toString(), args.toArray());
		}
		// Keeps the stored sample_count and the header's count in line with the rows just written.
		updateShoppingCartSampleCount(cart);
	}

	/**
	 * Fills the owner from the context user and the status NEW when they are missing. An id of 0
	 * means the cart is not stored yet: it gets a uuid if it has none, and the generated id. A
	 * stored cart is updated and its criteria are replaced. Samples are not recollected here.
	 */
	@Override
	public ShoppingCart save(ShoppingCart cart, RenbeBexContext context) {
		if (cart.getOwner() == null && context != null && context.getUser() != null) {
			cart.setOwner(context.getUser().getPerson());
		}
		if (cart.getStatus() == null) {
			cart.setStatus(ShoppingCart.Status.NEW);
		}
		Integer ownerId = cart.getOwner() == null ? null : cart.getOwner().getId();
		// For example, a new ShoppingCart with id 0 goes through the insert, and afterwards holds
		// the id returned by JdbcInsert.
		if (cart.getId() == 0) {
			if (cart.getUuid() == null) {
				cart.setUuid(UUID.randomUUID());
			}
			cart.setId(JdbcInsert.insert(jdbcTemplate, "insert into shopping_cart (uuid, name, owner_id, status) "
					+ "values (?, ?, ?, ?)", cart.getUuid(), cart.getName(), ownerId, cart.getStatus().name()));
		} else {
			jdbcTemplate.update("update shopping_cart set name = ?, owner_id = ?, status = ? where id = ?",
					cart.getName(), ownerId, cart.getStatus().name(), cart.getId());
			// Without this delete, the loop below would add a second copy of every criterion on
			// each save of an existing cart.
			jdbcTemplate.update("delete from shopping_cart_criterion where cart_id = ?", cart.getId());
		}
		for (SelectionCriterion criterion : cart.getCriteria()) {
			insertCriterion(cart.getId(), criterion);
		}
		return cart;
	}

	@Override
	public ShoppingCart loadShoppingCart(UUID shoppingCartUUID, DataShareOption dataShareOption) {
		// Loads the cart by uuid together with its criteria and samples; throws
		// RenbebexEnitiyNotFoundException for an unknown uuid.
		return load("c.uuid = ?", shoppingCartUUID, true);
	}

	@Override
	public void delete(ShoppingCart shoppingCart) {
		// Deletes the rows keyed by cart_id in the three dependent tables first, then the cart row
		// itself.
		int id = cartId(shoppingCart);
		for (String table : new String[] { "shopping_cart_sample", "shopping_cart_criterion", "clearing" }) {
			jdbcTemplate.update("delete from " + table + " where cart_id = ?", id);
		}
		jdbcTemplate.update("delete from shopping_cart where id = ?", id);
	}

	@Override
	public ShoppingCartHeader addCriterion(ShoppingCartHeader shoppingCart, SelectionCriterion criterion) {
		// Only stores the criterion and adds it to the header; the cart's samples change at the
		// next collect.
		insertCriterion(cartId(shoppingCart), criterion);
		shoppingCart.getCriteria().add(criterion);
		return shoppingCart;
	}

	@Override
	public void updateShoppingCartSampleCount(ShoppingCartHeader cart) {
		// Writes the count of shopping_cart_sample rows into sample_count, then reads it back into
		// the header so the object and the row agree.
		int id = cartId(cart);
		jdbcTemplate.update("update shopping_cart set sample_count = (select count(*) from shopping_cart_sample "
				+ "where cart_id = ?) where id = ?", id, id);
		cart.setSampleCount(jdbcTemplate.queryForObject("select sample_count from shopping_cart where id = ?",
				Integer.class, id));
	}

	/**
	 * Uses the same filter as findShoppingCartHeaders; where fills args in the order of its
	 * placeholders.
	 */
	@Override
	public int countShoppingCarts(Person owner, ShoppingCart.Status status, String name) {
		List<Object> args = new ArrayList<>();
		return jdbcTemplate.queryForObject("select count(*) from shopping_cart c" + where(owner, status, name, args),
				Integer.class, args.toArray());
	}

	@Override
	public List<ShoppingCartHeader> findShoppingCartHeaders(Person owner, ShoppingCart.Status status) {
		// Null name and null paging: all carts matching owner and status, ordered by id.
		return findShoppingCartHeaders(owner, status, null, null);
	}

	@Override
	public List<ShoppingCartHeader> findShoppingCartHeaders(Person owner, ShoppingCart.Status status, String name,
			OffsetRequest pageingRequest) {
		List<Object> args = new ArrayList<>();
		return headers(CART + where(owner, status, name, args), args, pageingRequest);
	}

	@Override
	public List<ShoppingCartHeader> findShoppingCartsByDataOwnerAndStatus(DataOwnerShoppingCart.ClearingStatus status,
			Integer dataOwnerId, OffsetRequest request) {
		List<Object> args = new ArrayList<>();
		// Filter arguments come first in args and the paging values after them, matching the
		// placeholder order.
		return headers(CART + byDataOwner(status, dataOwnerId, args), args, request);
	}

	@Override
	public int countShoppingCartsByDataOwnerAndStatus(DataOwnerShoppingCart.ClearingStatus status,
			Integer dataOwnerId) {
		List<Object> args = new ArrayList<>();
		return jdbcTemplate.queryForObject("select count(*) from shopping_cart c" + byDataOwner(status, dataOwnerId,
				args), Integer.class, args.toArray());
	}

	@Override
	public ShoppingCart requestData(ShoppingCartHeader shoppingCart, RenbeBexContext context,
			boolean retrieveSamples) {
		// Opens an OPEN clearing only for owners of the cart's samples that have no clearing for
		// this cart yet. A repeated call therefore adds clearings only for owners whose samples
		// arrived with a later collect. Surveys without an owner get none. The cart is then set to
		// REQUESTED and reloaded by id.
		int id = cartId(shoppingCart);
		List<Integer> owners = jdbcTemplate.queryForList("select distinct sv.owner_id from shopping_cart_sample cs "
				+ "join sample s on s.id = cs.sample_id join survey sv on sv.id = s.survey_id where cs.cart_id = ? "
				+ "and sv.owner_id is not null and sv.owner_id not in (select data_owner_id from clearing "
				+ "where cart_id = ?)", Integer.class, id, id);
		for (Integer owner : owners) {
			jdbcTemplate.update("insert into clearing (cart_id, data_owner_id, status) values (?, ?, ?)", id, owner,
					ClearingHeader.Status.OPEN.name());
		}
		setStatus(id, ShoppingCart.Status.REQUESTED);
		return load("c.id = ?", id, retrieveSamples);
	}

	@Override
	public List<ClearingHeader> findClearingHeaders(int cartId, Person dataOwner) {
		// A null data owner returns every clearing of the cart, ordered by id.
		if (dataOwner == null) {
			return jdbcTemplate.query(CLEARING + "where cart_id = ? order by id",
					(rs, i) -> mapClearing(rs, new ClearingHeader()), cartId);
		}
		return jdbcTemplate.query(CLEARING + "where cart_id = ? and data_owner_id = ? order by id",
				(rs, i) -> mapClearing(rs, new ClearingHeader()), cartId, dataOwner.getId());
	}

	@Override
	public Clearing findClearingById(int clearingId) {
		// Throws RenbebexEnitiyNotFoundException for an unknown id. Otherwise it adds the uuids of
		// the cart's samples whose survey belongs to the clearing's data owner, ordered by sample
		// id.
		List<Clearing> found = jdbcTemplate.query(CLEARING + "where id = ?", (rs, i) -> mapClearing(rs, new Clearing()),
				clearingId);
		if (found.isEmpty()) {
			throw new RenbebexEnitiyNotFoundException("No clearing with id " + clearingId);
		}
		Clearing clearing = found.get(0);
		clearing.getSampleUuids().addAll(jdbcTemplate.queryForList("select s.uuid from shopping_cart_sample cs "
				+ "join sample s on s.id = cs.sample_id join survey sv on sv.id = s.survey_id "
				+ "where cs.cart_id = ? and sv.owner_id = ? order by s.id", UUID.class, clearing.getCartId(),
				clearing.getDataOwner().getId()));
		return clearing;
	}

	@Override
	public Clearing updateClearing(Clearing clearing, ClearingHeader.Status status, RenbeBexContext context) {
		// Reloads after the update so the result also carries the owner's sample uuids.
		setClearingStatus(clearing, status);
		return findClearingById(clearing.getId());
	}

	@Override
	public ClearingHeaderList updateClearingHeaders(ClearingHeaderList clearings, ClearingHeader.Status status,
			RenbeBexContext context) {
		// Clearings are updated one by one; an unknown id throws, and the clearings updated before
		// it keep their new status.
		clearings.forEach(clearing -> setClearingStatus(clearing, status));
		return clearings;
	}

	@Override
	public void publish(ShoppingCart shoppingCart, RenbeBexContext context) {
		// Sets the status both in the row and on the passed object.
		setStatus(cartId(shoppingCart), ShoppingCart.Status.PUBLISHED);
		shoppingCart.setStatus(ShoppingCart.Status.PUBLISHED);
	}

	/** Loads a sample only through a cart holding and handing it out (CLEARED); any other is NOT_ALLOWED. */
	@Override
	public Sample loadSample(UUID shoppingCartUUID, UUID plotUUID, RenbeBexContext context,
			DataShareOption dataShareOption) {
		// The arguments follow the placeholder order: cart uuid, sample uuid, then CLEARED for the
		// "cl.status <> ?" in CLEARED.
		Integer inCart = jdbcTemplate.queryForObject("select count(*) from shopping_cart_sample cs "
				+ "join shopping_cart c on c.id = cs.cart_id join sample s on s.id = cs.sample_id "
				+ "where c.uuid = ? and s.uuid = ?" + CLEARED, Integer.class, shoppingCartUUID, plotUUID,
				ClearingHeader.Status.CLEARED.name());
		if (inCart == 0) {
			throw new RenbebexException(RenbebexError.NOT_ALLOWED,
					"Sample " + plotUUID + " is not in shopping cart " + shoppingCartUUID);
		}
		// The sample itself comes from the sample model; this class only decides whether it may be
		// loaded.
		return sampleModel.loadSample(plotUUID, context, dataShareOption);
	}

	/**
	 * The condition is inserted after "where", and key is bound to its single placeholder. Only
	 * the first row is used. The samples attached here are light: their id and uuid, plus a survey
	 * carrying only its id, its title and an owner person holding just the id.
	 */
	private ShoppingCart load(String condition, Object key, boolean withSamples) {
		List<ShoppingCart> carts = jdbcTemplate.query(CART + "where " + condition,
				(rs, i) -> mapCart(rs, new ShoppingCart()), key);
		if (carts.isEmpty()) {
			throw new RenbebexEnitiyNotFoundException("No shopping cart " + key);
		}
		ShoppingCart cart = carts.get(0);
		cart.getCriteria().addAll(criteria(cart.getId()));
		if (withSamples) {
			cart.getSamples().addAll(jdbcTemplate.query("select s.id, s.uuid, sv.id survey_id, sv.title, sv.owner_id "
					+ "from shopping_cart_sample cs join sample s on s.id = cs.sample_id join survey sv "
					+ "on sv.id = s.survey_id where cs.cart_id = ? order by s.id", (rs, i) -> {
						Sample sample = new Sample();
						sample.setId(rs.getInt("id"));
						sample.setUuid(rs.getObject("uuid", UUID.class));
						sample.setSurvey(new Survey(rs.getInt("survey_id"), rs.getString("title"), null,
								new Person(rs.getInt("owner_id"))));
						return sample;
					}, cart.getId()));
		}
		return cart;
	}

	/**
	 * A non-zero id is taken as stored. Otherwise the id is looked up by uuid and written back, so
	 * later calls on the same header skip the query. An unknown uuid throws
	 * RenbebexEnitiyNotFoundException.
	 */
	private int cartId(ShoppingCartHeader cart) {
		if (cart.getId() != 0) {
			return cart.getId();
		}
		List<Integer> ids = jdbcTemplate.queryForList("select id from shopping_cart where uuid = ?", Integer.class,
				cart.getUuid());
		if (ids.isEmpty()) {
			throw new RenbebexEnitiyNotFoundException("No shopping cart " + cart.getUuid());
		}
		cart.setId(ids.get(0));
		return cart.getId();
	}

	/**
	 * getObject with Integer.class keeps SQL null as null, whereas getInt would give 0. A missing
	 * survey or taxon therefore stays unrestricted in collect.
	 */
	private List<SelectionCriterion> criteria(int cartId) {
		return jdbcTemplate.query("select survey_id, taxon_id from shopping_cart_criterion where cart_id = ? order by id",
				(rs, i) -> new SelectionCriterion(rs.getObject("survey_id", Integer.class),
						rs.getObject("taxon_id", Integer.class)), cartId);
	}

	private void insertCriterion(int cartId, SelectionCriterion criterion) {
		jdbcTemplate.update("insert into shopping_cart_criterion (cart_id, survey_id, taxon_id) values (?, ?, ?)",
				cartId, criterion.getSurveyId(), criterion.getTaxonId());
	}

	private void setStatus(int cartId, ShoppingCart.Status status) {
		jdbcTemplate.update("update shopping_cart set status = ? where id = ?", status.name(), cartId);
	}

	private void setClearingStatus(ClearingHeader clearing, ClearingHeader.Status status) {
		// An update count of 0 means no row has this id. The object's status is changed only after
		// the row was updated.
		if (jdbcTemplate.update("update clearing set status = ? where id = ?", status.name(), clearing.getId()) == 0) {
			throw new RenbebexEnitiyNotFoundException("No clearing with id " + clearing.getId());
		}
		clearing.setStatus(status);
	}

	/** Null arguments select any; the name matches case-insensitively as a part. */
	private static String where(Person owner, ShoppingCart.Status status, String name, List<Object> args) {
		// "1 = 1" lets every optional condition start with " and". For example, the name "Wiese"
		// binds "%wiese%", which also matches a cart named "Feuchtwiese 2".
		StringBuilder sql = new StringBuilder(" where 1 = 1");
		if (owner != null) {
			sql.append(" and c.owner_id = ?");
			args.add(owner.getId());
		}
		if (status != null) {
			sql.append(" and c.status = ?");
			args.add(status.name());
		}
		if (name != null && !name.isEmpty()) {
			sql.append(" and lower(c.name) like ?");
			args.add("%" + name.toLowerCase() + "%");
		}
		return sql.toString();
	}

	/** Carts with a clearing of the data owner that is OPEN, or (CLEARED) no longer open. */
	private static String byDataOwner(DataOwnerShoppingCart.ClearingStatus status, Integer dataOwnerId,
			List<Object> args) {
		// OPEN binds OPEN with "=", while any other non-null status binds OPEN with "<>". For
		// example, owner 7 with OPEN gives " where exists (select 1 from clearing cl where
		// cl.cart_id = c.id and cl.data_owner_id = ? and cl.status = ?)" with args [7, "OPEN"].
		// With both values null, any cart that has a clearing matches.
		StringBuilder sql = new StringBuilder(" where exists (select 1 from clearing cl where cl.cart_id = c.id");
		if (dataOwnerId != null) {
			sql.append(" and cl.data_owner_id = ?");
			args.add(dataOwnerId);
		}
		if (status != null) {
			sql.append(status == DataOwnerShoppingCart.ClearingStatus.OPEN ? " and cl.status = ?" : " and cl.status <> ?");
			args.add(ClearingHeader.Status.OPEN.name());
		}
		return sql.append(")").toString();
	}

	private List<ShoppingCartHeader> headers(String sql, List<Object> args, OffsetRequest request) {
		// Ordering by id keeps the pages stable. For example, a count of 20 with an offset of 40
		// appends 20 and 40 behind the filter arguments.
		String paged = sql + " order by c.id";
		if (request != null) {
			paged += " limit ? offset ?";
			args.add(request.getCount());
			args.add(request.getOffset());
		}
		return jdbcTemplate.query(paged, (rs, i) -> mapCart(rs, new ShoppingCartHeader()), args.toArray());
	}

	/**
	 * Fills either a header or a full cart. A null owner_id leaves the cart without an owner, and
	 * a null sample_count reads as 0 through getInt.
	 */
	private static <T extends ShoppingCartHeader> T mapCart(ResultSet rs, T cart) throws SQLException {
		cart.setId(rs.getInt("id"));
		cart.setUuid(rs.getObject("uuid", UUID.class));
		cart.setName(rs.getString("name"));
		Integer owner = rs.getObject("owner_id", Integer.class);
		cart.setOwner(owner == null ? null : new Person(owner));
		cart.setStatus(ShoppingCart.Status.valueOf(rs.getString("status")));
		cart.setSampleCount(rs.getInt("sample_count"));
		return cart;
	}

	/**
	 * The data owner becomes a Person holding only its id.
	 */
	private static <T extends ClearingHeader> T mapClearing(ResultSet rs, T clearing) throws SQLException {
		clearing.setId(rs.getInt("id"));
		clearing.setCartId(rs.getInt("cart_id"));
		clearing.setDataOwner(new Person(rs.getInt("data_owner_id")));
		clearing.setStatus(ClearingHeader.Status.valueOf(rs.getString("status")));
		return clearing;
	}
}
