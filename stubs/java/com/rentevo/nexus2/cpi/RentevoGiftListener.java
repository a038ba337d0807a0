package com.rentevo.nexus2.cpi;

import org.json.JSONObject;

/**
 * Stand-in for the offerwall SDK's listener of granted gifts.
 */
public interface RentevoGiftListener {
	void onGetGift(JSONObject gift);
	void onGetGiftFailed(String reason);
}
