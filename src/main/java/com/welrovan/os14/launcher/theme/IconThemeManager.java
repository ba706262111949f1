package com.welrovan.os14.launcher.theme;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.welrovan.os14.launcher.dialog.MaterialDialog;
import com.welrovan.os14.launcher.setting.data.SettingData;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * Applies icon packs and theme styles. An icon pack is an app whose res/xml/appfilter.xml maps
 * components to its drawables: item component="ComponentInfo{pkg/cls}" drawable="name".
 */
public class IconThemeManager {
    private static String sFilterPkg;
    private static HashMap<String, String> sFilter;

    /**
     * Makes pkg the icon pack, sets its wallpaper if it names one, and closes; the launcher's
     * process ends with the activity so its icons load again from the pack.
     */
    public static void applyTile(IconThemeApplyActivity activity, String pkg, MaterialDialog dialog) {
        SettingData.setThemePackageName(activity, pkg);
        apply(activity, dialog);
    }

    public static void applyThemeStyle(IconThemeApplyActivity activity, String style, MaterialDialog dialog) {
        SettingData.setLauncherModel(activity, style);
        apply(activity, dialog);
    }

    private static void apply(IconThemeApplyActivity activity, MaterialDialog dialog) {
        activity.setThemeWallpaper();
        activity.mApplied = true;
        dialog.dismiss();
        activity.finish();
    }

    /** The current icon pack's icon for the component, or null when there is none. */
    public static synchronized Drawable getThemeIcon(Context context, ComponentName component) {
        String pkg = SettingData.getThemePackageName(context);
        if (TextUtils.isEmpty(pkg) || component == null) {
            return null;
        }
        try {
            Resources res = context.getPackageManager().getResourcesForApplication(pkg);
            if (!pkg.equals(sFilterPkg)) {
                sFilter = readAppFilter(res, pkg);
                sFilterPkg = pkg;
            }
            String name = sFilter.get(component.getPackageName() + "/" + component.getClassName());
            int id = name == null ? 0 : res.getIdentifier(name, "drawable", pkg);
            return id == 0 ? null : res.getDrawable(id);
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            return null;
        }
    }

    private static HashMap<String, String> readAppFilter(Resources res, String pkg) {
        HashMap<String, String> filter = new HashMap<>();
        int id = res.getIdentifier("appfilter", "xml", pkg);
        if (id == 0) {
            return filter;
        }
        try (XmlResourceParser parser = res.getXml(id)) {
            for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                    continue;
                }
                String component = parser.getAttributeValue(null, "component");
                String drawable = parser.getAttributeValue(null, "drawable");
                if (component != null && drawable != null && component.startsWith("ComponentInfo{")
                        && component.endsWith("}")) {
                    filter.put(component.substring(14, component.length() - 1), drawable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filter;
    }
}
