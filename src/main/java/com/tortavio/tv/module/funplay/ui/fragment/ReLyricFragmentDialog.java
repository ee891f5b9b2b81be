/*
 * A dialog that lists lyric items for the Songs model passed in its arguments. It builds a
 * horizontal list and hands the model to a presenter. The presenter then drives it through
 * setAdapter, showLoading, showContent and showError. On touch screens, a tap on the background or
 * on empty list space closes it. Closing destroys the presenter. onStop cancels the lyric request,
 * and onDestroy unregisters from EventBus and clears the cache manager's callbacks, which also
 * cancels every in-flight lyric download.
 */
package com.tortavio.tv.module.funplay.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.api.API;
import com.tortavio.tv.app.TvApplication;
import com.tortavio.tv.base.BaseFragmentDialog;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.config.BlackWhiteViewManager;
import com.tortavio.tv.databinding.FragmentRelyricDialogBinding;
import com.tortavio.tv.module.funplay.adapter.ReLyricListAdapter;
import com.tortavio.tv.module.funplay.contract.RelyricLayerContract;
import com.tortavio.tv.module.funplay.manager.LyricCacheManager;
import com.tortavio.tv.module.funplay.model.LyricCategorySongModel;
import com.tortavio.tv.module.funplay.presenter.ReLyricLayerPresenter;
import com.tortavio.tv.module.main.model.RankTabModel;
import com.tortavio.tv.module.songlist.event.SongListActionEvent;
import com.tortavio.tv.utils.ToastUtil;
import com.tendcloud.dot.DotOnclickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReLyricFragmentDialog extends BaseFragmentDialog implements RelyricLayerContract.View {

    private FragmentRelyricDialogBinding mDataBinding;
    private ReLyricListAdapter mAdapter;
    private RelyricLayerContract.Presenter mPresenter;
    private int spaceW;
    private LinearLayoutManager layoutManager;
    private LyricCategorySongModel.LyricCategorySong.Songs model;
    private int sourceFrom;

    public static ReLyricFragmentDialog newInstance() {
        return new ReLyricFragmentDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fragmentDialogStyle);
        // Arguments must exist and hold a Songs object under "relyric_model". Otherwise this line
        // or the log call after it throws.
        model = (LyricCategorySongModel.LyricCategorySong.Songs) getArguments().getSerializable("relyric_model");
        TvLog.e("type---->"+model.getSongid());

        // The guard avoids registering twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_relyric_dialog, container, false);
        BlackWhiteViewManager.INSTANCE.change(mDataBinding.getRoot());
        // The presenter is rebuilt with each view. setData has to come before start so the
        // presenter has the model when it loads.
        mPresenter = new ReLyricLayerPresenter(this);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mDataBinding.relyricList.setType(2);

        mDataBinding.relyricList.setLayoutManager(layoutManager);
        mPresenter.setData(model);
        mPresenter.start();

        if (TvApplication.getInstance().hasTouchScreen()) {
            mDataBinding.lvRelyricBg.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            }));

            // 触摸抬起时若未点中任何子控件则关闭弹窗
            mDataBinding.relyricList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                    // Acts only when the finger lifts. A lift over no item view closes the dialog.
                    if (e.getAction() == MotionEvent.ACTION_UP) {
                        View view = rv.findChildViewUnder(e.getX(), e.getY());
                        if (view == null) {
                            dismiss();
                        } else if (view instanceof ViewGroup) {
                            ViewGroup viewGroup = (ViewGroup) view;
                            int childCount = viewGroup.getChildCount();
                            View selctedView = null;
                            float rawX = e.getRawX();
                            float rawY = e.getRawY();
                            // Checks direct children from the topmost one down, using screen
                            // coordinates from getRawX/getRawY. For example, a child at screen x
                            // 100 that is 200 wide covers x 100 to 300 inclusive, so a lift at x
                            // 310 misses it. If no child is hit, the dialog closes.
                            for (int i = childCount - 1; i >= 0; i--) {
                                View child = viewGroup.getChildAt(i);
                                int[] outLocation = new int[2];
                                child.getLocationOnScreen(outLocation);
                                int left = outLocation[0];
                                int right = outLocation[0] + child.getMeasuredWidth();
                                int top = outLocation[1];
                                int bottom = outLocation[1] + child.getMeasuredHeight();

                                if (rawX >= left && rawX <= right && rawY >= top && rawY <= bottom) {
                                    selctedView = child;
                                    break;
                                }

                            }


                            if (selctedView == null) {
                                dismiss();
                            }
                        }
                    }

                    // Returns false so that touches still reach the items and their click
                    // handlers.
                    return false;
                }

                @Override
                public void onTouchEvent(RecyclerView rv, MotionEvent e) {

                }

                @Override
                public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

                }
            });


        }

        return mDataBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the items on return, in case their state changed while the dialog was paused.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ReLyricListAdapter adapter) {
        this.mAdapter = adapter;
        mDataBinding.relyricList.setAdapter(adapter);
    }

    @Override
    public int getSourceFrom() {
        // The first positive value is kept. A result of 0 rereads the arguments each time, and 0
        // is also the default when "source_from" is absent.
        if (sourceFrom > 0){
            return sourceFrom;
        }
        if (getArguments() != null){
            sourceFrom = getArguments().getInt("source_from", 0);
        }
        return sourceFrom;
    }


    @Override
    public void showLoading() {
        showLoading(mDataBinding.rvRelyricBg);
    }

    @Override
    public void showContent() {
        mDataBinding.tvRelyricTitle.setVisibility(View.VISIBLE);
        removeAllAssistanviews();
    }

    @Override
    public void showError(String msg) {
        // Falls back to a generic error string when msg is empty, then closes.
        ToastUtil.showToast(TextUtils.isEmpty(msg) ? getString(R.string.product_error) : msg);
        dismiss();
    }

    @Override
    public void showDialogLoading() {

    }

    @Override
    public void hideDialogLoading() {

    }

    @Override
    public void setPresenter(RelyricLayerContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void setData(RankTabModel data) {

    }

    /**
     * Any fragment already under this tag is removed in the same transaction, so only one dialog
     * with that tag is shown.
     */
    public void showDialog(AppCompatActivity activity, String tag) {
        if (activity != null) {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (prev != null) {
                fragmentTransaction.remove(prev);
            }
            show(fragmentTransaction, tag);
        }
    }

    @Override
    public void dismiss() {
        try {
            // The fragment is removed by hand if it has no dialog. The presenter is destroyed on
            // every dismiss, and any exception is only printed.
            if (getFragmentManager() != null && getActivity() != null) {
                if (!getActivity().isDestroyed()) {
                    super.dismissAllowingStateLoss();
                } else {
                    super.dismissAllowingStateLoss();
                }
                if (getDialog() == null) {
                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.remove(this);
                    fragmentTransaction.commitAllowingStateLoss();
                }
            }
            if (mPresenter != null) {
                mPresenter.onDestroy();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A second show while the dialog is already visible is ignored.
        if (getDialog() != null && getDialog().isShowing()) {
            return;
        }
        super.show(manager, tag);

    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Returns -1 instead of a commit id when the dialog is already showing.
        if (getDialog() != null && getDialog().isShowing()) {
            return -1;
        }
        return super.show(transaction, tag);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // This clears every callback in the shared cache manager and cancels all downloads in
        // progress, not only this dialog's.
        LyricCacheManager.getInsatance().removeAllUpdateCallback();
    }

    @Override
    public void onStop() {
        super.onStop();
        API.getInstance().getReLyricApi().cancelRequest();
    }

    /**
     * 订阅事件，刷新列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAction(SongListActionEvent songListActionEvent) {
        // Event types up to 3 redraw the whole list; other types are ignored.
        if (songListActionEvent.type <= 3) {
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
