/*
 * Home screen widget whose button opens the Settings activity; each update builds one RemoteViews
 * and applies it to every widget ID passed in.
 */
package com.lanravo.livewallpaper.bubble;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class SettingWidget extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.widget);
        // Only the first ID is used, both as the extra and as the PendingIntent request code, so
        // every widget in one update shares the same click intent.
        int appWidgetId = appWidgetIds[0];
        Intent intent = new Intent(context, Settings.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, 0);
        view.setOnClickPendingIntent(R.id.imageButton, pendingIntent);

        appWidgetManager.updateAppWidget(appWidgetIds, view);

        super.onUpdate(context, appWidgetManager, appWidgetIds);

    }

}
