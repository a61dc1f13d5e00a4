/*
 * Fills a LinearLayout with a shuffled pick of other apps from a JSON list. init stores the
 * context, container and mode in static fields that the rest of the class reads, so it must run
 * first. A cache file under 20 hours old is parsed at once. Otherwise the bundled list is shown,
 * and an asynchronous GET rewrites the cache and prefetches the icons it names. URL icons appear
 * only once cached, so early runs may show fewer rows.
 */
package com.quametor;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.net.NetJavaImpl;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.zaldavia.fatcat.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

public final class AppListLoader {
	public static String debugTag = "debug_tag";
	public static Context appContext;
	public static LinearLayout container = null;
	public static ListMode mode = ListMode.NodeRce;
	public static String jsonUrl = AppConfig.getOnlineJsonUrl();
	private static boolean loadingLocal = false;

	public static void init(Context context, LinearLayout cont, ListMode lmode) {
		appContext = context;
		container = cont;
		mode = lmode;
		boolean cacheRefreshed = false;
		File cacheFile = new File(getCachePath("onlineapp.json"));
		if (cacheFile.exists()) {
			Long diff = System.currentTimeMillis() - cacheFile.lastModified();
			// the cached list is reused for 20 hours
			Long cacheLifetime = 1000L * 60 * 60 * 20;
			cacheRefreshed = diff < cacheLifetime;
		}
		if (cacheRefreshed) {
			InputStreamReader in = null;
			FileInputStream fileIn = null;
			try {
				fileIn = new FileInputStream(getCachePath("onlineapp.json"));
				in = new InputStreamReader(fileIn);
			} catch (Exception ex) {
				in = new InputStreamReader(appContext.getResources()
						.openRawResource(R.raw.localapp));
			}
			parseAppList(in);
			try {
				in.close();
				fileIn.close();
			} catch (Exception ex) {
			}
		} else {

			// The bundled list is shown now; the download below only prepares the cache for the
			// next init.
			loadLocalJson();

			HttpRequest httpGet = new HttpRequest("GET");
			httpGet.url = jsonUrl;
			// 3000 ms timeout; the listener runs after init has returned.
			httpGet.timeOut = 3000;

			new NetJavaImpl().sendHttpRequest(
					httpGet,
					new HttpResponseListener() {
						@Override
						public void handleHttpResponse(
								HttpResponse httpResponse) {
							if (httpResponse.getStatus().statusCode == HttpStatus.SC_OK) {
								InputStream in = httpResponse.getResultAsStream();
								// Icons are prefetched only after a complete write, since
								// copyStreamToFile deletes the file on failure.
								if (copyStreamToFile(in,
										getCachePath("onlineapp.json"))) {
									downloadIcons(getCachePath("onlineapp.json"));
								}
								try {
									in.close();
								} catch (Exception e) {
								}
							}
						}
					});

		}

	}

	private static void loadLocalJson() {
		// the bundled list is the last resort: a fallback from it shows nothing more
		if (loadingLocal)
			return;
		loadingLocal = true;
		InputStreamReader in = new InputStreamReader(appContext.getResources()
				.openRawResource(R.raw.localapp));
		try {
			parseAppList(in);
		} finally {
			loadingLocal = false;
		}
		try {
			in.close();
		} catch (Exception e) {
		}
	}

	private static void parseAppList(InputStreamReader in) {
		JsonValue root = null;
		// The count starts at 1 and stops once it exceeds maxItemCount, so Node adds up to 10 rows
		// and other modes up to 2.
		int maxItemCount = 1;
		JsonValue appList = null;
		String marketUrl = "";
		if (mode == ListMode.Node) {
			try {
				// A missing key or unreadable JSON falls back to the bundled list.
				root = new JsonReader()
						.parse(in);
				marketUrl = root.get("marketurl").asString();
				// The entries are the children of the first value under the key.
				appList = root.get("node").child;
				maxItemCount = 10;
			} catch (Exception ex) {
				loadLocalJson();
				return;
			}
		} else {
			try {
				root = new JsonReader().parse(in);
				marketUrl = root.get("marketurl").asString();
				appList = root.get("noderce").child;
				maxItemCount = 2;
			} catch (Exception ex) {
				loadLocalJson();
				return;
			}
		}
		AppInfo appInfo = null;
		if (appList.size > 0) {
			int maxNumber = appList.size;
			int[] randomNumberArr = new int[maxNumber];
			int[] initArr = new int[maxNumber];
			for (int i = 0; i < maxNumber; i++) {
				initArr[i] = i;
			}
			Random random = new Random();
			// Draws indices without repeats: each step picks among the k+1 unused ones, moves the
			// last unused into the picked slot and shrinks k. With 3 entries and draws 0, 0, 0,
			// the order is 0, 2, 1.
			int k = maxNumber - 1;
			for (int i = 0; i < maxNumber; i++) {
				int rand = random.nextInt(k + 1);
				randomNumberArr[i] = initArr[rand];
				initArr[rand] = initArr[k];
				k--;
			}
			if (randomNumberArr != null) {
				Json json = new Json();
				int itemCount = 1;
				for (int i : randomNumberArr) {
					appInfo = json.fromJson(AppInfo.class, appList
							.get(i).toString());
					// This app's own package is skipped, and entries whose icon is not cached yet
					// return 0, so neither counts.
					if (!appInfo.pkg.equals(appContext.getPackageName())) {
						itemCount += addAppView(appInfo, marketUrl);
					}
					if (itemCount > maxItemCount) {
						break;
					}
				}
				// A count still at 1 means no row was added, so the bundled list is tried.
				if (itemCount < 2) {
					loadLocalJson();
				}
			}
		} else {
			loadLocalJson();
		}
	}

	private static int addAppView(AppInfo appInfo, String marketUrl) {
		AppItemView itemView = new AppItemView(appContext);
		// A slash marks a URL icon, cached under its last segment: icons/cat.png is looked for as
		// cat.png, the name downloadFile saves.
		if (appInfo.icon.contains("/")) {
			String[] tmp = appInfo.icon.split("/");
			String icoFileName = tmp[tmp.length - 1];
			String cachePath = getCachePath(icoFileName);
			if (new File(cachePath).exists()) {
				itemView.icon = loadBitmapDrawable(cachePath);
				// An unreadable cached icon is fetched again, and the entry is left out this time.
				if(itemView.icon==null)
				{
					downloadFile(appInfo.icon);
					return 0;
				}
				itemView.title = appInfo.getTitle();
				itemView.link = marketUrl + appInfo.pkg;
				itemView.updateIcon();
				itemView.updateText();
				container.addView(itemView);
			} else {
				downloadFile(appInfo.icon);
				return 0;
			}
		} else {
			// Otherwise the icon is a drawable resource name. If it is not found, the row is still
			// added without an icon, since updateIcon ignores null.
			try {
				int resId = appContext.getResources().getIdentifier(
						appInfo.icon, "drawable",
						appContext.getPackageName());
				itemView.icon = appContext.getResources().getDrawable(resId);
			} catch (Exception ex) {
				itemView.icon = null;
			}
			itemView.title = appInfo.getTitle();
			itemView.link = marketUrl + appInfo.pkg;
			itemView.updateIcon();
			itemView.updateText();
			container.addView(itemView);

		}
		return 1;
	}

	/**
	 * Requests the icon of every entry under both keys except this app's own. Each key has its own
	 * try block, so a missing key does not stop the other.
	 */
	public static void downloadIcons(String path) {
		InputStream in = null;
		try {
			in = new FileInputStream(path);
		} catch (Exception e) {
		}
		if (in != null) {
			InputStreamReader input = new InputStreamReader(in);
			JsonValue root;
			try {
				root = new JsonReader().parse(input);
			} catch (Exception ex) {
				try {
					input.close();
				} catch (Exception e) {
				}
				return;
			}
			try {
				JsonValue appList = root.get("node").child;
				Json json = new Json();
				AppInfo appInfo = null;
				for (JsonValue entry : appList) {
					appInfo = json.fromJson(AppInfo.class, entry.toString());
					if (!appInfo.pkg.equals(appContext.getPackageName())) {
						downloadFile(appInfo.icon);
					}
				}
			} catch (Exception ex) {
			}
			try {
				JsonValue appList = root.get("noderce").child;
				Json json = new Json();
				AppInfo appInfo = null;
				for (JsonValue entry : appList) {
					appInfo = json.fromJson(AppInfo.class, entry.toString());
					if (!appInfo.pkg.equals(appContext.getPackageName())) {
						downloadFile(appInfo.icon);
					}
				}
			} catch (Exception ex) {
			}
			try {
				input.close();
			} catch (Exception e) {
			}
		}

		try {
			in.close();
		} catch (Exception e) {
		}

	}

	/**
	 * Saves a 200 response under the URL's last path segment in the cache directory, the name
	 * addAppView looks for.
	 */
	private static void downloadFile(final String url) {
		HttpRequest httpGet = new HttpRequest("GET");
		httpGet.url = url;
		httpGet.timeOut = 3000;
		new NetJavaImpl().sendHttpRequest(
				httpGet, new HttpResponseListener() {
					@Override
					public void handleHttpResponse(HttpResponse response) {
						if (response.getStatus().statusCode == HttpStatus.SC_OK) {

							InputStream input = response.getResultAsStream();
							String[] tmpArr = url.split("/");
							String fileName = tmpArr[tmpArr.length - 1];
							copyStreamToFile(input, getCachePath(fileName));
						}

					}
				});
	}

	/**
	 * Copies one byte per read until end of stream and returns true. On any exception it closes
	 * the open streams, deletes the partial file and returns false.
	 */
	public static boolean copyStreamToFile(InputStream inputStream,
			String filePath) {
		File file = new File(filePath);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			int read = 0;
			while ((read = inputStream.read()) >= 0) {
				out.write(read);
			}
			out.flush();
			out.close();
			inputStream.close();
			return true;
		} catch (Exception ex) {
			try {
				inputStream.close();
				if (out != null)
					out.close();
			} catch (Exception e) {
			}
			file.delete();
		}
		return false;
	}

	private static Drawable loadBitmapDrawable(String path) {
		Drawable draw = null;
		try {
			draw = new BitmapDrawable(
					appContext.getResources(), path);
		} catch (Exception ex) {
		}
		return draw;
	}

	/**
	 * Returns null when appContext is unset or the cache directory cannot be read, so init must
	 * have set the context first.
	 */
	public static String getCachePath(String fileName) {
		try {
			String cachePath = appContext.getCacheDir().getPath();
			if (cachePath != null) {
				return cachePath + "/" + fileName;
			}
		} catch (Exception e) {
		}
		return null;
	}
}
