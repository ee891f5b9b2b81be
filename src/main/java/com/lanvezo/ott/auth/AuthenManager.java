/*
 * Drives an authentication service through an open step and a login step, rewriting each step's
 * error code into a common code. load runs the open phase only while the shared DataCache reports
 * not opened. It then runs the login phase only while DataCache reports not logined. OemUtils
 * decides whether each phase is first preceded by an operation-platform call. Every step wrapper
 * calls the IAuthenService built in the constructor and passes its result through convertResult
 * with a fixed module type. Successful logins update OttContext, and login performs the same login
 * on a background AsyncTask with a callback.
 */
package com.lanvezo.ott.auth;

import android.os.AsyncTask;

import com.lanvezo.ott.auth.callback.LoginCallBack;
import com.lanvezo.ott.auth.net.ErrCodeUtils;
import com.lanvezo.ott.authen.cache.DataCache;
import com.lanvezo.ott.authen.env.OttContext;
import com.lanvezo.ott.beans.BesTVResult;
import com.lanvezo.ott.beans.ResultDef;
import com.lanvezo.ott.manager.authen.AuthenServiceBuilder;
import com.lanvezo.ott.manager.authen.IAuthenService;
import com.lanvezo.ott.proxy.authen.OpenParam;
import com.lanvezo.ott.utils.LogUtils;
import com.lanvezo.ott.utils.OemUtils;

/**
 * AuthenManager用于鉴权功能
 */

public class AuthenManager {

    public static final String TAG = "AuthenManager";
    public static AuthenManager authenManager = null;

    public IAuthenService mAuthenService = null;

    /**
     * Creates the shared instance on first call even before the SDK is initialised, but returns
     * null while AuthSdk.isInit is false, so callers must check for null.
     */
    public static AuthenManager getInstance() {
        if (authenManager == null) {
            authenManager = new AuthenManager();
        }
        if (!AuthSdk.isInit) {
            return null;
        } else {
            return authenManager;
        }
    }

    public AuthenManager() {
        // The service is built once, with a null argument, and every step method below goes
        // through this same instance.
        mAuthenService = AuthenServiceBuilder.INSTANCE.BuildAuthenService(null);
    }

    //当前任务异步执行标志
    public AsyncTask asyncTask = null;

    /**
     * 转换登录结果中的 错误代码， 将登录模块中的错误码转换为通用错误码
     * @param type            鉴权模块类型
     * @param besTVResult     登录返回结果
     * @return BesTVResult    转换后的结果
     */
    public BesTVResult convertResult(int type, BesTVResult besTVResult) {

        int errorCode = besTVResult.getRetCode();
        String msg = besTVResult.getResultMsg();
        int resCode = besTVResult.getResultCode();
        LogUtils.debug("convertResult : " + errorCode );
        // The common code is chosen from the module type together with the original retCode and
        // resultCode; the passed-in result object is modified in place and returned.
        errorCode = ErrCodeUtils.getErrCode(type, errorCode, resCode);
        // An empty message is replaced by the standard text looked up for the resultCode.
        msg = msg.isEmpty()?ResultDef.getResultMsg(resCode):msg;
        besTVResult.setRetCode(errorCode);
        besTVResult.setResultMsg(msg);
        LogUtils.debug("convertResult : " + besTVResult.getRetCode());
        return  besTVResult;
    }

    /**
     * 加载鉴权sdk，依次执行Open和Login
     * @return BesTVResult     鉴权结果，包含Open+Login
     */

    public BesTVResult load(Object context, int performanceTrace) {
        LogUtils.debug(TAG, "call load");

        BesTVResult besTVResult = null;

        try {
            // Open phase; when the cache already reports opened it is skipped and besTVResult
            // stays null going into the login phase.
            if (!DataCache.getInstance().isOpened()) {

                OpenParam openParam = new OpenParam();

                if (OemUtils.isNeedOperOpen()) {
                    //使用操作平台进行的Open过程
                    besTVResult = operOpen(openParam, performanceTrace);
                }

                // A failed operation-platform open keeps its result and skips the module open,
                // which is then returned as the failure below. A successful one, or none at all,
                // lets the module open run and replace the result.
                if (null == besTVResult || besTVResult.isSuccessed()) {
                    //使用鉴权模块进行的Open过程
                    besTVResult = open(openParam, performanceTrace);
                }

                if (!besTVResult.isSuccessed()) {
                    //鉴权Open失败
                    LogUtils.showLog(TAG, "Fail to open, " + besTVResult.getResultCode());
                    return besTVResult;
                }
            }

            // Login phase mirrors the open phase: a failed operLogin result is kept without
            // calling syncLogin, while success or absence of operLogin leads to syncLogin.
            if (!DataCache.getInstance().isLogined()) {

                if (OemUtils.isNeedOperLogin()) {
                    besTVResult = operLogin(null, performanceTrace);
                }

                if (null == besTVResult || besTVResult.isSuccessed()) {
                    besTVResult = syncLogin(null, performanceTrace);
                }

                LogUtils.showLog(TAG, "Result of Login is  " + besTVResult.getResultCode());

                // 如果登录成功，更新OTT启动状态

                if (besTVResult.isSuccessed()) {
                    // syncLogin has already called ottLogined on success, so a successful load
                    // leaves the context marked both logined and started.
                    OttContext.getInstance().ottStarted();
                }

                return besTVResult;
            }

        } catch (Throwable e) {
            e.printStackTrace();
            // Any throwable from the steps becomes a fresh result whose message is the exception
            // message, or the text "null" when it has none, through String.valueOf.
            BesTVResult failResult = new BesTVResult();
            failResult.setResultMsg(String.valueOf(e.getMessage()));
            return failResult;
        }

        // Reached only when the login phase was skipped: with the open phase also skipped there is
        // no result yet, so a success result is made; otherwise the successful open result is
        // returned.
        if (null == besTVResult) {
            besTVResult = new BesTVResult();
            besTVResult.setSuccessReturn();
        }
        return besTVResult;
    }
    /*
    * 同步方式
     */
    public BesTVResult syncLogin(Object context, int performanceTrace) {
        // Blocks the calling thread until the service returns, converts with module type 17 and
        // marks OttContext logined on success.
        LogUtils.debug(TAG, "enter login 1");
        BesTVResult besTVResult = mAuthenService.login(context, performanceTrace);
        LogUtils.debug(TAG, "enter login 2");
        besTVResult = convertResult(17, besTVResult);
        if (besTVResult.isSuccessed()) {
            //如果登录成功，更新OTT启动状态
            OttContext.getInstance().ottLogined();
        }

        LogUtils.debug(TAG, "leave login");
        return besTVResult;
    }

    /**
     * 异步登录接口
     * @param cb                 异步登录回调
     */
    public void login(Object context, int performanceTrace, final LoginCallBack cb) {

        LogUtils.debug(TAG, "start login");
        // Only one login task exists at a time: while asyncTask is non-null the call does nothing
        // and this cb is never invoked. The field is cleared again in onPostExecute and
        // onCancelled.
        if (asyncTask == null) {
            asyncTask = new AsyncTask<Object, String, BesTVResult>() {
                @Override
                public void onPreExecute() {
                    super.onPreExecute();
                    LogUtils.debug(TAG, "enter login onPreExecute");


                }

                @Override
                public BesTVResult doInBackground(Object... params) {

                    // Runs on a worker thread and repeats the syncLogin steps with the captured
                    // context and performanceTrace; the params array is ignored.
                    LogUtils.debug(TAG, "doInBackground");
                    //异步登录
                    BesTVResult result = mAuthenService.login(context, performanceTrace);
                    LogUtils.debug(TAG, "enter login 2");
                    result = convertResult(17, result);

                    // 如果登录成功，更新OTT启动状态

                    if (result.isSuccessed()) {
                        OttContext.getInstance().ottLogined();
                    }
                    return result;
                }

                @Override
                public void onCancelled() {
                    super.onCancelled();
                    LogUtils.debug(TAG, "leave login");
                    //取消时尝试让上层应用知晓处理错误
                    if (cb != null) {
                        // On cancellation the callback gets a new result carrying a cancellation
                        // message in place of a login result.
                        BesTVResult result  = new BesTVResult();
                        result.setResultMsg("请求取消");
                        cb.onResult(result);
                    }
                    asyncTask = null;
                }

                @Override
                public void onPostExecute(BesTVResult besTVResult) {
                    // Runs on the main thread after doInBackground, hands the converted result to
                    // cb and frees the slot so another login can start.
                    super.onPostExecute(besTVResult);
                    LogUtils.debug(TAG, "leave login");
                    if (cb != null) {
                        cb.onResult(besTVResult);
                    }
                    asyncTask = null;
                }
            };
            asyncTask.execute();
            LogUtils.debug(TAG, "asyncTask.execute()");
        }
    }

    /**
     * 执行Open
     * @return BesTVResult         转换错误码后的结果
     */
    public BesTVResult open(Object context, int performanceTrace) {

        // First-run is marked in the cache before opening, whether or not the open then succeeds.
        DataCache.getInstance().setFirstRun(true);
        BesTVResult besTVResult = mAuthenService.open(context, performanceTrace);
        besTVResult = convertResult(16, besTVResult);

        return besTVResult;
    }

    /**
     * 执行操作平台的Login接口
     * @return BesTVResult         转换错误码后的结果
     */
    public BesTVResult operLogin(Object context, int performanceTrace) {

        // Converted with module type 1.
        BesTVResult besTVResult = mAuthenService.operLogin(context, performanceTrace);
        besTVResult = convertResult(1, besTVResult);

        return besTVResult;
    }

    /**
     * 执行操作平台的Open操作
     * @return BesTVResult         转换错误码后的结果
     */
    public BesTVResult operOpen(Object context, int performanceTrace) {

        // Converted with module type 0.
        BesTVResult besTVResult = mAuthenService.operOpen(context, performanceTrace);
        besTVResult = convertResult(0, besTVResult);

        return besTVResult;
    }

    /**
     * 更新错误码映射
     * @return BesTVResult         操作结果
     */
    public BesTVResult updateErrCodeMapping(Object context, int performanceTrace) {

        BesTVResult besTVResult = null;
        // Unlike the other wrappers, the service result is returned without convertResult, so its
        // codes are the service's own.
        besTVResult = mAuthenService.updateErrCodeMapping(context, performanceTrace);
        return besTVResult;
    }

    /**
     * 更新操作平台的Token
     * @return BesTVResult         转换错误码后的结果
     */
    public BesTVResult updateOperToken(Object context, int performanceTrace) {

        BesTVResult besTVResult = mAuthenService.updateOperToken(context, performanceTrace);
        // Converted with module type 48.
        besTVResult = convertResult(48, besTVResult);

        return besTVResult;

    }

}
