/*
 * Checks a remote service for a newer app version, asks the user through a dialog, then downloads
 * the APK, checks its MD5 and hands it to the installer. One shared instance holds the state these
 * steps pass along: a weak reference to the context of the latest check, the update the user
 * confirmed, the URL of the current download and a lazily built installer. Control runs from
 * checkUpdate to isNeedUpgrade, then showUpdateDialog, then checkPermission (or, after the system
 * prompt, onRequestPermissionsResult and onPermissionsGranted), then checkAndDownloadFile, then
 * startInstall. checkUpdate must run before checkPermission can act, because it sets the context.
 * Automatic checks show the dialog at most once per calendar day, tracked in shared preferences.
 */
package com.tortavio.tv.update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tortavio.http.okhttp.HttpUtils;
import com.tortavio.http.okhttp.callback.CallbackException;
import com.tortavio.http.okhttp.callback.FileCallBack;
import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.http.okhttp.utils.SecurityUtil;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.app.Channel;
import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.common.utils.AppUtils;
import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.config.ConfigManager;
import com.tortavio.tv.config.model.ConfigModel;
import com.tortavio.tv.module.main.helper.MainStartDialogHelper;
import com.tortavio.tv.module.singing.ui.activity.RecordActivity;
import com.tortavio.tv.module.singing.utils.EasyPermissions;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.update.model.UpdateModelResult;
import com.tortavio.tv.utils.InstallUtil;
import com.tortavio.tv.utils.TVUtility;
import com.tortavio.tv.utils.ToastUtil;
import com.tendcloud.dot.DotOnclickListener;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Permission results arrive through onRequestPermissionsResult, which the host screen forwards
 * here, and they are then passed to the granted or denied callbacks below.
 */
public class UpdateManager implements EasyPermissions.PermissionCallbacks
{
    /**
     * volatile makes double-checked locking in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile UpdateManager mInstance;

    /**
     * Held weakly so the shared instance does not keep an Activity alive. destroy sets it to null,
     * and each checkUpdate replaces it.
     */
    private WeakReference<Context> context;

    //更新信息
    private UpdateModelResult.UpdateModel model;
    /**
     * Also used as the request tag, so cancelDownload can cancel the latest download by this
     * value.
     */
    private String downloadUrl;

    /**
     * Set to true once a check finds a newer version. No code in this class sets it back to false.
     */
    public boolean isNeedUpdate = false;

    private View anchorView;

    private PopupWindow popupWindow;

    //文件下载相关
    private InstallUtil installUtil;
    /**
     * True from the start of download until its error or response callback runs.
     */
    private boolean isDownloading = false;
    /**
     * Request code passed to EasyPermissions when storage access is requested.
     */
    protected static final int RC_PERM = 123;

    public static UpdateManager getInstance()
    {
        // The outer check avoids taking the lock once the instance exists. The inner check stops
        // two threads that both saw null from creating two instances.
        if (mInstance == null)
        {
            synchronized (UpdateManager.class)
            {
                if (mInstance == null)
                {
                    mInstance = new UpdateManager();
                }
            }
        }
        return mInstance;
    }

    private UpdateManager()
    {

    }

    public void destroy()
    {
        // Cancels any update-info request still in flight.
        API.getInstance().getUpdateApi().cancel();
        this.context = null;
    }

    public void exit()
    {
        destroy();
        // Also cancels a running APK download, using its URL tag.
        cancelDownload();
    }

    public void setUpdateTipViewAnchor(View anchorView)
    {
        this.anchorView = anchorView;
    }

    public void showUpdateTipView()
    {
    }

    /**
     * Automatic check: not started by the user, and no listener to notify.
     */
    public void checkUpdate(Context context)
    {
        checkUpdate(context,  false, null);
    }

    /**
     * isActionClick marks a check the user started. For such checks there is no daily limit, and
     * "already newest" toasts are shown. When a listener is given, its onEnd is called on every
     * path except a user-started check that finds a newer version or is already up to date.
     */
    public void checkUpdate(Context context, final boolean isActionClick, final MainStartDialogHelper.TaskListener listener)
    {
        // On the TCL channel no check is made, and the listener is released at once.
        if (Channel.getChannelId() == Channel.TCL_ID) {
            if (listener != null) {
                listener.onEnd();
            }
            return;
        }

        // Cancels an earlier request so only one check is pending, then records this check's
        // context for the permission and install steps.
        API.getInstance().getUpdateApi().cancel();
        this.context = new WeakReference<>(context);

        API.getInstance().getUpdateApi().getUpdateInfo(new ObjectCallback<UpdateModelResult>(UpdateModelResult.class)
        {
            // The context tested in these callbacks is the checkUpdate parameter captured by the
            // anonymous class, not the weak-reference field.
            @Override
            public boolean onError(HttpCall call, Exception e, int id)
            {
                if (context == null)
                    return true;

                if (listener != null)
                {
                    listener.onEnd();
                }

                // Only user-started checks on a configured upgrade channel can return false. Error
                // code -1002 is reported as "already newest" and returns true. Automatic checks
                // always return true.
                if (isActionClick && isUpgradeChannel())
                {
                    if (e instanceof CallbackException)
                    {
                        if (((CallbackException) e).code == -1002)
                        {
                            ToastUtil.showToast(R.string.setting_newest_version);
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }

            @Override
            public void onResponse(UpdateModelResult modelResult, int id)
            {
                if (context == null)
                    return;

                // A null body or a null result releases the listener and shows nothing.
                if (modelResult != null && modelResult.getResult() != null)
                {
                    // 需要更新
                    if (isNeedUpgrade(modelResult.getResult()))
                    {
                        isNeedUpdate = true;
                        // A user-started check shows the dialog every time and records the
                        // setting-click event with "newversion" set to true.
                        if (isActionClick)
                        {
                            staticsSettingUpdateClick(true);
                            showUpdateDialog(context, modelResult.getResult(), isActionClick, listener);
                        }
                        else
                        {
                            // Automatic checks show the dialog only if none was shown today. The
                            // time is saved right after showing it, so later automatic checks that
                            // day fall back to the tip view.
                            if (!isTodayDialogShow())
                            {
                                showUpdateDialog(context, modelResult.getResult(), isActionClick, listener);
                                //存储今日显示过对话框
                                saveTodayChecked();
                            }
                            else
                            {
                                showUpdateTipView();
                                if (listener != null)
                                {
                                    listener.onEnd();
                                }
                            }
                        }
                    }
                    else
                    {
                        if (isActionClick)
                        {
                            staticsSettingUpdateClick(false);
                            ToastUtil.showToast(R.string.update_already_newest);
                        }
                        else
                        {
                            if (listener != null)
                            {
                                listener.onEnd();
                            }
                        }
                    }
                }
                else if (listener != null)
                {
                    listener.onEnd();
                }
            }
        });
    }


    /**
     * With no stored value the default of 0 falls in 1970, a different year, so the first
     * automatic check shows the dialog.
     */
    private boolean isTodayDialogShow()
    {
        // 判断是否每天一次的对话式弹窗被显示过
        long lastTime = SharedPreferenceUtil.getLong("sp_update", "sp_update_key_time", 0L);
        return isTodayChecked(lastTime);
    }

    /**
     * Reads the time that closeUpdateTip writes when the user closes the settings tip.
     */
    private boolean isTodayTipClose()
    {
        // 判断是否每天一次的设置页面图标提示弹窗被显示过
        long lastTime = SharedPreferenceUtil.getLong("sp_update", "sp_update_key_setting", 0L);
        return isTodayChecked(lastTime);
    }

    /**
     * Compares calendar year and day of year in the default time zone. For example, a last time of
     * 31 December and now 1 January differ in year, giving false. Two times on the same date at
     * different hours give true.
     */
    private boolean isTodayChecked(long lastTime)
    {
        // 根据时间判断是否显示过
        boolean isDayCheck = true;
        Calendar currCal = Calendar.getInstance();
        Calendar lastCal = Calendar.getInstance();
        lastCal.setTimeInMillis(lastTime);
        int currYear = currCal.get(Calendar.YEAR);
        int lastYear = lastCal.get(Calendar.YEAR);
        if (currYear == lastYear)
        {
            int currDay = currCal.get(Calendar.DAY_OF_YEAR);
            int lastDay = lastCal.get(Calendar.DAY_OF_YEAR);
            isDayCheck = (currDay - lastDay == 0);
        }
        else
        {
            isDayCheck = false;
        }
        return isDayCheck;
    }

    private void saveTodayChecked()
    {
        SharedPreferenceUtil.saveLong("sp_update", "sp_update_key_time", System.currentTimeMillis());
    }

    public void closeUpdateTip()
    {
        // The close time is written only when a popup was actually open.
        if (popupWindow != null)
        {
            popupWindow.dismiss();
            popupWindow = null;
            SharedPreferenceUtil.saveLong("sp_update", "sp_update_key_setting", System.currentTimeMillis());
        }
    }

    private View createGuideView(Context context)
    {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.drawable.update_tip);

        return imageView;
    }

    /**
     * Compares dot-separated segments from left to right, and the first difference decides. Local
     * 2.3.1 against remote 2.4 returns true at the second segment. If all shared segments are
     * equal, only the first extra segment counts. Remote 2.3.1.beta against local 2.3.1 gives -2,
     * so false. Local 2.3.1.alpha against remote 2.3.1 gives -3, which is below zero, so true.
     * Equal versions, an empty remote version or any exception give false.
     */
    public boolean isNeedUpgrade(UpdateModelResult.UpdateModel remoteVersion)
    {
        String remote = remoteVersion.getVersion();
        TvLog.e("==new version==" + remote);
        if (!TextUtils.isEmpty(remote))
        {
            try
            {
                String[] remoteArr = remote.split("\\.");

                // The local version name is looked up through the application context's package
                // name.
                String local = AppUtils.getVersionNameByApp(TvApplication.getTVApplicationContext().getPackageName());
                String[] localArr = local.split("\\.");

                for (int i = 0; i < remoteArr.length && i < localArr.length; i++)
                {
                    int remoteItem = converterSpecial(remoteArr[i]);
                    int locatItem = converterSpecial(localArr[i]);

                    if (remoteItem > locatItem)
                    {
                        return true;
                    }
                    else if (remoteItem < locatItem)
                    {
                        return false;
                    }
                }

                if (remoteArr.length > localArr.length)
                {
                    int remoteItem = converterSpecial(remoteArr[localArr.length]);
                    return remoteItem >= 0;
                }
                else if (remoteArr.length < localArr.length)
                {
                    int locatItem = converterSpecial(localArr[remoteArr.length]);
                    return locatItem < 0;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * Numeric segments keep their value. alpha gives -3, beta gives -2 and any other text gives
     * -1. Pre-release labels therefore rank below every non-negative numeric segment, and alpha
     * ranks below beta.
     */
    private int converterSpecial(String item)
    {
        try
        {
            return Integer.parseInt(item);
        }
        catch (Exception e)
        {
            if (item.equals("alpha"))
            {
                return -3;
            }
            else if (item.equals("beta"))
            {
                return -2;
            }

            return -1;
        }
    }

    private void showUpdateDialog(final Context context, final UpdateModelResult.UpdateModel model, final boolean isActionClick, final MainStartDialogHelper.TaskListener listener)
    {
        // 显示对话框
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.update_layout, null);

        int width = (int) context.getResources().getDimension(R.dimen.d_860);
        int height = (int) context.getResources().getDimension(R.dimen.d_840);

        // The content view is set after show(), so it replaces the layout that AlertDialog puts in
        // place when shown.
        dialog.show();
        dialog.getWindow().setContentView(view);
        // A ColorDrawable with the default color is transparent, so only the inflated layout is
        // drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.getWindow().setLayout(width, height);

        TextView title = view.findViewById(R.id.update_title);
        String remoteVersion = model.getVersion();
        title.setText(context.getString(R.string.update_title, remoteVersion));

        TextView content = view.findViewById(R.id.update_info);
        content.setText(fotmatInfo(model.getContent()));

        //确定
        View makeSure = view.findViewById(R.id.make_sure);
        makeSure.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                // Stored in the field so that onPermissionsGranted can still start the download
                // after the asynchronous system prompt returns.
                UpdateManager.this.model = model;
                // checkPermission works from the context saved by checkUpdate, not from the
                // dialog's own context parameter.
                checkPermission(R.string.writeOrRead_only, model, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                staticsDialogClick(true);

                if (listener != null)
                {
                    listener.onEnd();
                }
            }
        }));

        //取消
        View cancel = dialog.getWindow().getDecorView().findViewById(R.id.cancel);
        cancel.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();
                // Only automatic prompts fall back to the tip view when cancelled.
                if (!isActionClick)
                {
                    showUpdateTipView();
                }
                staticsDialogClick(false);

                if (listener != null)
                {
                    listener.onEnd();
                }
            }
        }));

        HashMap<String, String> map = new HashMap<>();

        // Records whether the dialog came from the settings check or from the automatic check on
        // the home screen.
        if (isActionClick)
        {
            map.put("locate", "setting");
        }
        else
        {
            map.put("locate", "index");
        }
        Statistics.onEvent("update_model_show", map);
    }

    /**
     * Does nothing if no check has stored a context or that context has been collected. Otherwise
     * it either downloads at once or asks for the permissions, with the given string as the
     * reason.
     */
    public void checkPermission(int res, UpdateModelResult.UpdateModel model, String... permission)
    {
        if (this.context != null)
        {
            Context context = this.context.get();
            if (context != null)
            {
                if (EasyPermissions.hasPermissions(context, permission))
                {
                    //已经获取权限，执行下载操作
                    checkAndDownloadFile(context, model);
                }
                else
                {
                    EasyPermissions.requestPermissions(context, context.getString(res), RC_PERM, permission);
                }
            }
        }
    }

    /**
     * Each "@" becomes a line break: "Fix A@Fix B" becomes "Fix A\nFix B". String.split drops
     * trailing empty parts, so "A@" becomes just "A". Null or empty text is returned unchanged.
     */
    private String fotmatInfo(String updateInfo)
    {
        String desc = updateInfo;
        if (!TextUtils.isEmpty(desc))
        {
            String[] split = desc.split("@");
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < split.length; i++)
            {
                stringBuilder.append(split[i]);
                if (i < split.length - 1)
                {
                    stringBuilder.append("\n");
                }
            }
            desc = stringBuilder.toString();
        }

        return desc;
    }

    private void staticsDialogClick(boolean isClickMakeSure)
    {
        HashMap<String, String> map = new HashMap<>();

        if (isClickMakeSure)
        {
            map.put("type", "confirm");
        }
        else
        {
            map.put("type", "cancel");
        }
        Statistics.onEvent("update_model_click", map);
    }

    /**
     * Called with true when a newer version was found, and false when the app is already up to
     * date.
     */
    private void staticsSettingUpdateClick(boolean isNewestVersion)
    {
        HashMap<String, String> map = new HashMap<>();

        if (isNewestVersion)
        {
            map.put("newversion", "true");
        }
        else
        {
            map.put("newversion", "false");
        }
        Statistics.onEvent("setting_version_click", map);
    }

    /**
     * The cache name is the MD5 of the URL's last path segment without its extension, plus ".apk".
     * For example, ".../tv_2.4.apk" becomes md5("tv_2.4") + ".apk". The last segment must contain
     * a dot, or the substring call throws.
     */
    private void checkAndDownloadFile(final Context context, UpdateModelResult.UpdateModel model)
    {
        String dirPath = GlobalConfig.DirExConfig.APK_CACHE_DIR;
        String url = model.getUrl();
        String str = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf("."));
        String fileName = SecurityUtil.md5(str) + ".apk";

        TvLog.e("==fileName==" + fileName);

        File file = new File(dirPath, fileName);

        // A cached file is installed without downloading only when its hash string equals the
        // server value exactly. Unlike isMd5Match this is plain string equality, so a difference
        // in letter case or leading zeros leads to a fresh download.
        if (file.exists())
        {
            String md5 = getFileMD5(file);
            if (model.getMd5().equals(md5))
            {
                //执行安装
                TvLog.e("==文件存在执行安装==");
                startInstall(context, file.getAbsolutePath());
            }
            else
            {
                //文件存在，先删除在下载安装
                TvLog.e("==文件存在，先删除后下载安装==");
                file.delete();
                ToastUtil.showToast(R.string.update_download_background);
                download(context, model.getUrl(), dirPath, fileName);
            }
        }
        else
        {
            //下载
            ToastUtil.showToast(R.string.update_download_background);
            download(context, model.getUrl(), dirPath, fileName);
        }
    }

    /**
     * Passes the whole APK cache directory to TVUtility.deleteDirWihtFile before each download
     * starts.
     */
    private void clearDownloadFolder(String folder){
        File file = new File(folder);
        TVUtility.deleteDirWihtFile(file);
    }

    private void download(final Context context, final String url, String filePath, String fileName)
    {
        clearDownloadFolder(filePath);
        isDownloading = true;
        downloadUrl = url;
        // The expected hash is read from the confirmed model when the download starts. With no
        // model it is null, and the finished file then fails verification and is deleted.
        final String expectedMd5 = model != null ? model.getMd5() : null;
        // Tagging by URL lets cancelDownload and exit stop this request.
        HttpUtils.get().url(url).tag(url).build().execute(new FileCallBack(filePath, fileName)
        {
            @Override
            public boolean onError(HttpCall call, int errorType, int id)
            {
                TvLog.e("==onError==" + errorType);
                isDownloading = false;
                return true;
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id)
            {
                TvLog.e("==onError==更新失败");
                isDownloading = false;
                return true;
            }

            @Override
            public void inProgress(float progress, long total, int id)
            {
            }

            @Override
            public void onResponse(File response, int id)
            {
                TvLog.e("==response==" + response.getAbsolutePath());
                isDownloading = false;

                // This context is the captured parameter, not the weak field.
                if (context == null)
                {
                    return;
                }

                // A file that fails the hash check is removed, so the next confirm downloads it
                // again.
                if (!isMd5Match(expectedMd5, response))
                {
                    TvLog.e("==文件校验失败==");
                    response.delete();
                    return;
                }

                //下载完成
                startInstall(context, response.getAbsolutePath());
            }
        });
    }

    public void cancelDownload()
    {
        // Does nothing until a download has started and recorded its URL.
        if (!TextUtils.isEmpty(downloadUrl))
        {
            HttpUtils.getInstance().cancelTag(downloadUrl);
        }
    }

    /**
     * Does nothing while the top running activity is RecordActivity. The verified APK stays
     * cached, so a later confirm finds it by MD5 and installs it. The context must be an Activity
     * because of the cast. The installer is created once and stays bound to the first Activity it
     * is given.
     */
    private void startInstall(Context context, String file)
    {
        if (isSinging())
            return;

        if (installUtil == null)
        {
            installUtil = new InstallUtil((Activity) context);
        }

        installUtil.install(file);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // After the user returns from the unknown-sources setting with RESULT_OK, the pending
        // install is retried. If needed, an installer is built from the stored context.
        if (InstallUtil.UNKNOWN_CODE == requestCode && resultCode == Activity.RESULT_OK)
        {
            if (context != null)
            {
                if (installUtil == null)
                {
                    Context current = context.get();
                    if (current != null)
                    {
                        installUtil = new InstallUtil((Activity) current);
                    }
                }

                if (installUtil != null)
                {
                    installUtil.reinstall();
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {
        // Relies on the model saved when the dialog was confirmed. Without that model, or once the
        // context is gone, a grant starts nothing.
        if (model != null)
        {
            if (context != null)
            {
                Context context = UpdateManager.this.context.get();
                if (context != null)
                {
                    checkAndDownloadFile(context, model);
                }
            }
        }
    }

    @Override
    public void onPermissionsAllGranted(int requestCode)
    {

    }

    //=============以下是文件校验==================

    public static String getFileMD5(File file)
    {
        // Returns lowercase hex from BigInteger, which drops leading zeros, so a digest starting
        // with byte 0x0a gives a string beginning "a" that is shorter than 32 characters. Returns
        // null for anything that is not a regular file, or when reading fails.
        if (!file.isFile())
        {
            return null;
        }
        MessageDigest digest;
        FileInputStream in;
        byte buffer[] = new byte[1024];
        int len;
        try
        {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1)
            {
                digest.update(buffer, 0, len);
            }
            in.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }

    /**
     * Both strings are parsed as base-16 numbers, so case and leading zeros do not matter: "0ABC"
     * matches "abc". An empty expected value, a file that cannot be read or non-hex text all count
     * as a mismatch.
     */
    private static boolean isMd5Match(String expected, File file)
    {
        String actual = getFileMD5(file);
        if (TextUtils.isEmpty(expected) || actual == null)
        {
            return false;
        }
        try
        {
            return new BigInteger(expected.trim(), 16).equals(new BigInteger(actual, 16));
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    /** The host screen's permission results (the storage asked for by the download) go on to the callbacks. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Results are matched by position up to the shorter array. Any denial sends only the
        // denied list and skips the granted callbacks. Empty arrays, as after a cancelled prompt,
        // call nothing.
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++)
        {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!denied.isEmpty())
        {
            onPermissionsDenied(requestCode, denied);
        }
        else if (!granted.isEmpty())
        {
            onPermissionsGranted(requestCode, granted);
            onPermissionsAllGranted(requestCode);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {

    }

    /**
     * The last element of the running-activity list is taken as the one on top. An empty list
     * returns false.
     */
    private boolean isSinging()
    {
        List<Activity> activityList = TvApplication.getInstance().getRunningActivities();
        if (activityList.size() > 0)
        {
            return RecordActivity.class.isInstance(activityList.get(activityList.size() - 1));
        }
        return false;
    }

    /**
     * Returns true only when the loaded config lists the current channel ID. A missing config or a
     * missing list gives false. Each listed Integer is unboxed before it is compared with the
     * channel ID.
     */
    public boolean isUpgradeChannel()
    {
        ConfigModel configModel = ConfigManager.getInsatance().getConfigFile();
        if (configModel != null){
            List<Integer> channelList = configModel.getUpgradeChannelList();
            if (channelList == null){
                return false;
            }

            for (Integer channelId : channelList){
                if (channelId == Channel.getChannelId()){
                    return true;
                }
            }
        }
        return false;
    }
}
