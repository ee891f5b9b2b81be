/*
 * Gives typed access to the views of the item_chorus_choose_song row and holds the SongItemData
 * shown in it. The inflate overloads create the row from that layout and the bind overloads wrap a
 * row that already exists. Both go through ViewDataBinding, which builds the concrete subclass,
 * and that subclass passes the located views to the protected constructor and stores them in final
 * fields. Callers hand a song to setItem, defined by the subclass, and read it back through
 * getItem; overloads without a component use DataBindingUtil's default component.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.tortavio.image.CBImageView;
import com.tortavio.tv.R;
import com.tortavio.tv.common.widgets.TVProgressBar;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.widgets.MaxTotalLengthTextView;
import com.tortavio.tv.widgets.songlist.FocusImageView;
import com.tortavio.tv.widgets.songlist.FocusRelativelayout;

/**
 * Abstract because setItem has no body here, so instances are obtained through inflate or bind
 * rather than by constructing this type.
 */
public abstract class ItemChorusChooseSongBinding extends ViewDataBinding {

    @Bindable
    protected SongItemData mItem;

    /**
     * Only subclasses call this, passing views already found in the inflated hierarchy;
     * _localFieldCount goes to ViewDataBinding as the number of observed fields.
     */
    protected ItemChorusChooseSongBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView ivNamerHeader, FrameLayout layoutLeftContent, TVProgressBar loadingProgress,
            CBImageView songItemFree, CBImageView songItemHell, CBImageView songItemMember,
            CBImageView songItemMv, CBImageView songItemScore, FocusRelativelayout songlistItemAdd,
            ImageView songlistItemAdded, ImageView songlistItemChorus,
            FocusImageView songlistItemCollect, LinearLayout songlistItemLayout,
            FocusImageView songlistItemMore, MaxTotalLengthTextView songlistItemName,
            ImageView songlistItemRefrain, FocusImageView songlistItemSing,
            MaxTotalLengthTextView songlistItemSinger, TVProgressBar topItemRhythm,
            TextView tvSongSerial) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivNamerHeader = ivNamerHeader;
        this.layoutLeftContent = layoutLeftContent;
        this.loadingProgress = loadingProgress;
        this.songItemFree = songItemFree;
        this.songItemHell = songItemHell;
        this.songItemMember = songItemMember;
        this.songItemMv = songItemMv;
        this.songItemScore = songItemScore;
        this.songlistItemAdd = songlistItemAdd;
        this.songlistItemAdded = songlistItemAdded;
        this.songlistItemChorus = songlistItemChorus;
        this.songlistItemCollect = songlistItemCollect;
        this.songlistItemLayout = songlistItemLayout;
        this.songlistItemMore = songlistItemMore;
        this.songlistItemName = songlistItemName;
        this.songlistItemRefrain = songlistItemRefrain;
        this.songlistItemSing = songlistItemSing;
        this.songlistItemSinger = songlistItemSinger;
        this.topItemRhythm = topItemRhythm;
        this.tvSongSerial = tvSongSerial;
    }

    /**
     * The subclass decides which views react to the item; null is an accepted argument.
     */
    public abstract void setItem(@Nullable SongItemData item);

    @Nullable
    public SongItemData getItem() {
        // Returns the field unchanged, which is null before any item is stored.
        return mItem;
    }

    /** Inflates the view included in the layout. */
    @NonNull
    public static ItemChorusChooseSongBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, parent only supplies layout params and the caller adds the
        // root, as list adapters require.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    /** Inflates the view included in the layout using the provided component. */
    @NonNull
    @Deprecated
    public static ItemChorusChooseSongBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Every parent-taking inflate ends here: inflateInternal inflates item_chorus_choose_song
        // and returns the binding for its root as this type.
        return ViewDataBinding.<ItemChorusChooseSongBinding>inflateInternal(inflater, R.layout.item_chorus_choose_song, parent, attachToParent, component);
    }

    /** Inflates the view included in the layout. */
    @NonNull
    public static ItemChorusChooseSongBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is not attached and its layout_ attributes are not applied, so
        // the caller supplies layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /** Inflates the view included in the layout using the provided component. */
    @NonNull
    @Deprecated
    public static ItemChorusChooseSongBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemChorusChooseSongBinding>inflateInternal(
                inflater, R.layout.item_chorus_choose_song, null, false, component);
    }

    /** Binds a view that was already inflated. */
    @NonNull
    public static ItemChorusChooseSongBinding bind(@NonNull View view) {
        // The view must be the root of an item_chorus_choose_song hierarchy inflated earlier.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /** Binds a view that was already inflated. */
    @NonNull
    @Deprecated
    public static ItemChorusChooseSongBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ItemChorusChooseSongBinding)bind(component, view, R.layout.item_chorus_choose_song);
    }

    /**
     * ivNamerHeader and layoutLeftContent appear in this row but in neither num row above.
     */
    public final ImageView ivNamerHeader;

    public final FrameLayout layoutLeftContent;

    /**
     * As in the old row, two TVProgressBar views are held, loadingProgress and topItemRhythm, and
     * this class sets no state on them.
     */
    public final TVProgressBar loadingProgress;

    public final CBImageView songItemFree;

    public final CBImageView songItemHell;

    public final CBImageView songItemMember;

    public final CBImageView songItemMv;

    public final CBImageView songItemScore;

    public final FocusRelativelayout songlistItemAdd;

    public final ImageView songlistItemAdded;

    public final ImageView songlistItemChorus;

    public final FocusImageView songlistItemCollect;

    public final LinearLayout songlistItemLayout;

    /**
     * songlistItemMore and songlistItemSing are FocusImageViews, unlike songlistItemRefrain and
     * songlistItemChorus, which are plain ImageViews.
     */
    public final FocusImageView songlistItemMore;

    /**
     * Name and singer are MaxTotalLengthTextView here, as in the recommend row, whereas
     * tvSongSerial stays a plain TextView.
     */
    public final MaxTotalLengthTextView songlistItemName;

    public final ImageView songlistItemRefrain;

    public final FocusImageView songlistItemSing;

    public final MaxTotalLengthTextView songlistItemSinger;

    public final TVProgressBar topItemRhythm;

    public final TextView tvSongSerial;

}
