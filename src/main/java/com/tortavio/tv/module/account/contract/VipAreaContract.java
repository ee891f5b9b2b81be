package com.tortavio.tv.module.account.contract;

import com.tortavio.tv.module.account.model.VipAreaSong;
import com.tortavio.tv.module.account.model.VipAreaSongModel;

/**
 * The VIP zone's user panel and MV preview (ViewHolderVipMvInfo).
 */
public interface VipAreaContract {

    interface View {
        void showLoading();

        /** result is null when loading failed. */
        void setMvData(VipAreaSongModel.VipAreaSongResultModel result);

        void scrollToVipMemberBenefits();

        VipAreaSong getCurrentSong();

        /** 1-based index of the current song, as a string. */
        String getCurrentSongIndex();
    }

    interface Presenter {
        /** Loads the preview songs. */
        void getMvsData();

        /** Handles a click on the player or one of the two user buttons. */
        void click(android.view.View v);
    }
}
