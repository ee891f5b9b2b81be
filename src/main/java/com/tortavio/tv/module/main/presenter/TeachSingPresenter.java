/*
 * Loads a left-hand list of teach-sing categories and, for a chosen category id, pages of videos
 * for the right-hand side. start() shows loading and fetches the categories. A non-empty result
 * fills one adapter that is reused across refreshes, selects the first category and is handed to
 * the view. getRightVideoPageList is called separately with a category id: it checks the network,
 * cancels earlier requests and reports the outcome through loadDataFail or loadDataSuccess. The
 * failure flag is true for the category list and false for the video pages. Every request carries
 * TAG, so stopping the view cancels them all together.
 */
package com.tortavio.tv.module.main.presenter;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.http.okhttp.callback.HttpCall;
import com.tortavio.http.okhttp.callback.ObjectCallback;
import com.tortavio.http.okhttp.utils.NetWorkUtils;
import com.tortavio.tv.api.API;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.module.funplay.model.TeachSingModel;
import com.tortavio.tv.module.funplay.model.TeachSingVideoModel;
import com.tortavio.tv.module.main.adapter.TeachSingClassifyAdapter;
import com.tortavio.tv.module.main.contract.TeachSingContract;

import java.util.List;

public class TeachSingPresenter implements TeachSingContract.Presenter {


    /**
     * Attached to every request made here, so cancelRequest(TAG) cancels them as a group.
     */
    private static final String TAG = "teach_tag";
    private TeachSingContract.View mView;
    private TeachSingClassifyAdapter mAdapter;

    public TeachSingPresenter(TeachSingContract.View view) {
        mView = view;
        mView.setPresenter(this);
        mView.getLifecycle().addObserver(new LifecycleObserver() {

            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            void onDestroy() {
                mView.getLifecycle().removeObserver(this);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            void onStart() {
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            void onStop() {
                TvLog.e("==onStop==");
                // Cancels both category and video requests when the view stops.
                API.getInstance().getDanceApi().cancelRequest(TAG);
            }
        });
    }

    @Override
    public void start() {
        TvLog.e("==start==");
        mView.showLoading();
        getLeftTabList();
    }



    //==========左侧分类列表================
    public void getLeftTabList() {
        API.getInstance().getDanceApi().getTeachSingTabList(new ObjectCallback<TeachSingModel>(TeachSingModel.class){

            @Override
            public boolean onError(HttpCall httpCall, Exception e, int id) {
                mView.loadDataFail(e.getMessage(), true);//数据返回失败，展示左侧失败的内容
                return true;
            }

            @Override
            public void onResponse(TeachSingModel response, int id) {
                List<TeachSingModel.TeachSingLeftItem> item = response.result;
                // A null or empty category list is shown as an error. showContent runs before
                // updateList hands the adapter to the view.
                if(item != null && item.size() != 0){
                    mView.showContent();
                    updateList(item);
                }else{
                    mView.showError(null);
                }
            }
        }, TAG);
    }

    private void updateList(List<TeachSingModel.TeachSingLeftItem> itemList) {
        // The adapter is created once with stable ids and later refilled through setNewData, so
        // the view keeps the same instance.
        if(mAdapter == null){
            mAdapter = new TeachSingClassifyAdapter(itemList);
            mAdapter.setHasStableIds(true);
        }else {
            mAdapter.setNewData(itemList);
        }
        // Selects the first category. This check always passes here, because updateList is only
        // reached with a non-empty list.
        if(itemList.size() > 0){
            mAdapter.setTargetId(itemList.get(0).getId());
        }
        // Called on every refresh, including when the adapter is reused.
        mView.setAdapter(mAdapter);
    }


    @Override
    public void setRecyclerView(RecyclerView recyclerView) {
    }


    //=============根据id获取video列表=============
    public void getRightVideoPageList(Lifecycle lifecycle, String id, int pageNo, int pageSize) {
        // Without a network it fails at once, before cancelling anything or showing the loading
        // view.
        if (!NetWorkUtils.IsNetWorkEnable(TvApplication.getTVApplicationContext())) {
            mView.loadDataFail("net is no work",false);
            return;
        }
        // Cancels earlier page requests, and because they share TAG also a pending category
        // request, so replies cannot arrive out of order.
        API.getInstance().getDanceApi().cancelRequest(TAG);
        // Only the first page shows the right-side loading view; later pages load behind the
        // current list.
        if(pageNo == 1){
            mView.showRightLoadingView();
        }
        API.getInstance().getDanceApi().getTeachSingDetailSongList(lifecycle,id , pageNo,pageSize, new ObjectCallback<TeachSingVideoModel>(TeachSingVideoModel.class){

            @Override
            public boolean onError(HttpCall httpCall, Exception e, int id) {
                mView.loadDataFail(e.getMessage(), false);
                return true;
            }

            @Override
            public void onResponse(TeachSingVideoModel response, int id) {
                if(response!=null && response.result != null){
                    // A count of 0 means no videos. A positive count with a list is a success. A
                    // missing list or a negative count also fails, and every failure passes an
                    // empty message.
                    if(response.result.video_count == 0){
                        mView.loadDataFail("",false);
                    }else if(response.result.video_count >0 && response.result.video_list != null){
                        mView.loadDataSuccess(response.result);
                    }else{
                        mView.loadDataFail("",false);
                    }
                }else{
                    mView.loadDataFail("",false);
                }
            }
        }, TAG);
    }

}
