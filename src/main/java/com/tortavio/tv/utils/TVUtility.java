/*
 * Gathers static helpers used across the TV app. They cover MD5 hex digests, storage folders under
 * the configured TV folder, gzip string compression, query-string building, and folder size with
 * recursive deletion. Also included are byte-size text, soft keyboard control, QR bitmaps built on
 * an io thread and delivered on the main thread, day-based date arithmetic, a focus/selection
 * image drawable loaded through Glide, system property, key-code and process-name lookups, and a
 * pool cleanup on API 28. The four storage-folder getters all start from getSDPath and create
 * missing subfolders on demand. Many helpers catch failures and return null, an empty string, 0,
 * -1 or false instead of throwing.
 */
package com.tortavio.tv.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tortavio.tv.app.Channel;
import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.common.qrcode.QRCodeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class TVUtility {
    public static final String FORMAT_YYYYMMDDHHMM = "yyyyMMdd HHmm";


    /**
     * Returns the lowercase 32-character hex MD5 of the string's UTF-8 bytes. Null or empty input
     * gives "" rather than the digest of nothing.
     */
    public static String getMD5Hex(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        byte[] md5Data;
        try {
            md5Data = getMD5(str.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Falls back to the platform default charset if UTF-8 is reported as unsupported.
            md5Data = getMD5(str.getBytes());
        }

        StringBuilder sb = new StringBuilder();
        for (byte aMd5Data : md5Data) {
            // Adding 0x100 forces three hex digits, so dropping the first keeps a leading zero.
            // For example, byte 0x0A becomes 0x10A, which is "10a" and then "0a".
            String hex = Integer.toString((aMd5Data & 0xFF) + 0x100, 16);
            sb.append(hex.substring(1));
        }
        return sb.toString();
    }

    /**
     * Returns null when the MD5 algorithm is not available from MessageDigest.
     */
    public static byte[] getMD5(byte[] data) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(data);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static File getKTVFileDir() {
        File file = getSDPath();
        // getSDPath always returns a File object, so the outcome depends on the isDirectory test.
        // If the configured folder is missing, this method returns null.
        if (file != null && file.isDirectory()) {
            // Uses the hidden ".ktv" subfolder. The File is returned whether or not mkdirs
            // succeeded.
            File pdpath = new File(file, ".ktv");
            if (!pdpath.exists()) {
                pdpath.mkdirs();
            }
            return pdpath;
        } else {
            return null;
        }
    }

    public static File getSDPath() {
        // Wraps the folder path from GlobalConfig. The File is created even when that folder does
        // not exist on disk.
        return new File(GlobalConfig.getTvFolder());
    }

    public static File getMp3CacheDir() {
        File file = getSDPath();
        if (file != null && file.isDirectory()) {
            // Nested path under the TV folder. mkdirs also creates the intermediate "ktv" folder
            // when needed.
            File pdpath = new File(file, "ktv/cacheMp3");
            if (!pdpath.exists()) {
                pdpath.mkdirs();
            }
            return pdpath;
        } else {
            // If the TV folder is not a directory, falls back to app-private storage from
            // Context.getDir. The mode value 32768 is passed as given.
            return TvApplication.getTVApplicationContext().getDir("cacheMp3", 32768);
        }
    }


    public static File getBgVideoCacheDir() {
        File file = getSDPath();
        if (file != null && file.isDirectory()) {
            File pdpath = new File(file, "ktv/cacheVideo");
            if (!pdpath.exists()) {
                pdpath.mkdirs();
            }
            return pdpath;
        } else {
            // Same fallback as getMp3CacheDir, with a separate "cacheVideo" private directory.
            return TvApplication.getTVApplicationContext().getDir("cacheVideo", 32768);
        }
    }

    public static File getTVFileDir() {
        File file = getSDPath();
        if (file != null && file.isDirectory()) {
            // Unlike getKTVFileDir, this uses "ktv" without a dot, the same parent as the two
            // cache folders.
            File pdpath = new File(file, "ktv");
            if (!pdpath.exists()) {
                pdpath.mkdirs();
            }
            return pdpath;
        } else {
            return null;
        }
    }

    public static byte[] compressForGzip(String unGzipStr) {
        if (TextUtils.isEmpty(unGzipStr)) {
            // Empty or null input yields null, not an empty gzip stream.
            return null;
        }

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(baos);
            // getBytes() uses the platform default charset, and decompressForGzip's
            // baos.toString() does too. So a round trip on the same device restores the string.
            gzip.write(unGzipStr.getBytes());
            // Closing the gzip stream writes the remaining compressed data and trailer. Reading
            // baos before this would give incomplete output.
            gzip.close();
            byte[] ungzip = baos.toByteArray();
            baos.flush();
            baos.close();
            return ungzip;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decompressForGzip(byte[] gzip) {
        if (gzip == null) {
            return null;
        }

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ByteArrayInputStream in = new ByteArrayInputStream(gzip);
            GZIPInputStream gzipIn = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset;
            // Reads in 1 KB chunks until read signals end of stream with -1. Corrupt data raises
            // IOException and the method returns null.
            while ((offset = gzipIn.read(buffer, 0, buffer.length)) > 0) {
                baos.write(buffer, 0, offset);
            }
            gzipIn.close();
            in.close();
            baos.close();
            // Decodes with the default charset, matching compressForGzip.
            return baos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String appendParams(String originUrl, Map<String, String> params) {
        // A null URL, or null or empty params, returns the URL unchanged.
        if (originUrl == null || params == null || params.isEmpty()) {
            return originUrl;
        }

        StringBuilder url = new StringBuilder(originUrl);
        // Chooses the separator. "a?x=1" gets "&", while "a?" and "a?x=1&" get none and "a" gets
        // "?". An empty URL gets no separator, so its pairs start without "?".
        if (url.length() > 0) {
            int index = url.indexOf("?");
            if (index >= 0) { // 已经有参数了
                if (index != url.length() - 1 && url.charAt(url.length() - 1) != '&') {
                    url.append("&");
                }
            } else { // 原url中还没有参数
                url.append("?");
            }
        }
        // Each pair is written as raw key=value plus "&", with no URL encoding, in the map's key
        // iteration order. So "a" with {k=v} gives "a?k=v".
        for (String key : params.keySet()) {
            url.append(key);
            url.append("=");
            url.append(params.get(key));
            url.append("&");
        }

        // Removes the "&" left after the last pair.
        if (url.length() > 0 && url.charAt(url.length() - 1) == '&') {
            url.deleteCharAt(url.length() - 1);
        }
        return url.toString();
    }

    /**
     * @Description: 递归获取文件夹的大小
     */
    public static long getFolderSize(File dir) {
        // A missing path counts as 0 bytes. For a regular file, listFiles returns null and the
        // loop throws, which the catch leaves at 0.
        if (!dir.exists()) {
            return 0;
        }
        long totalSize = 0;
        try {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                // Loop through all the files
                // and add the filesize to the
                // total till the loop ends
                if (files[i].isDirectory()) {
                    // Subfolders are summed by recursion, and each level catches its own
                    // exceptions.
                    totalSize += getFolderSize(files[i]);
                } else {
                    totalSize += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalSize;

    }

    /**
     * @Description: 递归删除文件夹下的所有文件
     */
    public static void deleteDir(String dir) {
        deleteDirWihtFile(new File(dir));
    }

    /**
     * @Description: 递归删除文件夹
     */
    public static void deleteDirWihtFile(File dir) {
        // Only existing directories go further; a path to a plain file is left untouched.
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        // listFiles returns null on an I/O error or when the folder cannot be read.
        if (dir.listFiles() == null) {
            return;
        }
        // Files are deleted and subfolders emptied first, because a non-empty folder cannot be
        // removed by File.delete. The boolean results of the deletes are ignored.
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                deleteDirWihtFile(file); // 递规的方式删除文件夹
            }
        }
        dir.delete();
    }

    public static String FormatSize(long len) {
        final DecimalFormat df = new DecimalFormat("#.00");
        // Zero is handled apart because the "#.00" pattern drops a leading zero, so formatting 0
        // would give ".00".
        if (len == 0) {
            return "0B";
        } else if (len < 1024) {
            // Units step by 1024 with two decimals: 512 gives "512.00B", 1536 gives "1.50KB" and
            // 1048576 gives "1.00MB".
            return df.format(len) + "B";
        } else if (len < (1024 * 1024)) {
            double f = len;
            return df.format(f / 1024.0) + "KB";
        } else if (len < (1024 * 1024 * 1024)) {
            double f = len;
            return df.format(f / (1024 * 1024.0)) + "MB";
        } else {
            double f = len;
            // Everything from 1024^3 bytes upward is shown in GB, with no larger unit.
            return df.format(f / (1024 * 1024 * 1024.0)) + "GB";
        }
    }

    /**
     * @Title: hideInput
     * @Description: 隐藏输入法
     */
    public static void hideInput(Context context, View edittext) {
        // Only the context is checked for null. The keyboard is hidden via the view's window
        // token, so the view should be attached to a window.
        if (context == null)
            return;
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edittext.getWindowToken(), 0);
    }

    /**
     * 显示输入法
     *
     * @param context
     */
    public static void showInput(Context context, View view) {
        if (context == null) {
            return;
        }
        // Focus is requested first because the soft input method attaches to the focused view.
        if (!view.hasFocus()) {
            // focusable
            view.requestFocus();
        }
        InputMethodManager inputmanager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanager.showSoftInput(view, 0);
    }

    /**
     * Returns the full printed stack trace, including causes. Null gives "".
     */
    public static String getExceptionToString(Throwable t) {
        if (t == null) {
            return "";
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        return sw.toString();
    }


    public static void showQR(final String url, final int withPx, final int heighPx, final ImageView imageView, final ObservableTransformer transformer) {

        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Emits a single bitmap and never calls onComplete.
        Observable observable = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                //////二维码
                Bitmap qrcodeBitmap = QRCodeUtil.createQRImage(url, withPx, heighPx, null);
                emitter.onNext(qrcodeBitmap);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io());

        // An optional transformer is applied after the threading operators, just before
        // subscribing.
        if (transformer != null) {
            observable = observable.compose(transformer);
        }

        observable.subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap s) throws Exception {
                imageView.setImageBitmap(s);
            }
        });
    }


    /**
     * Uses the same pipeline as showQR but passes the bitmap to callBack on the main thread. An
     * empty URL returns at once and the callback is never invoked.
     */
    public static void getQrBitmap(final String url, final int withPx, final int heighPx, final QrcodeCallBack callBack) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                //////二维码
                Bitmap qrcodeBitmap = QRCodeUtil.createQRImage(url, withPx, heighPx, null);
                emitter.onNext(qrcodeBitmap);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap s) throws Exception {
                callBack.onCallBack(s);
            }
        });
    }


    public static long getAvilableSize(String tvMountUdiskPath) {
        try {
            // Reports usable space of the given path, or of external storage when none is given, in
            // decimal megabytes. Example: 5000000000 bytes gives 5000. Failure gives -1.
            File dir = TextUtils.isEmpty(tvMountUdiskPath) ? Environment.getExternalStorageDirectory() : new File(tvMountUdiskPath);
            return dir.getUsableSpace() / 1000 / 1000;
        } catch (Exception e) {
            return -1;
        }
    }

    //yyyy-mm-dd
    public static String getCurrentDayTime(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formats epoch milliseconds as yyyy-MM-dd in the default time zone.
        return sdf.format(new Date(timeStamp));
    }

    public static String getCurrentDayTime(String timeStamp) {
        if (!TextUtils.isEmpty(timeStamp)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // The string must hold decimal epoch milliseconds. Non-numeric text is caught and
                // gives null, as does empty input.
                return sdf.format(new Date(Long.parseLong(timeStamp)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Uses the default locale and time zone, like StringUtil.formatTime(long, String).
     */
    public static String formatTime(long time, String template) {
        SimpleDateFormat format = new SimpleDateFormat(template, Locale.getDefault());
        return format.format(new Date(time));
    }

    /**
     * 获取指定时间的前x天或后x天
     *
     * @param specifiedDay
     * @param day          天数，支持正负，负的表示往前获取
     * @return 经过格式的日期
     */
    public static String getDayTime(String specifiedDay, int day) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();

        try {
            // Input must be yyyy-MM-dd. A parse failure returns null.
            date = simpleDateFormat.parse(specifiedDay);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int Day = c.get(Calendar.DATE);
        // Calendar is lenient by default, so day arithmetic rolls across months. Day 30 plus 5 in
        // a 31-day month lands on the 4th of the next month, and negative counts roll backward the
        // same way.
        c.set(Calendar.DATE, Day + day);

        return simpleDateFormat.format(c.getTime());
    }

    /**
     * 比较时间大小
     *
     * @param target
     * @param poor
     * @return
     */
    public static boolean compareDayTime(String target, String poor) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = null;
        Date date2 = null;
        try {
            // Both strings must be yyyy-MM-dd. If either fails to parse, the result is false.
            date1 = format.parse(target);
            date2 = format.parse(poor);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        // True only when target is a strictly earlier day than poor. The same day gives false.
        return (date1.getTime() < date2.getTime() && date1.getTime() < date2.getTime()) ? true : false;

    }

    /**
     * 判断是否为当天
     *
     * @param date
     * @return
     */
    public static boolean isSameDay(long date) {
        Calendar curCalendar = Calendar.getInstance();

        Calendar targetCalendar = Calendar.getInstance();
        targetCalendar.setTimeInMillis(date);

        // True only when both the year and the day-of-year match the current ones in the default
        // time zone.
        return (curCalendar.get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR)) &&
                (curCalendar.get(Calendar.DAY_OF_YEAR) - targetCalendar.get(Calendar.DAY_OF_YEAR)) == 0;
    }


    /**
     * Builds a StateListDrawable from two network bitmaps and one local resource. The image from
     * netUnselect is used when the view is neither focused nor selected, and the image from
     * netSelect when it is both. The local resource is used when the view is selected but not
     * focused.
     */
    public static void addSelectorFromNet(String netUnselect, final String netSelect, final ImageView imageView, int defaultholder) {

        //网络地址 彩图
        if (imageView == null || TextUtils.isEmpty(netUnselect))
            return;

        // Shared by both Glide callbacks and the synchronous code below. StateListDrawable picks
        // the first state entry that matches, so the order in which entries are added matters.
        final StateListDrawable drawable = new StateListDrawable();

        Glide.with(imageView.getContext()).asBitmap().load(netUnselect).placeholder(defaultholder).error(defaultholder).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                //未选中
                Drawable noSelect = new BitmapDrawable(imageView.getContext().getResources(), resource);

                drawable.addState(new int[]{-android.R.attr.state_focused, -android.R.attr.state_selected}, noSelect);

                // The second load starts only after the first image arrives. So setImageDrawable
                // runs only once both loads have returned bitmaps.
                Glide.with(imageView.getContext()).asBitmap().load(netSelect).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        //选中
                        Drawable selected = new BitmapDrawable(imageView.getContext().getResources(), resource);
                        drawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_selected}, selected);

                        imageView.setImageDrawable(drawable);
                    }
                });
            }
        });

        Drawable selectedDrawble = imageView.getContext().getResources().getDrawable(com.tortavio.tv.R.drawable.bg_children_tab_selected);
        // Added synchronously, before either network callback can run, so this entry comes first
        // in the state list.
        drawable.addState(new int[]{android.R.attr.state_selected, -android.R.attr.state_focused}, selectedDrawble);
    }


    /**
     * Runs only on API 28. It clears the mRoot reference held by each occupied entry of the pool
     * behind ViewGroup$ViewLocationHolder, so pooled holders no longer point at view roots. It
     * first asks the runtime to exempt hidden APIs so the later reflective field lookups are
     * allowed. A failure in that step is only logged.
     */
    public static void leakAndroidP() {
        try {
            if (android.os.Build.VERSION.SDK_INT != android.os.Build.VERSION_CODES.P)
                return;

            //通过反射调用 VMRuntime.setHiddenApiExemptions 解除隐藏 API 的反射限制
            try {
                Method forName = Class.class.getDeclaredMethod("forName", String.class);
                Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
                Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
                Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", null);
                Method setHiddenApiExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "setHiddenApiExemptions", new Class[]{String[].class});
                Object VMRuntime = getRuntime.invoke(null);
                setHiddenApiExemptions.invoke(VMRuntime, new Object[]{new String[]{"L"}});

            } catch (Throwable throwable) {
                Log.e("[error]", "reflect bootstrap failed:", throwable);
            }

            Class<?> viewLocationHolder = Class.forName("android.view.ViewGroup$ViewLocationHolder");
            Field[] fields = viewLocationHolder.getDeclaredFields();
            for (int i = 0; i < fields.length; ++i) {
                fields[i].setAccessible(true);
                // Prints each declared field name to stdout. This is only output and changes
                // nothing.
                System.out.println(fields[i].getName());

            }

            Field sPoolField = viewLocationHolder.getDeclaredField("sPool");
            sPoolField.setAccessible(true);
            Object sPool = sPoolField.get(null);
            // The pool object's superclass declares mPool, the backing array, and mPoolSize, the
            // count of occupied slots.
            Class<?> poolSuperClass = sPool.getClass().getSuperclass();
            Field mPoolField = poolSuperClass.getDeclaredField("mPool");
            mPoolField.setAccessible(true);
            Object[] mPool = (Object[]) mPoolField.get(sPool);
            Field mPoolSize = poolSuperClass.getDeclaredField("mPoolSize");
            mPoolSize.setAccessible(true);
            int poolSize = (int) mPoolSize.get(sPool);
            int poolArrayLength = Array.getLength(mPool);
            System.out.println("poolArrayLength = " + poolArrayLength);
            // Reports every slot's mRoot state to stdout without changing anything.
            for (int i = 0; i < poolArrayLength; ++i) {
                Object obj = mPool[i];
                if (obj == null) {
                    System.out.println("poolArray[" + i + "] == null");
                    continue;
                }
                Field mRoot = obj.getClass().getDeclaredField("mRoot");
                mRoot.setAccessible(true);
                Object value = mRoot.get(obj);
                if (value == null) {
                    System.out.println("poolArray[" + i + "].mRoot == null");
                } else {
                    System.out.println("Found leak!  poolArray[" + i + "].mRoot != null");
                }
            }
            System.out.println("poolSize = " + poolSize);
            // Clears only the first poolSize slots, which are the occupied entries. Slots beyond
            // that count are left as they are.
            for (int i = 0; i < poolSize; ++i) {
                Object obj = mPool[i];
                Field mRoot = obj.getClass().getDeclaredField("mRoot");
                mRoot.setAccessible(true);
                mRoot.set(obj, null);
            }

        } catch (Throwable throwable) {
            // Any reflection failure, such as a field that cannot be found, is printed and
            // ignored.
            throwable.printStackTrace();
        }

    }

    public static String getMountUdisk() {

        // Only for one channel id. Returns the absolute path of the first entry that listFiles
        // gives under the USB mount folder, and listFiles does not define that order.
        if (Channel.getChannelId() == Channel.TCL_ID) {
            File mountFile = new File("/mnt/usb/");
            if (mountFile.exists()) {
                File[] files = mountFile.listFiles();
                if (files != null && files.length > 0) {
                    String mountUdiskPath = files[0].getAbsolutePath();
                    if (!StringUtil.isEmpty(mountUdiskPath) && files[0].exists()) {
                        return mountUdiskPath;
                    }
                }
            }
        }
        // Other channels, a missing folder or an empty listing give "". getAvilableSize treats ""
        // as a request for external storage.
        return "";
    }

    /**
     * 获取系统属性
     */
    public static String getProp(String key, String defValue) {
        String propValue = defValue;
        try {
            // Reaches android.os.SystemProperties.get through reflection. Any failure, including
            // the class being absent, leaves defValue.
            Class<?> ree = Class.forName("android.os.SystemProperties");
            Method getValue = ree.getMethod("get", String.class, String.class);
            Object obj = getValue.invoke(null, key, defValue);
            propValue = obj.toString();
        } catch (Exception e) {
            propValue = defValue;
        }
        return propValue;
    }

    public static String convertKey(int code){
        // Maps Android KeyEvent codes to names: 19 to 22 are the D-pad up, down, left and right
        // keys. 23 (D-pad center) and 66 (enter) both become "ok", 82 (menu) becomes "menu" and 4
        // (back) becomes "cancel".
        switch (code){
            case 21:
                return "left";
            case 22:
                return "right";
            case 19:
                return "up";
            case 20:
                return "down";

            //确认键 TV为CENTER
            case 23:
                return "ok";

            case 66:
                return "ok";

            case 82:
                return "menu";
            case 4:
                return "cancel";

            default:
                // Any other key code comes back as its number in text, so 24 gives "24".
                return String.valueOf(code);
        }
    }


    public static String getCurProcessName(Application context) {
        // From API 26 the package name is returned without a process lookup, so a secondary
        // process also reports the package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageName();
        } else {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

            // On older versions, finds the entry whose pid matches this process. If there is no
            // match, the result is null.
            for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return null;
    }
}
