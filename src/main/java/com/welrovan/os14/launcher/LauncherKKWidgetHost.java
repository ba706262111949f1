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

/**
 * Static helpers for the launcher's built-in widgets, keyed by appWidgetId. When adding an id,
 * also add it to createView, both span lookups, getPreviewImage and getWidgetTitle; an id missing
 * from a switch falls to that switch's default.
 */
public final class LauncherKKWidgetHost
{
    /**
     * These Points are shared instances handed out by the span lookups. A caller that changes one
     * changes it for every later lookup.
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

    /**
     * Logs only for 8093 and 8092; removing any other id records nothing.
     */
    public static void GARemoveKKAppWidget(int i, Context context)
    {
        switch (i) {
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
     * 8089, 8091 and 8087, l is narrowed to int before it reaches the widget constructor.
     */
    protected static View createView(Context context, int i, LauncherAppWidgetInfo info, long l)
    {
        // This branch changes the passed info before building the view. spanX becomes the desktop
        // column count. spanY becomes 2 only when there are at least 7 rows; otherwise it keeps
        // its value. Example: a 5x7 grid gives spanX 5, spanY 2; a 4x6 grid gives spanX 4 and
        // leaves spanY alone.
        if (i == 8094) {
            int desktopGridRow = SettingData.getDesktopGridRow(context);
            info.spanX = SettingData.getDesktopGridColumn(context);
            if (desktopGridRow >= 7) {
                info.spanY = 2;
            }
            return new YahooWeatherWidget(context);
        } else if (i == 8080) {
            return new CleanerWidget(context);
        } else if (i == 8081) {
            return new SearchBarWidget(context);
        } else if (i == 8090) {
            return new DigitalClockWidget(context);
        } else if (i == 8093) {
            return new DigitalClockHostWidget(context);
        } else if (i == 8096) {
            return new BatteryWidget(context);
        } else if (i == 8097) {
            return new TwoByTwoWidget(context);
        } else if (i == 8098) {
            return new FourByTwoWidget(context);
        } else if (i == 8099) {
            return new FourByFourWidget(context);
        } else if (i == 8100) {
            return new ShortcutWidget(context);
        } else if (i == 8101) {
            return new ClockSwitchWidget(context);
        } else if (i == 8102) {
            return new PicksWidget(context);
        } else if (i == 8103) {
            return new WeatherWidget(context);
        } else if (i == 8095) {
            return new S8WeatherWidget(context);
        } else if (i == 8089) {
            return new SwitchWidget(context, (int)l);
        } else if (i == 8091) {
            return new FreestyleWidget(context, (int)l);
        } else if (i == 8092) {
            return new ClearViewIconCircle(context);
        } else if (i == 8087) {
            return new RahmenWidget(context, (int)l);
        } else if (i == 8083)
            return null;
        else
            return null;
    }

    /**
     * Builds a standalone item of type 5 for the given id, sized and limited to 2x2.
     */
    public static LauncherAppWidgetInfo getFackAction$6a6fce60(int i)
    {
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(i, 5);
        info.spanX = 2;
        info.spanY = 2;
        info.minSpanX = 2;
        info.minSpanY = 2;
        return info;
    }

    /**
     * List order is insertion order. With IS_IOS_LAUNCHER the seven entries below come first; the
     * five after the if block are always added. Every entry is item type 5.
     */
    public static ArrayList<LauncherAppWidgetInfo> getKKWidgetInfo$57d92365$2a667459()
    {
        ArrayList<LauncherAppWidgetInfo> list = new ArrayList<>();
        LauncherAppWidgetInfo info;
        if (Utilities.IS_IOS_LAUNCHER) {
            info = new LauncherAppWidgetInfo(8101, 5);
            info.spanX = 2;
            info.spanY = 2;
            info.minSpanX = MINSPAN_2x2.x;
            info.minSpanY = MINSPAN_2x2.y;
            list.add(info);

            info = new LauncherAppWidgetInfo(8097, 5);
            info.spanX = 2;
            info.spanY = 2;
            info.minSpanX = MINSPAN_2x2.x;
            info.minSpanY = MINSPAN_2x2.y;
            list.add(info);

            info = new LauncherAppWidgetInfo(8098, 5);
            info.spanX = 4;
            info.spanY = 2;
            info.minSpanX = MINSPAN_4x2.x;
            info.minSpanY = MINSPAN_4x2.y;
            list.add(info);

            info = new LauncherAppWidgetInfo(8099, 5);
            info.spanX = 4;
            info.spanY = 4;
            info.minSpanX = MINSPAN_4x4.x;
            info.minSpanY = MINSPAN_4x4.y;
            list.add(info);

            info = new LauncherAppWidgetInfo(8102, 5);
            info.spanX = 2;
            info.spanY = 2;
            info.minSpanX = MINSPAN_2x2.x;
            info.minSpanY = MINSPAN_2x2.y;
            list.add(info);

            info = new LauncherAppWidgetInfo(8096, 5);
            info.spanX = 2;
            info.spanY = 2;
            info.minSpanX = MINSPAN_BATTERY.x;
            info.minSpanY = MINSPAN_BATTERY.y;
            list.add(info);

            info = new LauncherAppWidgetInfo(8100, 5);
            info.spanX = 2;
            info.spanY = 2;
            info.minSpanX = MINSPAN_2x2.x;
            info.minSpanY = MINSPAN_2x2.y;
            list.add(info);
        }

        // Search bar
        info = new LauncherAppWidgetInfo(8081, 5);
        info.spanX = 4;
        info.spanY = 1;
        info.minSpanX = MINSPAN_GOOGLE_SEARCH_WIDGET.x;
        info.minSpanY = MINSPAN_GOOGLE_SEARCH_WIDGET.y;
        list.add(info);

        // Cleaner
        info = new LauncherAppWidgetInfo(8080, 5);
        info.spanX = 4;
        info.spanY = 1;
        info.minSpanX = MINSPAN_CLEANER_WIDGET.x;
        info.minSpanY = MINSPAN_CLEANER_WIDGET.y;
        list.add(info);


        //Yahoo
        info = new LauncherAppWidgetInfo(8094, 5);
        info.spanX = 3;
        info.spanY = 1;
        info.minSpanX = MINSPAN_YAHOO_WEATHER.x;
        info.minSpanY = MINSPAN_YAHOO_WEATHER.y;
        list.add(info);

        info = new LauncherAppWidgetInfo(8095, 5);
        info.spanX = 2;
        info.spanY = 1;
        info.minSpanX = MINSPAN_S8_WEATHER.x;
        info.minSpanY = MINSPAN_S8_WEATHER.y;
        list.add(info);

        info = new LauncherAppWidgetInfo(8103, 5);
        info.spanX = 3;
        info.spanY = 1;
        info.minSpanX = MINSPAN_YAHOO_WEATHER.x;
        info.minSpanY = MINSPAN_YAHOO_WEATHER.y;
        list.add(info);

        return list;
    }

    /**
     * For 8096-8101 the maximum is the same Point as the minimum, so those widgets stay at one
     * size. Any other id gets back the caller's point unchanged.
     */
    public static Point getKKWidgetMaxSpan(int i, Point point)
    {

        switch (i) {
        default:
            return point;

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

    /**
     * The default case builds a new Point on every call. Every listed id returns a shared static
     * instead.
     */
    public static Point getKKWidgetMinSpan$5a132078(int i)
    {
        Point point = new Point(1, 1);


        switch (i) {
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
        // Only item type 5 has a built-in preview; all other types get 0. Some ids share a
        // resource, for example 8102 and 8087.
        if (info.itemType == 5) {
            switch (info.appWidgetId) {
            default:
                return 0;

            case 8080:
                return 2131232570;

            case 8081:
                return 2131232583;
            case 8083:
                return 2131232586;

            case 8093:
                return 2131232571;

            case 8090:
                return 2131230972;

            case 8092:
                return 2131232569;

            case 8091:
                return 2131232572;
            case 8103:
                return 2131232582;
            case 8096:
                return 2131232575;
            case 8097:
                return 2131232578;
            case 8098:
                return 2131232579;
            case 8099:
                return 2131232580;

            case 8100:
                return 2131232577;

            case 8101:
                return 2131232576;
            case 8094:
                return 2131232587;
            case 8102:
                return 2131232581;
            case 8095:
                return 2131232573;
            case 8087:
                return 2131232581;

            // Negative ids are handled here and in getWidgetTitle, but createView and the span
            // lookups do not list them.
            case -1000:
                return 2131232585;

            case -1001:
                return 2131232584;

            case -1002:
                return 2131232574;

            case 8089:
                return 2131232258;
            }
        } else {
            return 0;
        }
    }

    // Returns a string resource id, or 0 if there is no title
    public static int getWidgetTitle(LauncherAppWidgetInfo info)
    {
        // As with previews, only item type 5 has a title. 8093 and 8101 share a string, and so do
        // 8100 and 8089.
        if (info.itemType == 5) {
            switch (info.appWidgetId) {
            default:
                return 0;

            case 8094:
                return 2131822128;

            case 8093:
                return 2131820886;

            case 8090:
                return 2131820617;

            case 8080:
                return 2131820774;

            case 8081:
                return 2131821824;

            case 8083:
                return 2131822107;

            case 8092:
                return 2131820696;

            case 8091:
                return 2131821052;
            case 8096:
                return 2131820672;
            case 8097:
                return 2131822129;
            case 8098:
                return 2131822130;
            case 8099:
                return 2131822131;

            case 8100:
                return 2131821970;

            case 8101:
                return 2131820886;
            case 8102:
                return 2131821353;
            case 8103:
                return 2131821800;
            case 8095:
                return 2131821063;
            case 8087:
                return 2131821045;

            case -1000:
                return 2131821981;

            case -1001:
                return 2131821976;

            case -1002:
                return 2131820593;

            case 8089:
                return 2131821970;
            }
        } else {
            return 0;
        }
    }
}
