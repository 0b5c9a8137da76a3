/*
 * Builds each placed widget's RemoteViews from the singleton BestPricesManager. onUpdate marks the
 * data stale after 20 minutes, rebuilds and applies every widget layout, then tells each list to
 * reload its data, and records that a widget has been added. buildLayout shows the origin city,
 * attaches click intents and the list adapter, and picks one of four view states from the cached
 * list and the manager state. Buttons open MainActivity with a launch type, and the error button
 * starts the fetch service.
 */
package ru.cyvatix.ui.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RemoteViews;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import ru.cyvatix.api.bestprices.object.BestPriceItem;
import ru.cyvatix.core.R;
import ru.cyvatix.dependencies.CyvatixDependencies;
import ru.cyvatix.di.AppComponent;
import ru.cyvatix.preferences.AppPreferences;
import ru.cyvatix.ui.activity.MainActivity;
import ru.cyvatix.utils.Log;

public class BestPricesWidgetProvider extends AppWidgetProvider {

    /**
     * Stays null until onUpdate sets it, so buildLayout and getOriginCity work only when called
     * after that assignment.
     */
    public BestPricesManager bestPricesManager;

    /**
     * Takes the shared singleton manager in onUpdate, so every provider instance sees the same state
     * and cache. Not here: Robolectric creates manifest receivers before the application's graph exists.
     */
    public BestPricesWidgetProvider() {
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        bestPricesManager = AppComponent.Companion.get().bestPricesManager();
        Log.d("widget", "onUpdate");
        // Проверяем, не старше ли данные 20 минут (20*60*1000=1'200'000 мсек)
        if (System.currentTimeMillis() - bestPricesManager.getLastUpdateTime() > 1200000) {
            // Only the flag is raised here; this method does not start a request itself.
            bestPricesManager.setNeedToUpdate(true);
        }

        for (int appWidgetId : appWidgetIds) {
            RemoteViews layout = buildLayout(context, appWidgetId);
            appWidgetManager.updateAppWidget(appWidgetId, layout);
        }

        // This runs after all layouts are applied, so each list already has its adapter intent
        // when it is told to reload.
        for (int appWidgetId : appWidgetIds) {
            AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(appWidgetId,
                    R.id.lv_best_prices);
        }

        AppPreferences appPreferences = CyvatixDependencies.Companion.get().appPreferences();
        // Records once that a widget exists; later updates leave the preference untouched.
        if (!appPreferences.getWidgetAdded().get()) {
            appPreferences.getWidgetAdded().set(true);
        }

        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    public final RemoteViews buildLayout(Context context, int appWidgetId) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.best_prices_widget_layout);

        // Widget header block
        String originCity = getOriginCity();
        // With no city name, the error view is returned early, without click handlers or the list
        // adapter. An empty name falls back to the raw origin code.
        if (originCity == null) {
            showErrorView(context, remoteViews);
            return remoteViews;
        } else if (originCity.isEmpty()) {
            originCity = bestPricesManager.getOrigin();
            if (originCity == null) {
                originCity = "";
            }
        }

        remoteViews.setTextViewText(R.id.tv_origin, originCity);

        // Widget intent template
        setIntent(context, remoteViews, R.id.settings, MainActivity.LAUNCH_TYPE_SETTINGS);
        setIntent(context, remoteViews, R.id.tv_origin, MainActivity.LAUNCH_TYPE_ORIGIN);
        setTemplateIntent(context, remoteViews);

        // Widget data adapter
        setRemoteAdapter(context, appWidgetId, remoteViews);


        // set widget data state
        List<BestPriceItem> quotes = bestPricesManager.getBestPrices();

        // Order matters. An empty list wins even when state is 2. The error view needs a null list
        // and state 2. Results need a list and a state other than 1. Everything else shows
        // progress, for example a null list with state 3 after the cache was cleared.
        if (quotes != null && quotes.size() == 0) {
            showNoResultsView(context, remoteViews);
        } else if (bestPricesManager.lastRequestWithError()) {
            showErrorView(context, remoteViews);
        } else if (!bestPricesManager.isUpdating() && quotes != null) {
            showResultsView(remoteViews);
        } else {
            showUpdatingView(remoteViews);
        }

        return remoteViews;
    }

    public final void setRemoteAdapter(Context context, int appWidgetId, RemoteViews remoteViews) {
        Intent remoteAdapterIntent = new Intent(context, BestPricesViewsService.class);
        remoteAdapterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // Intent equality ignores extras, so writing the intent's URI form into its data makes the
        // adapter intent for each widget id distinct.
        remoteAdapterIntent.setData(Uri.parse(remoteAdapterIntent.toUri(Intent.URI_INTENT_SCHEME)));
        remoteViews.setRemoteAdapter(R.id.lv_best_prices, remoteAdapterIntent);
    }

    public final void showResultsView(RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.lv_best_prices, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.rl_empty, View.GONE);
        remoteViews.setViewVisibility(R.id.tvProgress, View.INVISIBLE);
    }

    public final void showUpdatingView(RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.lv_best_prices, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.rl_empty, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.tvProgress, View.VISIBLE);
    }

    public final void showErrorView(Context context, RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.lv_best_prices, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.rl_empty, View.VISIBLE);
        remoteViews.setTextViewText(R.id.tv_notification, context.getString(R.string.widget_error_notification));
        remoteViews.setTextViewText(R.id.tv_notification_action_btn,
                context.getString(R.string.widget_error_action_btn));
        remoteViews.setViewVisibility(R.id.tvProgress, View.INVISIBLE);

        // The URI-based data keeps this PendingIntent separate from others that share request code
        // 0.
        Intent errorIntent = new Intent(context, BestPricesFetchIntentService.class);
        errorIntent.setData(Uri.parse(errorIntent.toUri(Intent.URI_INTENT_SCHEME)));
        errorIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        remoteViews.setOnClickPendingIntent(
                R.id.tv_notification_action_btn,
                PendingIntent.getService(context, 0, errorIntent, 0)
        );
    }

    public final void showNoResultsView(Context context, RemoteViews remoteViews) {
        remoteViews.setViewVisibility(R.id.lv_best_prices, View.INVISIBLE);
        remoteViews.setViewVisibility(R.id.rl_empty, View.VISIBLE);
        remoteViews.setTextViewText(R.id.tv_notification, context.getString(R.string.widget_empty_notification));
        remoteViews.setTextViewText(R.id.tv_notification_action_btn, context.getString(R.string.widget_empty_action_btn));
        remoteViews.setViewVisibility(R.id.tvProgress, View.INVISIBLE);
        setIntent(context, remoteViews, R.id.tv_notification_action_btn, MainActivity.LAUNCH_TYPE_ORIGIN);
    }

    /**
     * Clicks on list items are merged into this template, which opens MainActivity.
     */
    public final void setTemplateIntent(Context context, RemoteViews remoteViews) {
        Intent clickIntentTemplate = new Intent(context, MainActivity.class);
        clickIntentTemplate.setData(Uri.parse(clickIntentTemplate.toUri(Intent.URI_INTENT_SCHEME)));
        clickIntentTemplate.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent clickPendingIntentTemplate = PendingIntent
                .getActivity(context, 0, clickIntentTemplate, 0);

        remoteViews.setPendingIntentTemplate(R.id.lv_best_prices, clickPendingIntentTemplate);
    }

    /**
     * toUri includes the launch-type extra, so the settings and origin buttons get distinct data
     * and therefore separate PendingIntents, even though both use request code 0 and flags 0.
     */
    public final void setIntent(Context context, RemoteViews remoteViews, int controlId, int launchType) {
        Intent clickIntent = new Intent(context, MainActivity.class);
        clickIntent.putExtra("KEY_LAUNCH_TYPE", launchType);
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        clickIntent.setData(Uri.parse(clickIntent.toUri(Intent.URI_INTENT_SCHEME)));

        PendingIntent pIntent = PendingIntent.getActivity(context, 0,
                clickIntent, 0);

        remoteViews.setOnClickPendingIntent(controlId, pIntent);
    }

    /**
     * Looks up the display name for the manager's stored origin. A null result makes buildLayout
     * show the error view.
     */
    @Nullable
    public final String getOriginCity() {
        return CyvatixDependencies.Companion.get().placesRepository().getCityNameForIataSync(bestPricesManager.getOrigin());
    }
}
