package com.tortavio.tv.module.vipzone.contract;

import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.common.base.BasePresenter;
import com.tortavio.tv.module.vipzone.adapter.VipZoneItemAdapter;
import com.tortavio.tv.module.vipzone.model.VipZoneBean;

import java.util.List;

/**
 * The VIP zone page: the presenter loads /app/common/getvipmoudle and fills the page's list.
 */
public interface VipZoneContract {

    interface View {
        void setPresenter(Presenter presenter);

        /** The request is tied to this lifecycle. */
        Lifecycle getLifecycle();

        void showLoading();

        void showContent();

        /** message is null when the answer held no result. */
        void showError(String message);

        /** Number of rank list rows ("rank_list0", "rank_list1", ...). */
        void setRankListSize(int size);

        /** The type key of each row, in list order ("ad", "vip_rights", "song_sheet0", ...). */
        void setTpeList(List<String> typeList);

        void setItemAdapter(VipZoneItemAdapter adapter);
    }

    interface Presenter extends BasePresenter {
        /** force skips the response cache. */
        void start(boolean force);

        void updateList(VipZoneBean.ResultBean resultBean);

        void setRecyclerView(RecyclerView recyclerView);
    }
}
