package com.tortavio.tv.module.account.contract;

import com.tortavio.tv.common.base.BasePresenter;
import com.tortavio.tv.module.account.adapter.BuyVipHistoryAdapter;

/**
 * The buy-VIP history page: the member's orders (/pay/listorder), a line of VIP info under the
 * title, renewing and cancelling an automatic renewal.
 */
public interface BuyVipHistoryContract {

    interface View {
        void setPresenter(Presnter presenter);

        void setAdapter(BuyVipHistoryAdapter adapter);

        void showLoading();

        void showContent();

        void showEmpty();

        void showError();

        /** The line under the title; null keeps the current one. */
        void setVipDataInfo(String info);
    }

    interface Presnter extends BasePresenter {
        /** Loads the history again; force skips the response cache. */
        void getData(boolean force);

        /** Opens the subscribe page. */
        void toOpenVip();
    }
}
