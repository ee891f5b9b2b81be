/*
 * Abstract binding for the buy-VIP-history layout, exposing its content and empty containers, the
 * order list and the open-VIP button as final fields. The inflate overloads build the concrete
 * subclass through DataBindingUtil with this layout. bind attaches to a view that was already
 * inflated from it.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.tv.R;

/** Views of activity_buy_vip_history: the order list, its empty state and the open-VIP button. */
public abstract class ActivityBuyVipHistoryBinding extends ViewDataBinding {
    public final android.widget.LinearLayout layoutContent;
    public final android.widget.LinearLayout layoutEmpty;
    public final com.tortavio.tv.widgets.TvRecyclerView1 list;
    public final com.tortavio.tv.widgets.songlist.FocusTextView tvToOpen;

    /**
     * Only the concrete subclass calls this, and it must pass the views in this parameter order.
     */
    protected ActivityBuyVipHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout layoutContent
        , android.widget.LinearLayout layoutEmpty
        , com.tortavio.tv.widgets.TvRecyclerView1 list
        , com.tortavio.tv.widgets.songlist.FocusTextView tvToOpen
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.layoutContent = layoutContent;
        this.layoutEmpty = layoutEmpty;
        this.list = list;
        this.tvToOpen = tvToOpen;
    }

    /**
     * The root supplies layout parameters, and it receives the inflated view when attachToRoot is
     * true.
     */
    @NonNull
    public static ActivityBuyVipHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_buy_vip_history, root, attachToRoot);
    }

    /**
     * Inflates with no parent and without attaching; the caller adds the root view itself.
     */
    @NonNull
    public static ActivityBuyVipHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_buy_vip_history, null, false);
    }

    /**
     * Works only on a view inflated from activity_buy_vip_history; the result is cast to this
     * type.
     */
    public static ActivityBuyVipHistoryBinding bind(@NonNull View view) {
        return (ActivityBuyVipHistoryBinding) bind(null, view, R.layout.activity_buy_vip_history);
    }
}
