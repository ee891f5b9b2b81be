/*
 * Lists the user's works in one RecyclerView under two tabs, local and cloud, and reloads it after
 * every change. The local tab reads ProductManager; the cloud tab fetches the first page from the
 * server. mCloud holds the selected tab and is shared with the asynchronous callbacks, so a late
 * cloud response does not replace the local list. Row clicks come back through onClick with an
 * action number and are dispatched to play, delete, share or upload. Deletes, single or all, go to
 * ProductManager or to the server and then reload the list.
 */
package com.tortavio.tv.module.account.ui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.databinding.FragmentProductListBinding;
import com.tortavio.tv.databinding.FragmentProductListNewBinding;
import com.tortavio.tv.module.account.adapter.ProductListHolder;
import com.tortavio.tv.module.account.listener.OnProductClickListener;
import com.tortavio.tv.module.account.listener.UploadListener;
import com.tortavio.tv.module.account.manager.MemberManager;
import com.tortavio.tv.module.account.manager.ProductManager;
import com.tortavio.tv.module.account.utils.UpLoader;
import com.tortavio.tv.module.singing.ui.activity.RecordActivity;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.songlist.model.SongListModel;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.utils.TVUtility;
import com.tortavio.tv.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * My works: the works saved on this device (ProductManager, the last 10) and, for a logged-in
 * user, the works uploaded to the cloud (ProductListApi). A row plays, deletes, shares (a QR of
 * the work's share page) or uploads (UpLoader, local works of a logged-in user) its work.
 */
public class ProductActivity extends BaseActivity implements OnProductClickListener<SongItemData> {
    /**
     * Only page 1 of the cloud list is requested, with up to 50 works; no further page is fetched.
     */
    private static final int PAGE_SIZE = 50;
    private FragmentProductListBinding mBinding;
    private FragmentProductListNewBinding mListBinding;
    private final ProductAdapter mAdapter = new ProductAdapter();
    /**
     * True while the cloud tab is selected; load, deleteAll and the cloud callbacks read it.
     */
    private boolean mCloud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.fragment_product_list);
        mBinding.lvTitle.setTitle(getString(R.string.product_title));
        mListBinding = FragmentProductListNewBinding.inflate(getLayoutInflater(), mBinding.frameContentProduct, true);
        mListBinding.productList.setLayoutManager(new LinearLayoutManager(this));
        mListBinding.productList.setAdapter(mAdapter);
        mBinding.tabTextLeft.setOnClickListener(v -> selectTab(false));
        mBinding.tabTextRight.setOnClickListener(v -> selectTab(true));
        mListBinding.deleteAll.setOnClickListener(v -> deleteAll());
        // Opens on the local tab.
        selectTab(false);
    }

    /** The tab shown, which the first row's buttons go up to. */
    public View getSelTabView() {
        return mCloud ? mBinding.tabTextRight : mBinding.tabTextLeft;
    }

    private void selectTab(boolean cloud) {
        // The tab flag is set before load() so that load reads the new tab.
        mCloud = cloud;
        mBinding.tabTextLeft.setSelected(!cloud);
        mBinding.tabTextRight.setSelected(cloud);
        load();
    }

    private void load() {
        if (!mCloud) {
            List<SongItemData> works = ProductManager.getInstance().getData();
            // A null list from ProductManager is shown as an empty list, so show() never receives
            // null.
            show(works == null ? new ArrayList<>() : works);
            return;
        }
        // The cloud tab without a login shows an empty list with no request.
        if (!MemberManager.getInstance().isLogin()) {
            show(new ArrayList<>());
            return;
        }
        // The loading view covers the list until a callback runs removeAllAssistanviews.
        showLoading(mListBinding.songlistLayout);
        API.getInstance().getProductListAPI().getProductList(MemberManager.getInstance().getCurrentUser().getToken(), 1, PAGE_SIZE,
                new ObjectCallback<SongListModel>(SongListModel.class) {
                    @Override
                    public void onResponse(SongListModel response, int id) {
                        removeAllAssistanviews();
                        // The user may have switched to the local tab while the request was
                        // pending; the response is then dropped so the local rows stay.
                        if (mCloud) {
                            // A null response is shown as an empty list.
                            show(response == null ? new ArrayList<>() : response.getSongs());
                        }
                    }

                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        removeAllAssistanviews();
                        ToastUtil.showToast(R.string.product_error);
                        // On failure the error toast always shows, but the list is emptied only if
                        // the cloud tab is still selected.
                        if (mCloud) {
                            show(new ArrayList<>());
                        }
                        return true;
                    }
                });
    }

    private void show(List<SongItemData> works) {
        mAdapter.setData(works);
        // "Delete all" is hidden for an empty list, and the empty toast appears instead.
        mListBinding.deleteAll.setVisibility(works.isEmpty() ? View.GONE : View.VISIBLE);
        if (works.isEmpty()) {
            ToastUtil.showToast(R.string.product_empty);
        }
    }

    private void deleteAll() {
        if (!mCloud) {
            // Deletes every row shown from a copy of the adapter's list, then reloads from
            // ProductManager.
            for (SongItemData work : new ArrayList<>(mAdapter.mData)) {
                ProductManager.getInstance().deleteProduct(work);
            }
            load();
            return;
        }
        // The cloud tab deletes everything for the user's token on the server; on success the list
        // is reloaded, and on failure it is left as it was.
        API.getInstance().getProductListAPI().delAllProductList(MemberManager.getInstance().getCurrentUser().getToken(),
                new ObjectCallback<Object>(Object.class) {
                    @Override
                    public void onResponse(Object response, int id) {
                        load();
                    }

                    @Override
                    public boolean onError(HttpCall call, Exception e, int id) {
                        ToastUtil.showToast(R.string.product_error);
                        return true;
                    }
                });
    }

    /** Row buttons: play 1, delete 2, share 5, upload 6. */
    @Override
    public void onClick(View clickView, final View progress, SongItemData data, int index, int action) {
        switch (action) {
            case 1: {
                // Play hands the whole work to RecordActivity as a Parcelable under KEY_SONG.
                Bundle bundle = new Bundle();
                bundle.putParcelable(RecordActivity.KEY_SONG, data);
                JumpUtils.jumpActivity(this, RecordActivity.class, bundle);
                break;
            }
            case 2:
                delete(data);
                break;
            case 5: {
                // Share shows a dialog holding an empty ImageView, then has showQR draw a 400 by
                // 400 QR of the work's share URL (work id plus work type as text) into it.
                ImageView qr = new ImageView(this);
                new AlertDialog.Builder(this).setView(qr).show();
                TVUtility.showQR(API.getInstance().getShareApi().getShareWechatUrl(data.getWorkid(), String.valueOf(data.getWorktype())),
                        400, 400, qr, null);
                break;
            }
            case 6:
                upload(data, progress);
                break;
            // Any other action number is ignored.
            default:
                break;
        }
    }

    private void delete(SongItemData data) {
        // A local work is removed through ProductManager and the list is reloaded at once.
        if (data.isLocal()) {
            ProductManager.getInstance().deleteProduct(data);
            load();
            return;
        }
        // A cloud work is deleted on the server by id and type; the list reloads only after the
        // server confirms.
        API.getInstance().getProductListAPI().delProductList(data.getWorkid(), data.getWorktype(), new ObjectCallback<Object>(Object.class) {
            @Override
            public void onResponse(Object response, int id) {
                load();
            }

            @Override
            public boolean onError(HttpCall call, Exception e, int id) {
                ToastUtil.showToast(R.string.product_error);
                return true;
            }
        });
    }

    private void upload(SongItemData data, final View progress) {
        // Uploading needs a login; without one only a toast is shown.
        if (!MemberManager.getInstance().isLogin()) {
            ToastUtil.showToast(R.string.product_upload_login);
            return;
        }
        // init() runs before every upload.
        UpLoader.getInstance().init();
        // The row's progress view is visible from the start of the upload until either completion
        // or error hides it.
        progress.setVisibility(View.VISIBLE);
        UpLoader.getInstance().upload(data.getWorkurl(), null, data, new UploadListener() {
            @Override
            public void onUploadingProgress(String key, double percent) {
            }

            @Override
            public void onUploadingComplete() {
                progress.setVisibility(View.GONE);
                ToastUtil.showToast(R.string.product_upload_done);
            }

            @Override
            public void onUploadingError() {
                progress.setVisibility(View.GONE);
                ToastUtil.showToast(R.string.product_upload_failed);
            }
        });
    }

    private class ProductAdapter extends RecyclerView.Adapter<ProductListHolder> {
        /**
         * The adapter keeps its own list: setData clears it and copies the items in, so later
         * changes to the caller's list do not change the rows.
         */
        private final List<SongItemData> mData = new ArrayList<>();

        void setData(List<SongItemData> data) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ProductListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ProductListHolder holder = ProductListHolder.create(parent);
            // Every holder reports its button clicks to the activity's onClick.
            holder.setOnProductClickListener(ProductActivity.this);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ProductListHolder holder, int position) {
            holder.bind(mData.get(position), position);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
