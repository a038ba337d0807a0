package com.rentevo.nexus2.cpi;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the offerwall SDK. There is no offerwall to open here: it keeps whether the
 * offerwall and its button show, and the gifts that the offerwall has granted, which are none
 * unless a test grants one. Gifts are handed to the listener as {"gift": "[{name, value}, ...]"}
 * and kept until confirmed.
 */
public class RentevoGift {
	private static RentevoGiftListener sListener = null;
	private static final List<String> sGifts = new ArrayList<String>();
	public static boolean isOfferWallOpen = false;
	public static boolean isOfferButtonShown = false;

	public static void setListener(RentevoGiftListener listener) {
		sListener = listener;
	}

	/** What the offerwall grants when the player completes an offer. */
	public static void grantGift(String name, String value) throws JSONException {
		sGifts.add(new JSONObject().put("name", name).put("value", value).toString());
	}

	public static void requestOffer() {
		isOfferWallOpen = true;
	}

	public static void showOfferButton() {
		isOfferButtonShown = true;
	}

	public static void hideOfferButton() {
		isOfferButtonShown = false;
	}

	public static void requestRentevoGift() {
		if (sListener == null)
			return;
		if (sGifts.isEmpty()) {
			sListener.onGetGiftFailed("no gift");
			return;
		}
		try {
			JSONArray gifts = new JSONArray();
			for (String gift : sGifts)
				gifts.put(new JSONObject(gift));
			sListener.onGetGift(new JSONObject().put("gift", gifts.toString()));
		} catch (JSONException e) {
			sListener.onGetGiftFailed(e.getMessage());
		}
	}

	/** Drops the gifts that the given response holds. */
	public static void confirmRentevoGift(String response) {
		try {
			JSONArray gifts = new JSONArray(new JSONObject(response).getString("gift"));
			for (int i = 0; i < gifts.length(); i++)
				sGifts.remove(gifts.getJSONObject(i).toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
