/*
 * Contract for shopping carts of samples. It covers collecting a cart's contents, adding selection
 * criteria, and saving, loading by UUID, deleting and publishing a cart. It also covers counting
 * and listing carts by owner, status and name, or by data owner and clearing status, requesting a
 * cart's data, and managing clearings, whose status is set one at a time or as a list. Saving,
 * data requests, clearing updates and publishing take a RenbeBexContext naming the caller.
 */
package de.ixrolix.botanik.renbebex.model;

import de.ixrolix.botanik.renbebex.controller.RenbeBexContext;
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

import java.util.List;
import java.util.UUID;

import org.infinitenature.commons.pagination.OffsetRequest;

public interface CartModel {
	void collect(ShoppingCartHeader cart);

	ShoppingCart save(ShoppingCart shoppingCart, RenbeBexContext context);

	ShoppingCart loadShoppingCart(UUID shoppingCartUUID, DataShareOption dataShareOption);

	void delete(ShoppingCart shoppingCart);

	ShoppingCartHeader addCriterion(ShoppingCartHeader shoppingCart, SelectionCriterion criterion);

	void updateShoppingCartSampleCount(ShoppingCartHeader shoppingCartHeader);

	int countShoppingCarts(Person owner, ShoppingCart.Status status, String name);

	List<ShoppingCartHeader> findShoppingCartHeaders(Person owner, ShoppingCart.Status status);

	/**
	 * Paged overload that adds a name filter and an OffsetRequest to the two-argument lookup.
	 */
	List<ShoppingCartHeader> findShoppingCartHeaders(Person owner, ShoppingCart.Status status, String name,
			OffsetRequest pageingRequest);

	List<ShoppingCartHeader> findShoppingCartsByDataOwnerAndStatus(DataOwnerShoppingCart.ClearingStatus status,
			Integer dataOwnerId, OffsetRequest request);

	int countShoppingCartsByDataOwnerAndStatus(DataOwnerShoppingCart.ClearingStatus status, Integer dataOwnerId);

	ShoppingCart requestData(ShoppingCartHeader shoppingCart, RenbeBexContext context, boolean retrieveSamples);

	List<ClearingHeader> findClearingHeaders(int cartId, Person dataOwner);

	Clearing findClearingById(int clearingId);

	Clearing updateClearing(Clearing clearing, ClearingHeader.Status status, RenbeBexContext context);

	ClearingHeaderList updateClearingHeaders(ClearingHeaderList clearings, ClearingHeader.Status status,
			RenbeBexContext context);

	void publish(ShoppingCart shoppingCart, RenbeBexContext context);

	/**
	 * Takes both a cart UUID and a plot UUID, so the sample is looked up within one cart.
	 */
	Sample loadSample(UUID shoppingCartUUID, UUID plotUUID, RenbeBexContext context,
			DataShareOption dataShareOption);
}
