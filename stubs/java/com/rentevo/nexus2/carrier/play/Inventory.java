package com.rentevo.nexus2.carrier.play;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the billing library's inventory: the purchases owned, by sku.
 */
public class Inventory {
	private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	Inventory(Map<String, Purchase> owned) {
		mPurchases.putAll(owned);
	}

	public boolean hasPurchase(String sku) {
		return mPurchases.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}
}
