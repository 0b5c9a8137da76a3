/*
 * Fetches cheap-fare data for the home-screen widget, keeps the raw JSON answer in a private
 * preferences file, and builds a short display list from it when asked. fetchBestPrices records
 * the attempt time and clears the need-update flag, then loadBestPrices subscribes to the service
 * on the io scheduler. processResults stores the JSON, drops the in-memory list and broadcasts a
 * widget update, while handleError sets the error state and broadcasts as well. getBestPrices
 * rebuilds the list from the stored JSON only while the in-memory copy is null. The volatile state
 * and the preference flags are shared between the request callbacks and the widget provider.
 */
package ru.cyvatix.ui.appwidget;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.cyvatix.api.bestprices.BestPricesService;
import ru.cyvatix.api.bestprices.object.BestPriceItem;
import ru.cyvatix.api.bestprices.params.BestPricesParams;
import ru.cyvatix.repositories.pricemap.PriceMapFiltersRepository;
import ru.cyvatix.screen.common.repository.PlacesRepository;
import ru.cyvatix.utils.AndroidUtils;
import ru.cyvatix.utils.Log;

@Singleton
public class BestPricesManager {

    /**
     * Name of the preferences file that holds every key below.
     */
    private static final String PREFS_BEST_PRICES = "PREFS_BEST_PRICES";
    private static final String PROPERTY_BEST_PRICES_RESPONSE = "PROPERTY_BEST_PRICES_RESPONSE";
    private static final String PROPERTY_BEST_PRICES_NEED_UPDATE = "PROPERTY_BEST_PRICES_NEED_UPDATE";
    private static final String PROPERTY_BEST_LAST_UPDATE_TIME = "PROPERTY_BEST_LAST_UPDATE_TIME";

    /**
     * Read by isDirect and sent with each request as the direct-only setting.
     */
    private static final String PROPERTY_SETTINGS_DIRECT = "PROPERTY_SETTINGS_DIRECT";

    /**
     * Key for the fallback origin; when it is unset, getDefaultOriginIata returns "MOW".
     */
    private static final String DEFAULT_CITY = "DEFAULT_CITY";

    public final Application app;

    public final PriceMapFiltersRepository priceMapFiltersRepository;
    public final BestPricesService bestPricesService;
    public final PlacesRepository placesRepository;

    /**
     * Kept so that the next loadBestPrices call can cancel this subscription before starting
     * another.
     */
    public Disposable disposable;

    /**
     * fetch state to manage layout views in widget:
     * 1 - updating, 2 - error, 3 - loaded
     */
    public volatile int state;

    /**
     * Data for widget.
     */
    public List<BestPriceItem> bestPrices;

    @Inject
    public BestPricesManager(
            Application app,
            PriceMapFiltersRepository priceMapFiltersRepository,
            BestPricesService bestPricesService,
            PlacesRepository placesRepository
    ) {
        this.app = app;
        this.priceMapFiltersRepository = priceMapFiltersRepository;
        this.bestPricesService = bestPricesService;
        this.placesRepository = placesRepository;
    }

    /**
     * The flag and timestamp are written before the online check, so an offline attempt still
     * resets the provider's 20-minute age check. In that case state ends at 2 and no broadcast is
     * sent.
     */
    public void fetchBestPrices(Context context) {
        state = 1;
        getBestPricesPrefs().edit()
                .putBoolean(PROPERTY_BEST_PRICES_NEED_UPDATE, false)
                .putLong(PROPERTY_BEST_LAST_UPDATE_TIME, System.currentTimeMillis())
                .apply();

        if (!AndroidUtils.isOnline(context)) {
            state = 2;
            return;
        }

        // The origin comes from the filter repository, with getDefaultOriginIata as the default.
        loadBestPrices(getOrigin(), context);
    }

    public final void loadBestPrices(String origin, Context context) {
        BestPricesParams params = getBestPricesParams(origin);

        // Disposes any earlier subscription, so a late answer for an old origin is dropped. There is
        // no observeOn, so both callbacks run on the thread the service emits on, not the main thread.
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = bestPricesService.getBestPrices(params.getUrlParams())
                .subscribeOn(Schedulers.io())
                .subscribe(bestPriceItemList -> processResults(bestPriceItemList, context),
                        throwable -> handleError(throwable, context));
    }

    /**
     * The widget shows the error view only if getBestPrices also returns null (see
     * lastRequestWithError), so older cached prices stay visible after a failure.
     */
    public final void handleError(Throwable throwable, Context context) {
        Log.e(getClass().getSimpleName(), throwable.toString());
        state = 2;
        updateWidgets(context);
    }

    /**
     * A null list leaves the state unchanged (still 1 after a fetch) but widgets are still
     * refreshed. Synchronized with getBestPrices, so a list being built from the old JSON cannot
     * overwrite the drop below.
     */
    public final synchronized void processResults(List<BestPriceItem> bestPrices, Context context) {
        if (bestPrices != null) {
            // The full unfiltered answer is stored; picking the six items happens later, on read,
            // in getBestPrices.
            saveRawQuotesInPrefs(new Gson().toJson(bestPrices));

            // Dropping the memory copy forces the next getBestPrices call to parse the JSON just
            // saved.
            this.bestPrices = null;
            state = 3;
        }

        updateWidgets(context);
    }

    public String getDefaultOriginIata() {
        return getBestPricesPrefs().getString(DEFAULT_CITY, "MOW");
    }

    /**
     * Request for today's fares from the origin: trip class 0, the direct setting, up to 100
     * results, not shown to affiliates.
     */
    public final BestPricesParams getBestPricesParams(String origin) {
        BestPricesParams params = new BestPricesParams();
        params.setOrigin(origin);

        // Locale.US keeps the digits and the pattern independent of the device language.
        // Calendar.getInstance uses the default time zone, so this is the local date.
        String sBeginningDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(Calendar.getInstance().getTime());

        params.setBeginningDate(sBeginningDate);
        params.setTripClass(0);
        params.setDirect(isDirect());
        params.setShowToAffiliates(false);
        params.setQuantity(100);

        return params;
    }

    public final void saveRawQuotesInPrefs(String bestPrices) {
        getBestPricesPrefs().edit()
                .putString(PROPERTY_BEST_PRICES_RESPONSE, bestPrices)
                .apply();
    }

    public final SharedPreferences getBestPricesPrefs() {
        return app.getSharedPreferences(PREFS_BEST_PRICES, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is stored, when the stored string is empty, or when parsing fails
     * or yields null. A stored empty array gives an empty list, which the provider shows as no
     * results.
     */
    public synchronized List<BestPriceItem> getBestPrices() {
        if (bestPrices == null) {
            String rawResponse = getBestPricesPrefs().getString(PROPERTY_BEST_PRICES_RESPONSE, null);

            if (rawResponse != null && rawResponse.length() > 0) {
                Type listType = new TypeToken<List<BestPriceItem>>() {
                }.getType();

                try {
                    // On a syntax error bestPrices stays null, so the check below returns null and
                    // the next call tries to parse again.
                    bestPrices = new Gson().fromJson(rawResponse, listType);
                } catch (JsonSyntaxException ex) {
                    Log.e(getClass().getSimpleName(), ex);
                }

                if (bestPrices == null) {
                    return null;
                }

                // The cheapest fares per kilometre come first, so the two passes below pick the
                // best value in each distance band.
                sortByPricePerKm(bestPrices);

                List<BestPriceItem> filteredList = new ArrayList<>(6);

                // Take up to 3 items shorter than 4500 km, then fill up to 6 with longer ones.
                for (BestPriceItem item : bestPrices) {
                    // Example: sorted distances 1000, 5000, 2000, 3000, 800. This pass takes 1000,
                    // 2000 and 3000 and stops at three, so 800 is left out.
                    if (item.getDistance() < 4500) {
                        filteredList.add(item);
                    }

                    if (filteredList.size() == 3) {
                        break;
                    }

                }

                // This pass appends to the list the first pass built and stops at six. With only
                // one short route, up to five long ones fill the rest; in the example above, 5000
                // is added and the result has four items.
                for (BestPriceItem item : bestPrices) {
                    if (item.getDistance() >= 4500) {
                        filteredList.add(item);
                    }

                    if (filteredList.size() == 6) {
                        break;
                    }
                }

                // The list is shown in ascending price order, not price-per-km order.
                sortByPrice(filteredList);
                bestPrices = filteredList;
            }
        }

        return bestPrices;
    }

    public final void sortByPrice(List<BestPriceItem> items) {
        if (items == null) {
            return;
        }

        Collections.sort(items, (bestPriceItem, bestPriceItem2) -> bestPriceItem.getPrice() - bestPriceItem2.getPrice());
    }

    /**
     * Sorts in place by integer price per kilometre; a null list is left alone.
     */
    public final void sortByPricePerKm(List<BestPriceItem> bestPrices) {
        if (bestPrices == null) {
            return;
        }

        Collections.sort(bestPrices, new Comparator<BestPriceItem>() {
            // Integer division: price 3000 over 1000 km gives 3, and price 500 over 1000 km gives
            // 0. A zero distance or zero price returns Integer.MAX_VALUE, which places such items
            // after those with a real ratio.
            public final int getPricePerKm(BestPriceItem item) {
                if (item.getDistance() == 0 || item.getPrice() == 0) {
                    return Integer.MAX_VALUE;
                }

                return item.getPrice() / item.getDistance();
            }

            @Override
            public int compare(BestPriceItem o1, BestPriceItem o2) {
                return getPricePerKm(o1) - getPricePerKm(o2);
            }
        });
    }

    public final void saveOrigin(String origin) {
        priceMapFiltersRepository.saveOrigin(origin);
    }

    public String getOrigin() {
        return priceMapFiltersRepository.loadOrigin(getDefaultOriginIata());
    }

    public boolean isDirect() {
        return getBestPricesPrefs().getBoolean(PROPERTY_SETTINGS_DIRECT, false);
    }

    public void setDirect(boolean isDirect) {
        getBestPricesPrefs().edit().putBoolean(PROPERTY_SETTINGS_DIRECT, isDirect).apply();
    }

    /**
     * The chosen IATA code is converted to a city code before it is saved. The cache is then
     * dropped and a fetch is started for the new origin.
     */
    public void onOriginSet(String origin) {
        saveOrigin(placesRepository.getCityCodeForIataSync(origin));
        clearDataAndUpdateWidgets();
    }

    /**
     * Synchronized with getBestPrices, so a list being parsed cannot be assigned after this clear.
     */
    public synchronized void removeBestPricesData() {
        getBestPricesPrefs().edit().remove(PROPERTY_BEST_PRICES_RESPONSE).apply();
        bestPrices = null;
    }

    /**
     * The data is removed first, so until the service delivers, getBestPrices returns null and the
     * widget does not show the old origin's prices.
     */
    public void clearDataAndUpdateWidgets() {
        removeBestPricesData();
        app.startService(new Intent(app, BestPricesFetchIntentService.class));
    }

    /**
     * Sends ACTION_APPWIDGET_UPDATE with every id of this provider, so the provider's onUpdate
     * rebuilds each placed widget.
     */
    public void updateWidgets(Context context) {
        int[] appWidgetIds = getAppWidgetIds(context);

        Intent updateIntent = new Intent(context, BestPricesWidgetProvider.class);
        updateIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);

        context.sendBroadcast(updateIntent);
    }

    public final int[] getAppWidgetIds(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName widgetComponentName = new ComponentName(context, BestPricesWidgetProvider.class);
        return appWidgetManager.getAppWidgetIds(widgetComponentName);
    }

    /**
     * Defaults to true, so before any fetch has run the data counts as needing an update.
     */
    public boolean needToUpdate() {
        return getBestPricesPrefs().getBoolean(PROPERTY_BEST_PRICES_NEED_UPDATE, true);
    }

    public void setNeedToUpdate(boolean needToUpdate) {
        getBestPricesPrefs().edit().putBoolean(PROPERTY_BEST_PRICES_NEED_UPDATE, needToUpdate).apply();
    }

    /**
     * The error state counts only when there is no list at all. This call may parse the stored
     * JSON as a side effect.
     */
    public boolean lastRequestWithError() {
        return getBestPrices() == null && state == 2;
    }

    public boolean isUpdating() {
        return state == 1;
    }

    /**
     * Passing false does nothing. State leaves 1 only through processResults, handleError or the
     * offline branch of fetchBestPrices.
     */
    public void setUpdating(boolean isUpdating) {
        if (isUpdating) {
            state = 1;
        }
    }

    public long getLastUpdateTime() {
        return getBestPricesPrefs().getLong(PROPERTY_BEST_LAST_UPDATE_TIME, 0);
    }
}
