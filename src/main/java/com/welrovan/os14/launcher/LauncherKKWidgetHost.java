/*
 * Maps built-in launcher widget ids to their views, sizes, preview images and titles, all keyed by
 * the same integer appWidgetId. getKKWidgetInfo supplies the list of placeable items with initial
 * and minimum spans. createView turns an id into the View to show. The min and max span lookups
 * bound resizing, and getPreviewImage and getWidgetTitle return resource ids for a picker, with 0
 * meaning none. The span constants are static Points that the lookups hand out directly, so every
 * caller shares the same instances.
 */
package com.welrovan.os14.launcher;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.welrovan.os14.analytics.StatsLogger;
import com.welrovan.os14.launcher.setting.data.SettingData;
import com.welrovan.os14.switchwidget.SwitchWidget;
import com.welrovan.os14.widget.ClearViewIconCircle;
import com.welrovan.os14.widget.CleanerWidget;
import com.welrovan.os14.widget.ClockSwitchWidget;
import com.welrovan.os14.widget.DigitalClockHostWidget;
import com.welrovan.os14.widget.PicksWidget;
import com.welrovan.os14.widget.ShortcutWidget;
import com.welrovan.os14.widget.WeatherWidget;
import com.welrovan.os14.widget.weather.FourByFourWidget;
import com.welrovan.os14.widget.weather.FourByTwoWidget;
import com.welrovan.os14.widget.weather.S8WeatherWidget;
import com.welrovan.os14.widget.weather.TwoByTwoWidget;
import com.welrovan.os14.widget.weather.YahooWeatherWidget;
import com.welrovan.os14.widget.battery.BatteryWidget;
import com.welrovan.os14.widget.clock.DigitalClockWidget;
import com.welrovan.os14.widget.freestyle.FreestyleWidget;
import com.welrovan.os14.widget.rahmen.RahmenWidget;
import com.welrovan.os14.widget.search.SearchBarWidget;

import java.util.ArrayList;

public final class LauncherKKWidgetHost
{
    /**
     * Spans are in grid cells, x columns by y rows. Several ids share one Point: for example,
     * getKKWidgetMinSpan returns MINSPAN_2x2 for 8097, 8100, 8101 and 8102.
     */
    private static final Point MINSPAN_CLEANER_WIDGET       = new Point(1, 1);
    private static final Point MINSPAN_GOOGLE_SEARCH_WIDGET = new Point(2, 1);
    private static final Point MINSPAN_PICKS_WIDGET         = new Point(3, 1);
    private static final Point MINSPAN_WEATHER_WIDGET       = new Point(3, 1);
    public static final Point MINSPAN_SWITCH_WIDGET         = new Point(3, 1);
    public static final Point MINSPAN_DIGITAL_CLOCK_WIDGET  = new Point(2, 1);
    public static final Point MINSPAN_WIDGET                = new Point(1, 1);
    public static final Point MINSPAN_YAHOO_WEATHER         = new Point(3, 1);
    public static final Point MINSPAN_S8_WEATHER            = new Point(2, 1);
    public static final Point MINSPAN_BATTERY               = new Point(2, 2);
    public static final Point MINSPAN_2x2                   = new Point(2, 2);
    public static final Point MINSPAN_4x2                   = new Point(4, 2);
    public static final Point MINSPAN_4x4                   = new Point(4, 4);
    Launcher mLauncher;

    public LauncherKKWidgetHost(Launcher launcher)
    {
        mLauncher = launcher;
    }

    public static void GARemoveKKAppWidget(int appWidgetId, Context context)
    {
        // Only 8093 and 8092 send a removal event through StatsLogger, each with its own label.
        // Every other id returns without logging anything.
        switch (appWidgetId) {
        default:
            return;
        case 8093:
            StatsLogger.logEvent(context, "RemoveKKAppWidget", "DigitalClock");
            return;
        case 8092:
            StatsLogger.logEvent(context, "RemoveKKAppWidget", "KKBoost");
            return;
        }
    }

    /**
     * Returns null for 8083 and for any unknown id, so callers must handle a missing view. For
     * 8089, 8091 and 8087, itemId is narrowed to int before it reaches the widget constructor.
     */
    protected static View createView(Context context, int appWidgetId, LauncherAppWidgetInfo info, long itemId)
    {
        // This widget is stretched to the full grid width, and it grows to two rows only on grids
        // of seven or more rows. Example: a 5-column, 6-row desktop gives spanX 5 and leaves spanY
        // as it was. A 4-column, 7-row desktop gives spanX 4 and spanY 2. The caller's info object
        // is changed in place.
        if (appWidgetId == 8094) {
            int desktopGridRow = SettingData.getDesktopGridRow(context);
            info.spanX = SettingData.getDesktopGridColumn(context);
            if (desktopGridRow >= 7) {
                info.spanY = 2;
            }
            return new YahooWeatherWidget(context);
        } else if (appWidgetId == 8080) {
            return new CleanerWidget(context);
        } else if (appWidgetId == 8081) {
            return new SearchBarWidget(context);
        } else if (appWidgetId == 8090) {
            return new DigitalClockWidget(context);
        } else if (appWidgetId == 8093) {
            return new DigitalClockHostWidget(context);
        } else if (appWidgetId == 8096) {
            return new BatteryWidget(context);
        } else if (appWidgetId == 8097) {
            return new TwoByTwoWidget(context);
        } else if (appWidgetId == 8098) {
            return new FourByTwoWidget(context);
        } else if (appWidgetId == 8099) {
            return new FourByFourWidget(context);
        } else if (appWidgetId == 8100) {
            return new ShortcutWidget(context);
        } else if (appWidgetId == 8101) {
            return new ClockSwitchWidget(context);
        } else if (appWidgetId == 8102) {
            return new PicksWidget(context);
        } else if (appWidgetId == 8103) {
            return new WeatherWidget(context);
        } else if (appWidgetId == 8095) {
            return new S8WeatherWidget(context);
        } else if (appWidgetId == 8089) {
            return new SwitchWidget(context, (int)itemId);
        } else if (appWidgetId == 8091) {
            return new FreestyleWidget(context, (int)itemId);
        } else if (appWidgetId == 8092) {
            return new ClearViewIconCircle(context);
        } else if (appWidgetId == 8087) {
            return new RahmenWidget(context, (int)itemId);
        } else if (appWidgetId == 8083)
            return null;
        else
            return null;
    }

    /**
     * Builds a standalone built-in widget item for the given id, sized and limited to 2x2.
     */
    public static LauncherAppWidgetInfo createWidgetInfo2x2(int appWidgetId)
    {
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(appWidgetId, LauncherAppWidgetInfo.ITEM_TYPE_KK_WIDGET);
        info.spanX = 2;
        info.spanY = 2;
        info.minSpanX = 2;
        info.minSpanY = 2;
        return info;
    }

    /**
     * List order is insertion order. With IS_IOS_LAUNCHER the seven entries below come first; the
     * five after the if block are always added. Every entry is of ITEM_TYPE_KK_WIDGET.
     */
    public static ArrayList<LauncherAppWidgetInfo> getKKWidgetInfo()
    {
        // A new list with new items is built on every call, so the caller may change the spans
        // without affecting later calls.
        ArrayList<LauncherAppWidgetInfo> list = new ArrayList<>();
        LauncherAppWidgetInfo info;
        if (Utilities.IS_IOS_LAUNCHER) {
            // Each of these seven items starts at its minimum span. getKKWidgetMaxSpan returns
            // that same Point for 8096 to 8101, so those six cannot be resized at all. 8102 also
            // starts at its 2x2 minimum, but it has no entry in the max lookup and so falls back
            // to the caller's default maximum.
            info = new LauncherAppWidgetInfo(8101, LauncherAppWidgetInfo.ITEM_TYPE_KK_WIDGET);
            info.spanX = 2;
            info.spanY = 2;
            info.minSpanX = MINSPAN_2x2.x;
            info.minSpanY = MINSPAN_2x2.y;
            list.add(info);

            info = new LauncherAppWidgetInfo(8097, LauncherAppWidgetInfo.ITEM_TYPE_KK_WIDGET);
            info.spanX = 2;
            info.spanY = 2;
            info.minSpanX = MINSPAN_2x2.x;
            info.minSpanY = MINSPAN_2x2.y;
            list.add(info);

            info = new LauncherAppWidgetInfo(8098, LauncherAppWidgetInfo.ITEM_TYPE_KK_WIDGET);
            info.spanX = 4;
            info.spanY = 2;
            info.minSpanX = MINSPAN_4x2.x;
            info.minSpanY = MINSPAN_4x2.y;
            list.add(info);

            info = new LauncherAppWidgetInfo(8099, LauncherAppWidgetInfo.ITEM_TYPE_KK_WIDGET);
            info.spanX = 4;
            info.spanY = 4;
            info.minSpanX = MINSPAN_4x4.x;
            info.minSpanY = MINSPAN_4x4.y;
            list.add(info);

            info = new LauncherAppWidgetInfo(8102, LauncherAppWidgetInfo.ITEM_TYPE_KK_WIDGET);
            info.spanX = 2;
            info.spanY = 2;
            info.minSpanX = MINSPAN_2x2.x;
            info.minSpanY = MINSPAN_2x2.y;
            list.add(info);

            info = new LauncherAppWidgetInfo(8096, LauncherAppWidgetInfo.ITEM_TYPE_KK_WIDGET);
            info.spanX = 2;
            info.spanY = 2;
            info.minSpanX = MINSPAN_BATTERY.x;
            info.minSpanY = MINSPAN_BATTERY.y;
            list.add(info);

            info = new LauncherAppWidgetInfo(8100, LauncherAppWidgetInfo.ITEM_TYPE_KK_WIDGET);
            info.spanX = 2;
            info.spanY = 2;
            info.minSpanX = MINSPAN_2x2.x;
            info.minSpanY = MINSPAN_2x2.y;
            list.add(info);
        }

        // Search bar
        info = new LauncherAppWidgetInfo(8081, LauncherAppWidgetInfo.ITEM_TYPE_KK_WIDGET);
        // The initial span here is wider than the minimum. The search bar is placed at 4x1 but can
        // shrink to 2x1.
        info.spanX = 4;
        info.spanY = 1;
        info.minSpanX = MINSPAN_GOOGLE_SEARCH_WIDGET.x;
        info.minSpanY = MINSPAN_GOOGLE_SEARCH_WIDGET.y;
        list.add(info);

        // Cleaner
        info = new LauncherAppWidgetInfo(8080, LauncherAppWidgetInfo.ITEM_TYPE_KK_WIDGET);
        // The cleaner is also placed at 4x1, but its 1x1 minimum lets it shrink to a single cell.
        info.spanX = 4;
        info.spanY = 1;
        info.minSpanX = MINSPAN_CLEANER_WIDGET.x;
        info.minSpanY = MINSPAN_CLEANER_WIDGET.y;
        list.add(info);


        //Yahoo
        info = new LauncherAppWidgetInfo(8094, LauncherAppWidgetInfo.ITEM_TYPE_KK_WIDGET);
        info.spanX = 3;
        info.spanY = 1;
        info.minSpanX = MINSPAN_YAHOO_WEATHER.x;
        info.minSpanY = MINSPAN_YAHOO_WEATHER.y;
        list.add(info);

        info = new LauncherAppWidgetInfo(8095, LauncherAppWidgetInfo.ITEM_TYPE_KK_WIDGET);
        info.spanX = 2;
        info.spanY = 1;
        info.minSpanX = MINSPAN_S8_WEATHER.x;
        info.minSpanY = MINSPAN_S8_WEATHER.y;
        list.add(info);

        // This reads MINSPAN_YAHOO_WEATHER, while getKKWidgetMinSpan returns
        // MINSPAN_WEATHER_WIDGET for 8103. Both are 3x1, so the catalogue and the lookup agree
        // only while those two constants keep equal values.
        info = new LauncherAppWidgetInfo(8103, LauncherAppWidgetInfo.ITEM_TYPE_KK_WIDGET);
        info.spanX = 3;
        info.spanY = 1;
        info.minSpanX = MINSPAN_YAHOO_WEATHER.x;
        info.minSpanY = MINSPAN_YAHOO_WEATHER.y;
        list.add(info);

        return list;
    }

    /**
     * For 8096-8101 the maximum is the same Point as the minimum, so those widgets stay at one
     * size. Any other id gets back the caller's defaultSpan unchanged.
     */
    public static Point getKKWidgetMaxSpan(int appWidgetId, Point defaultSpan)
    {

        // The returned Points are the shared static constants, not copies. A caller that writes to
        // x or y changes that span for every later lookup and for getKKWidgetMinSpan too.
        switch (appWidgetId) {
        default:
            return defaultSpan;

        case 8096:
            return MINSPAN_BATTERY;
        case 8097:
            return MINSPAN_2x2;
        case 8098:
            return MINSPAN_4x2;
        case 8099:
            return MINSPAN_4x4;

        case 8100:
            return MINSPAN_2x2;

        case 8101:
            return MINSPAN_2x2;
        }
    }

    public static Point getKKWidgetMinSpan(int appWidgetId)
    {
        // Unknown ids get a fresh 1x1 Point on each call, which the caller owns. Known ids get the
        // shared constants instead. For example, 8095 returns MINSPAN_S8_WEATHER, the same object
        // every time.
        Point point = new Point(1, 1);


        switch (appWidgetId) {
        default:
            return point;

        case 8080:
            return MINSPAN_CLEANER_WIDGET;
        case 8081:
            return MINSPAN_GOOGLE_SEARCH_WIDGET;
        // Both ids share the 3x1 weather minimum; the S8 weather widget keeps its 2x1 one.
        case 8083:
        case 8103:
            return MINSPAN_WEATHER_WIDGET;
        case 8095:
            return MINSPAN_S8_WEATHER;

        case 8102:
            return MINSPAN_2x2;
        case 8093:
            return MINSPAN_DIGITAL_CLOCK_WIDGET;
        case 8090:
        case 8091:
        case 8092:
            return MINSPAN_WIDGET;
        case 8094:
            return MINSPAN_YAHOO_WEATHER;
        case 8096:
            return MINSPAN_BATTERY;
        case 8097:
            return MINSPAN_2x2;
        case 8098:
            return MINSPAN_4x2;
        case 8099:
            return MINSPAN_4x4;

        case 8100:
            return MINSPAN_2x2;

        case 8101:
            return MINSPAN_2x2;
        case 8089:
            return MINSPAN_SWITCH_WIDGET;
        case 8087:
            return MINSPAN_WIDGET;
        }
    }

    // Returns a drawable resource id, or 0 if there is no preview
    public static int getPreviewImage(LauncherAppWidgetInfo info)
    {
        // Only ITEM_TYPE_KK_WIDGET has a built-in preview; all other types get 0. Some ids share a
        // resource, for example 8102 and 8087.
        if (info.itemType == LauncherAppWidgetInfo.ITEM_TYPE_KK_WIDGET) {
            // The negative ids -1000 to -1002 have a preview and a title here. They have no case
            // in createView, which therefore returns null for them.
            switch (info.appWidgetId) {
            default:
                return 0;

            case 8080:
                return R.drawable.edit_widget_preview_cleaner;

            case 8081:
                return R.drawable.edit_widget_preview_search;
            case 8083:
                return R.drawable.edit_widget_preview_weather_legacy;

            case 8093:
                return R.drawable.edit_widget_preview_clock_host;

            case 8090:
                return R.drawable.edit_widget_preview_digital_clock;

            case 8092:
                return R.drawable.edit_widget_preview_boost;

            case 8091:
                return R.drawable.edit_widget_preview_freestyle;
            case 8103:
                return R.drawable.edit_widget_preview_weather;
            case 8096:
                return R.drawable.edit_widget_preview_battery;
            case 8097:
                return R.drawable.edit_widget_preview_weather_2x2;
            case 8098:
                return R.drawable.edit_widget_preview_weather_4x2;
            case 8099:
                return R.drawable.edit_widget_preview_weather_4x4;

            case 8100:
                return R.drawable.edit_widget_preview_shortcut;

            case 8101:
                return R.drawable.edit_widget_preview_clock_switch;
            case 8094:
                return R.drawable.edit_widget_preview_yahoo_weather;
            case 8102:
                return R.drawable.edit_widget_preview_picks;
            case 8095:
                return R.drawable.edit_widget_preview_weather_2x1;
            case 8087:
                return R.drawable.edit_widget_preview_picks;

            case -1000:
                return R.drawable.edit_widget_preview_m1000;

            case -1001:
                return R.drawable.edit_widget_preview_m1001;

            case -1002:
                return R.drawable.edit_widget_preview_m1002;

            case 8089:
                return R.drawable.edit_widget_preview_switch;
            }
        } else {
            return 0;
        }
    }

    // Returns a string resource id, or 0 if there is no title
    public static int getWidgetTitle(LauncherAppWidgetInfo info)
    {
        // As with previews, only ITEM_TYPE_KK_WIDGET has a title. 8093 and 8101 share a string, and so do
        // 8100 and 8089.
        if (info.itemType == LauncherAppWidgetInfo.ITEM_TYPE_KK_WIDGET) {
            // 8087 shares its preview image with 8102 but has a title string of its own. Any id
            // not listed here gets 0, even when it is a built-in widget type.
            switch (info.appWidgetId) {
            default:
                return 0;

            case 8094:
                return R.string.edit_widget_title_yahoo_weather;

            case 8093:
                return R.string.edit_widget_title_clock;

            case 8090:
                return R.string.edit_widget_title_digital_clock;

            case 8080:
                return R.string.edit_widget_title_cleaner;

            case 8081:
                return R.string.edit_widget_title_search;

            case 8083:
                return R.string.edit_widget_title_weather_legacy;

            case 8092:
                return R.string.edit_widget_title_boost;

            case 8091:
                return R.string.edit_widget_title_freestyle;
            case 8096:
                return R.string.edit_widget_title_battery;
            case 8097:
                return R.string.edit_widget_title_weather_2x2;
            case 8098:
                return R.string.edit_widget_title_weather_4x2;
            case 8099:
                return R.string.edit_widget_title_weather_4x4;

            case 8100:
                return R.string.edit_widget_title_shortcuts;

            case 8101:
                return R.string.edit_widget_title_clock;
            case 8102:
                return R.string.edit_widget_title_picks;
            case 8103:
                return R.string.edit_widget_title_weather;
            case 8095:
                return R.string.edit_widget_title_weather_2x1;
            case 8087:
                return R.string.edit_widget_title_photo_frame;

            case -1000:
                return R.string.edit_widget_title_m1000;

            case -1001:
                return R.string.edit_widget_title_m1001;

            case -1002:
                return R.string.edit_widget_title_m1002;

            case 8089:
                return R.string.edit_widget_title_shortcuts;
            }
        } else {
            return 0;
        }
    }
}
