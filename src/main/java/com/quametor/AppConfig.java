/*
 * Holds fixed build settings and turns the single store choice into store-specific URLs. Each
 * getter switches on store and returns null where it has no case: the JSON URL has none for ama or
 * oth, the developer URL none for oth. Ids are appended to a store prefix, except under oth, which
 * returns the id itself. AppListLoader reads the JSON URL and icon size; AdManager reads the
 * developer URL and the timestamp.
 */
package com.quametor;

public final class AppConfig {

	public final static Long timestamp  = 1425007016535L; // ms; interstitials load only ten days after this time
	/**
	 * Every URL getter switches on this one constant, so changing it moves every link to another
	 * store.
	 */
	public final static StoreType store = StoreType.kk;

	public static boolean enabled = false;
	/**
	 * AppItemView uses this as the right and bottom icon bounds, with 8 as left and top, so 80
	 * gives a 72 by 72 icon.
	 */
	public static int iconSize = 80;

	public static String getDeveloperUrl(String pkg) {
		String url = null;
		switch (store) {
		case orz:
			url = "https://play.google.com/store/apps/developer?id=AlphaStudio";
			break;
		case omg:
			url = "https://play.google.com/store/apps/developer?id=BetaStudio";
			break;
		case kk:
			url = "https://play.google.com/store/apps/developer?id=GammaStudio";
			break;
		case scn:
			url = "samsungapps://SellerDetail/exampleseller";
			break;
		case sus:
			url = "samsungapps://SellerDetail/exampleseller";
			break;
		case ama:
			// Only this case uses pkg; the others return a fixed seller page.
			url = "http://www.amazon.com/gp/mas/dl/android?p=" + pkg
					+ "&showAll=1";
			break;
		default:
			break;
		}
		return url;
	}

	public static String getDetailsUrl(String pkg) {
		String url = null;
		switch (store) {
		case orz:
			url = "https://play.google.com/store/apps/details?id=" + pkg;
			break;
		case omg:
			url = "https://play.google.com/store/apps/details?id=" + pkg;
			break;
		case kk:
			url = "https://play.google.com/store/apps/details?id=" + pkg;
			break;
		case scn:
			url = "http://www.samsungapps.com/appquery/appDetail.as?appId="
					+ pkg;
			break;
		case sus:
			url = "http://www.samsungapps.com/appquery/appDetail.as?appId="
					+ pkg;
			break;
		case ama:
			url = "http://www.amazon.com/gp/mas/dl/android?p=" + pkg;
			break;
		case oth:
			// With no prefix the id is returned as is; a null pkg gives "null".
			url = "" + pkg;
			break;
		default:
			break;
		}
		return url;
	}

	public static String getProductUrl(String productId) {
		String url = null;
		switch (store) {
		case orz:
			url = "https://play.google.com/store/apps/details?id=" + productId;
			break;
		case omg:
			url = "https://play.google.com/store/apps/details?id=" + productId;
			break;
		case kk:
			url = "https://play.google.com/store/apps/details?id=" + productId;
			break;
		case scn:
			url = "samsungapps://ProductDetail/" + productId;
			break;
		case sus:
			url = "samsungapps://ProductDetail/" + productId;
			break;
		case ama:
			url = "http://www.amazon.com/gp/mas/dl/android?p=" + productId;
			break;
		case oth:
			url = "" + productId;
			break;
		default:
			break;
		}
		return url;
	}

	public static String getOnlineJsonUrl() {
		String url = null;
		switch (store) {
		case orz:
			url = "https://www.applist.example/apps/alphastudio/onlineapp.json";
			break;
		case omg:
			url = "https://www.applist.example/apps/betastudio/onlineapp.json";
			break;
		case kk:
			url = "https://www.applist.example/apps/gammastudio/onlineapp.json";
			break;
		case scn:
			url = "https://www.applist.example/apps/samsung/onlineapp.json";
			break;
		case sus:
			url = "https://www.applist.example/apps/samsung/us/onlineapp.json";
			break;
		default:
			break;
		}
		return url;
	}
}
