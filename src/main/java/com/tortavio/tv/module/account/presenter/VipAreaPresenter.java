/*
 * Loads the preview songs and handles the VIP area's buttons. getMvsData shows loading and then
 * always calls setMvData, with the parsed result or with null on error. click dispatches on the
 * clicked view's id; what the two info buttons do depends on the member's login, pay and
 * auto-renew state. The player area sings the previewing song: it builds a SongItemData from the
 * view's current song, logs a statistics event and hands the item to SongListHelper.jumpSing.
 */
package com.tortavio.tv.module.account.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.login.WechatQrcodeLoginActivity;
import com.tortavio.tv.module.account.contract.VipAreaContract;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.model.VipAreaSong;
import com.tortavio.tv.module.account.model.VipAreaSongModel;
import com.tortavio.tv.module.account.ui.activity.SubscribeActivity;
import com.tortavio.tv.module.songlist.helper.SongListHelper;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.JumpUtils;

import java.util.HashMap;

/**
 * Loads the MV preview songs through VipAreaMvApi and handles the user panel's buttons: open or
 * renew VIP, log in, show the rights, or sing the song that is previewing.
 */
public class VipAreaPresenter implements VipAreaContract.Presenter {

    private final VipAreaContract.View mView;

    public VipAreaPresenter(VipAreaContract.View view) {
        mView = view;
    }

    @Override
    public void getMvsData() {
        mView.showLoading();
        API.getInstance().getVipAreaApi().getRandomSong(
                new ObjectCallback<VipAreaSongModel.VipAreaSongResultModel>("result", VipAreaSongModel.VipAreaSongResultModel.class) {
                    @Override
                    public void onResponse(VipAreaSongModel.VipAreaSongResultModel response, int id) {
                        // setMvData(null) is also what the error path sends, so the view handles
                        // both a null reply and a failure there.
                        mView.setMvData(response);
                    }

                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        mView.setMvData(null);
                        return true;
                    }
                });
    }

    @Override
    public void click(View v) {
        Context context = v.getContext();
        MemberManager member = MemberManager.getInstance();
        int id = v.getId();
        if (id == R.id.frl_player) {
            singCurrentSong(context);
        } else if (id == R.id.tv_user_info_first) {
            // "会员权益" for an auto-renewing member, otherwise "开通会员" / "续费".
            if (member.isPayMember() && member.getCurrentUser().getAutoRenew() == 1) {
                mView.scrollToVipMemberBenefits();
            } else {
                // The statistics event is sent before the subscribe page opens with source
                // "vip_user".
                Statistics.onEvent("vip_user_openvip");
                SubscribeActivity.startAct(context, "vip_user");
            }
        } else if (id == R.id.tv_user_info_second) {
            // "登录" when logged out, otherwise "会员权益".
            if (!member.isLogin()) {
                Statistics.onEvent("vip_user_login");
                // The statistics event is sent, then the login screen opens; the page is not
                // refreshed here after login.
                JumpUtils.jumpActivity(context, WechatQrcodeLoginActivity.class, null);
            } else {
                mView.scrollToVipMemberBenefits();
            }
        }
    }

    private void singCurrentSong(Context context) {
        VipAreaSong song = mView.getCurrentSong();
        // With no song, an empty song id, or a context that is not a BaseActivity, nothing happens
        // and no statistics event is sent.
        if (song == null || TextUtils.isEmpty(song.getSongId()) || !(context instanceof BaseActivity)) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        String index = mView.getCurrentSongIndex();
        // location falls back to "1", but sourceId keeps the raw index. For example, index "3"
        // gives location "3" and sourceId "3", while a null index gives location "1" and sourceId
        // null.
        params.put("location", index != null ? index : "1");
        Statistics.onEvent("vip_mv_click", params);
        SongItemData data = new SongItemData();
        data.id = song.getSongId();
        data.nameStr = song.getSongName();
        data.artist = song.getArtist();
        // Fixed source values are set on the item before it is handed to the sing flow.
        data.source = 33;
        data.sourceFrom = 22;
        data.sourceId = index;
        SongListHelper.jumpSing((BaseActivity) context, data, -1);
    }
}
