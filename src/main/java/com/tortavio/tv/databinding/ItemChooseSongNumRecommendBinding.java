/*
 * Gives typed access to the views of the item_choose_song_num_recommend song row and holds the
 * SongItemData shown in it. inflate builds the row from that layout and bind wraps a row that
 * already exists; in both cases ViewDataBinding constructs the subclass, which passes the located
 * views to the protected constructor. ItemChooseSongNumRecommendBindingImpl extends this class and
 * shows how setItem drives the row. It stores the item and schedules executeBindings, which copies
 * the item's fields into the views.
 */
package com.tortavio.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.widgets.MaxTotalLengthTextView;
import com.tortavio.tv.widgets.SingHighContainerView;
import com.tortavio.tv.widgets.songlist.FocusImageView;
import com.tortavio.tv.widgets.songlist.FocusRelativelayout;
import com.tortavio.tv.widgets.songlist.FocusTextView;

/**
 * Abstract because setItem has no body here; ItemChooseSongNumRecommendBindingImpl supplies it,
 * and callers get instances from inflate or bind.
 */
public abstract class ItemChooseSongNumRecommendBinding extends ViewDataBinding {

    /**
     * Read by the subclass's executeBindings on each pass. A null value makes that pass hide the
     * four views whose visibility depends on the item and set null text.
     */
    @Bindable
    protected SongItemData mItem;

    /**
     * The subclass passes a _localFieldCount of 0 because the row observes no fields of its own.
     * The seventeen view references are fixed for the life of the binding.
     */
    protected ItemChooseSongNumRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CBImageView songItemFree, CBImageView songItemHell, CBImageView songItemHighTag,
            CBImageView songItemMember, CBImageView songItemMv, CBImageView songItemScore,
            FocusRelativelayout songlistItemAdd, ImageView songlistItemAddImg,
            ImageView songlistItemAdded, ImageView songlistItemChorus, TextView songlistItemDiable,
            LinearLayout songlistItemLayout, MaxTotalLengthTextView songlistItemName,
            FocusImageView songlistItemSing, SingHighContainerView songlistItemSingContainer,
            FocusTextView songlistItemSingHigh, MaxTotalLengthTextView songlistItemSinger) {
        super(_bindingComponent, _root, _localFieldCount);
        this.songItemFree = songItemFree;
        this.songItemHell = songItemHell;
        this.songItemHighTag = songItemHighTag;
        this.songItemMember = songItemMember;
        this.songItemMv = songItemMv;
        this.songItemScore = songItemScore;
        this.songlistItemAdd = songlistItemAdd;
        this.songlistItemAddImg = songlistItemAddImg;
        this.songlistItemAdded = songlistItemAdded;
        this.songlistItemChorus = songlistItemChorus;
        this.songlistItemDiable = songlistItemDiable;
        this.songlistItemLayout = songlistItemLayout;
        this.songlistItemName = songlistItemName;
        this.songlistItemSing = songlistItemSing;
        this.songlistItemSingContainer = songlistItemSingContainer;
        this.songlistItemSingHigh = songlistItemSingHigh;
        this.songlistItemSinger = songlistItemSinger;
    }

    /**
     * ItemChooseSongNumRecommendBindingImpl stores the item, marks it dirty and requests a rebind.
     * The views change when pending bindings run, and executePendingBindings can force that.
     */
    public abstract void setItem(@Nullable SongItemData item);

    @Nullable
    public SongItemData getItem() {
        // Null until an item is stored.
        return mItem;
    }

    /** Inflates the view included in the layout. */
    @NonNull
    public static ItemChooseSongNumRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, parent only supplies layout params and the caller adds the
        // root itself, which is the form a list adapter needs.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    /** Inflates the view included in the layout using the provided component. */
    @NonNull
    @Deprecated
    public static ItemChooseSongNumRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // All parent-taking inflation ends here with item_choose_song_num_recommend, and
        // ViewDataBinding builds the binding for the new root.
        return ViewDataBinding.<ItemChooseSongNumRecommendBinding>inflateInternal(inflater, R.layout.item_choose_song_num_recommend, parent, attachToParent, component);
    }

    /** Inflates the view included in the layout. */
    @NonNull
    public static ItemChooseSongNumRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is not attached and its layout_ attributes are not
        // applied; the caller supplies layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /** Inflates the view included in the layout using the provided component. */
    @NonNull
    @Deprecated
    public static ItemChooseSongNumRecommendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemChooseSongNumRecommendBinding>inflateInternal(
                inflater, R.layout.item_choose_song_num_recommend, null, false, component);
    }

    /** Binds a view that was already inflated. */
    @NonNull
    public static ItemChooseSongNumRecommendBinding bind(@NonNull View view) {
        // The view must be the root of an item_choose_song_num_recommend hierarchy inflated
        // earlier.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /** Binds a view that was already inflated. */
    @NonNull
    @Deprecated
    public static ItemChooseSongNumRecommendBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ItemChooseSongNumRecommendBinding)bind(component, view, R.layout.item_choose_song_num_recommend);
    }

    public final CBImageView songItemFree;

    public final CBImageView songItemHell;

    public final CBImageView songItemHighTag;

    public final CBImageView songItemMember;

    public final CBImageView songItemMv;

    public final CBImageView songItemScore;

    public final FocusRelativelayout songlistItemAdd;

    public final ImageView songlistItemAddImg;

    public final ImageView songlistItemAdded;

    public final ImageView songlistItemChorus;

    public final TextView songlistItemDiable;

    public final LinearLayout songlistItemLayout;

    /**
     * Name and singer are MaxTotalLengthTextView here rather than plain TextView, and the subclass
     * sets their text from songname and artist.
     */
    public final MaxTotalLengthTextView songlistItemName;

    public final FocusImageView songlistItemSing;

    public final SingHighContainerView songlistItemSingContainer;

    public final FocusTextView songlistItemSingHigh;

    public final MaxTotalLengthTextView songlistItemSinger;

}
