/*
 * Singleton that forwards login requests to one third-party LoginInterface set through init, and
 * reacts to EventBus login events on the main thread. The single instance registers itself with
 * the default EventBus in its constructor, so it receives events from class initialization onward.
 * Until init is given a non-null delegate, login and both event handlers skip the third-party
 * call.
 */
package com.tortavio.tv.login.third;

import com.tortavio.tv.login.LoginEvent;
import com.tortavio.tv.login.LoginManager;
import com.tortavio.tv.login.third.dalsaria.DalsaRiaLoginEvent;
import com.tortavio.tv.login.third.inner.LoginInterface;
import com.tortavio.tv.module.account.manager.MemberManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThirdLoginProxy implements LoginInterface {
    private static ThirdLoginProxy instance = new ThirdLoginProxy();
    private LoginInterface thirdLogin;
    private ThirdLoginProxy(){
        EventBus.getDefault().register(this);
    }

    public static ThirdLoginProxy getInstance() {
        return instance;
    }

    public void init(LoginInterface thirdLogin){
        this.thirdLogin = thirdLogin;
    }

    /**
     * True only once a non-null delegate has been set.
     */
    public boolean isNeedLogin(){
        return thirdLogin != null;
    }

    @Override
    public void login() {
       if(thirdLogin != null){
           thirdLogin.login();
       }
    }


    /**
     * Type 1 repeats the login on the third-party side if the app is already logged in, and
     * otherwise starts the app's own login; type 2 logs the member out; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(DalsaRiaLoginEvent dalsaRiaLoginEvent) {
        //当贝登录事件
        if(dalsaRiaLoginEvent.type == 1){
            if(LoginManager.getInstance().isLogin()){
                if(thirdLogin != null){
                    thirdLogin.login();
                }
            }else {
            //走正常流程登录
                LoginManager.getInstance().login();
            }
            //当贝登出事件
        }else if(dalsaRiaLoginEvent.type == 2){
            MemberManager.getInstance().loginOut();
        }
    }

    /**
     * After a type 1 login event, logs into the third party only while MemberManager reports no
     * member login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(LoginEvent loginEvent) {
        //登录成功事件：会员未登录时通知第三方登录
        if(loginEvent.type == 1){
          if(thirdLogin != null && !MemberManager.getInstance().isLogin()){
              thirdLogin.login();
          }
        }
    }

}
