/*
 * Routes navigation requests to activities, either by explicit class or by deep-link URL strings.
 * The URL entry points parse the link and drop it when it has no host. They resolve it against
 * installed activities, prefer one in this app's own package, and start it with every query
 * parameter copied in as a string extra. When nothing resolves, the string-source and int-source
 * overloads open an H5 fallback page in WebviewActivity and log a statistics event. The
 * class-based helpers follow one rule: a non-Activity context gets FLAG_ACTIVITY_NEW_TASK. A
 * static timestamp backs a one-second double-click guard.
 */
package com.tortavio.tv.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tortavio.tv.R;
import com.tortavio.tv.api.BaseAPI;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.module.choosesong.ui.FromFragmentActivity;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.webview.WebviewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Description:页面跳转
 */
public class JumpUtils {
    /**
     * Time of the last click that isFastDoubleClick accepted. It starts at 0 and is shared by
     * every caller in the process, so a fast click anywhere counts against all other callers.
     */
    private static long lastClickTime;

    public static void jumpActivity(Context mContext, Class cls, Bundle bundle) {
        // -1 means no extra flags, because only positive values are added below.
        jumpActivity(mContext, cls, bundle, -1);
    }

    public static void jumpActivity(Context mContext, Class cls, Bundle bundle, int flag) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a non-Activity context, such as an Application or Service,
        // needs a new task flag, or startActivity throws.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any flag of 0 or below, including the -1 default, is ignored.
        if (flag > 0) {
            intent.addFlags(flag);
        }
        mContext.startActivity(intent);
    }

    public static void jumpActivity(Context context, String url) {
        jumpActivity(context, url, "");
    }

    /**
     * @param context
     * @param url
     * @param source  来源
     */
    public static void jumpActivity(Context context, String url, String source) {
        // Any failure is caught and printed, such as a resolved class that Class.forName cannot
        // load or an opaque URI. The caller gets no signal that nothing opened.
        try {
            // handleShow may first swap a known webview link for the shop link. From here on the
            // rewritten string is used instead of url, including in logs and in the fallback page.
            String scheme = handleShow(url);
            Uri uri = Uri.parse(scheme);
            // Links without a host, such as a bare path, are dropped silently.
            if (TextUtils.isEmpty(uri.getHost())) {
                return;
            }
            // Main-scheme links with index=7 or index=12 skip intent resolution and open
            // FromFragmentActivity directly, with type "1" or "2". Any other index falls through
            // to normal resolution.
            if (scheme.startsWith(context.getString(R.string.jump_main_scheme))) {
                Map<String, String> paramsMap = getUriParams(uri);
                if (paramsMap.containsKey("index")) {
                    String index = paramsMap.get("index");
                    if (index.equals(String.valueOf(7))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "1");
                        JumpUtils.jumpActivity(context, FromFragmentActivity.class, bundle);
                        return;
                    }
                    if (index.equals(String.valueOf(12))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "2");
                        JumpUtils.jumpActivity(context, FromFragmentActivity.class, bundle);
                        return;
                    }
                }
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            PackageManager packageManager = context.getPackageManager();
            // Flag 0 lists every matching activity, not only those that declare CATEGORY_DEFAULT.
            List<ResolveInfo> activityResolveInfoList = packageManager.queryIntentActivities(intent, 0);
            if (activityResolveInfoList.size() > 0) {
                // If a match belongs to this app's package, the intent is made explicit to that
                // class so no other app can take it. Otherwise it stays implicit.
                for (int i = 0; i < activityResolveInfoList.size(); i++) {
                    if (activityResolveInfoList.get(i).activityInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
                        intent.setClass(context, Class.forName(activityResolveInfoList.get(i).activityInfo.name));
                        break;
                    }
                }
                // Query parameters are copied after isKeepAlive, so a link parameter named
                // isKeepAlive replaces the boolean with its string value.
                intent.putExtra("isKeepAlive", true);
                Map<String, String> infoMap = getUriParams(uri);
                if (infoMap != null) {
                    // source is added to the params map, so it overrides a query parameter of the
                    // same name.
                    if (!TextUtils.isEmpty(source)) {
                        infoMap.put("source", source);
                    }
                    TvLog.e("jump uriParams：" + infoMap);
                    for (Map.Entry<String, String> entry : infoMap.entrySet()) {
                        intent.putExtra(entry.getKey(), entry.getValue());
                    }
                }
                context.startActivity(intent);
                TvLog.e("jump url：" + scheme);
            } else {
                TvLog.e("no activity respond jump url：" + scheme);
                Bundle bundle = new Bundle();
                // The whole target link is URL-encoded into the targetPage parameter, so its own
                // query string survives as a single value.
                String url2H5 = BaseAPI.makeHtmlUrl("/html/appJumpPage/index.html?targetPage=" + Uri.encode(scheme));
                bundle.putString("key_url", url2H5);
                JumpUtils.jumpActivity(context, WebviewActivity.class, bundle);
                // The error_h5_show event is recorded only when a source was given. The
                // two-argument overload passes an empty source and so never records it.
                if (!TextUtils.isEmpty(source)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("location", source);
                    Statistics.onEvent("error_h5_show", map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Variant of the string-source jump without handleShow, the main-scheme shortcut or
     * own-package pinning. It does nothing at all when no activity resolves, and it stores the
     * source under source_from rather than source.
     */
    public static void jumpActivityWithSingleTop(Context context, String url, String source) {
        TvLog.e("==url==" + url);
        TvLog.e("==source==" + source);
        try {
            Uri uri = Uri.parse(url);
            if (TextUtils.isEmpty(uri.getHost())) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> activityResolveInfoList = packageManager.queryIntentActivities(intent, 0);
            if (activityResolveInfoList.size() > 0) {
                intent.putExtra("isKeepAlive", true);
                Map<String, String> infoMap = getUriParams(uri);
                if (infoMap != null) {
                    if (!TextUtils.isEmpty(source)) {
                        infoMap.put("source_from", source);
                    }
                    TvLog.e("jump uriParams：" + infoMap);
                    for (Map.Entry<String, String> entry : infoMap.entrySet()) {
                        intent.putExtra(entry.getKey(), entry.getValue());
                    }
                }
                // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing instance and
                // delivers the intent to it through onNewIntent, instead of creating a new
                // instance.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                TvLog.e("jump url：" + url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param url
     * @param sourceFrom 来源
     */
    public static void jumpActivity(Context context, String url, int sourceFrom) {
        // Same resolution and fallback as the string-source overload, but without handleShow or
        // the main-scheme shortcut.
        try {
            Uri uri = Uri.parse(url);
            if (TextUtils.isEmpty(uri.getHost())) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> activityResolveInfoList = packageManager.queryIntentActivities(intent, 0);
            if (activityResolveInfoList.size() > 0) {
                for (int i = 0; i < activityResolveInfoList.size(); i++) {
                    if (activityResolveInfoList.get(i).activityInfo.packageName.equalsIgnoreCase(context.getPackageName())) {
                        intent.setClass(context, Class.forName(activityResolveInfoList.get(i).activityInfo.name));
                        break;
                    }
                }
                intent.putExtra("isKeepAlive", true);
                // Set before the query parameters are copied, so a link parameter named
                // source_from overwrites this int with a String.
                intent.putExtra("source_from", sourceFrom);
                Map<String, String> infoMap = getUriParams(uri);
                if (infoMap != null) {
                    TvLog.e("jump uriParams：" + infoMap);
                    for (Map.Entry<String, String> entry : infoMap.entrySet()) {
                        intent.putExtra(entry.getKey(), entry.getValue());
                    }
                }
                context.startActivity(intent);
                TvLog.e("jump url：" + url);
            } else {
                TvLog.e("no activity respond jump url：" + url);
                Bundle bundle = new Bundle();
                String url2H5 = BaseAPI.makeHtmlUrl("/html/appJumpPage/index.html?targetPage=" + Uri.encode(url));
                bundle.putString("key_url", url2H5);
                JumpUtils.jumpActivity(context, WebviewActivity.class, bundle);
                if (!TextUtils.isEmpty(String.valueOf(sourceFrom))) {
                    Map<String, String> map = new HashMap<String, String>();
                    // The statistics location is the decimal text of sourceFrom, so 3 becomes "3".
                    map.put("location", String.valueOf(sourceFrom));
                    Statistics.onEvent("error_h5_show", map);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Class-based jump that reuses an existing instance of cls in the task through CLEAR_TOP and
     * SINGLE_TOP, instead of stacking a new one.
     */
    public static void jumpActivitySingleTop(Context mContext, Class cls, Bundle bundle) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    /**
     * The result returns to mContext's onActivityResult with this requestCode.
     */
    public static void jumpActivityForResult(Activity mContext, Class cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Combines a start-for-result with CLEAR_TOP and SINGLE_TOP reuse of an existing cls instance.
     */
    public static void jumpActivityForResultSingleTop(Activity mContext, Class cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns the query parameters of the intent's data URI, or null when the intent carries no
     * data URI.
     */
    public static Map<String, String> getIntentArgus(Intent intent) {
        Uri uri = intent.getData();
        Map<String, String> paramsMap = getUriParams(uri);
        return paramsMap != null ? paramsMap : null;
    }

    /**
     * Maps each query parameter name to its first value, so ?a=1&a=2&b= gives {a=1, b=}. A null
     * uri yields null, and a URI without a query yields an empty map.
     */
    private static Map<String, String> getUriParams(Uri uri) {
        if (uri != null) {
            HashMap<String, String> map = new HashMap<String, String>();
            Set<String> params = uri.getQueryParameterNames();
            for (String paramName : params) {
                map.put(paramName, uri.getQueryParameter(paramName));
            }
            return map;
        }
        return null;
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        if (context == null) {
            return false;
        }

        final PackageManager packageManager = context.getPackageManager();
        // MATCH_DEFAULT_ONLY counts only activities that declare CATEGORY_DEFAULT, which are the
        // ones an implicit startActivity can reach.
        List list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    /**
     * 防止频繁点击默认为1秒
     *
     * @return true false 判断是否为快速点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A call within 1000 ms of the last accepted click counts as fast and leaves lastClickTime
        // unchanged, so the window runs from the accepted click. With a click accepted at 0, calls
        // at 600 and 1000 return true, and a call at 1200 returns false and becomes the new
        // reference. A negative gap, from the clock moving back, counts as a normal click.
        if (timeD >= 0 && timeD <= 1000) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }

    /**
     * Rewrites any string containing one specific webview page address into the app's shop deep
     * link. Every other string, including null, is returned unchanged.
     */
    public static String handleShow(String url) {
        if (url != null && url.contains("cbtv://tortavio/webview?url=https://web.example/html/updateOrShop/index.html")) {
            return "cbtv://tortavio/shop";
        }
        return url;
    }
}
