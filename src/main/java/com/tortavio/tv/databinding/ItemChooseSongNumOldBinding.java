/*
 * Gives typed access to the views of the item_choose_song_num_old song row and holds the
 * SongItemData shown in it. The inflate overloads build the row from that layout and the bind
 * overloads wrap a row that already exists. Both paths go through ViewDataBinding, which creates a
 * concrete subclass that passes each located view to the protected constructor. A caller then
 * hands a song to setItem, whose behaviour the subclass defines, and can read it back with
 * getItem. Overloads without a component argument use DataBindingUtil's default component.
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
import com.tortavio.tv.common.widgets.TVProgressBar;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.widgets.SingHighContainerView;
import com.tortavio.tv.widgets.songlist.FocusImageView;
import com.tortavio.tv.widgets.songlist.FocusRelativelayout;
import com.tortavio.tv.widgets.songlist.FocusTextView;

/**
 * Abstract because setItem has no body here, so instances come from a subclass obtained through
 * inflate or bind, never from new on this type.
 */
public abstract class ItemChooseSongNumOldBinding extends ViewDataBinding {

    @Bindable
    protected SongItemData mItem;

    /**
     * Only subclasses call this, passing views they have already found in the inflated hierarchy;
     * _localFieldCount goes to ViewDataBinding as the number of observed fields. Each reference is
     * stored once into a final field.
     */
    protected ItemChooseSongNumOldBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TVProgressBar loadingProgress, CBImageView songItemFree, CBImageView songItemHell,
            CBImageView songItemHighTag, CBImageView songItemMember, CBImageView songItemMv,
            CBImageView songItemScore, FocusRelativelayout songlistItemAdd,
            ImageView songlistItemAddImg, ImageView songlistItemAdded, ImageView songlistItemChorus,
            FocusImageView songlistItemCollect, TextView songlistItemDiable,
            LinearLayout songlistItemLayout, TextView songlistItemName,
            FocusImageView songlistItemSing, SingHighContainerView songlistItemSingContainer,
            FocusTextView songlistItemSingHigh, TextView songlistItemSinger,
            TVProgressBar topItemRhythm, TextView tvSongSerial) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingProgress = loadingProgress;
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
        this.songlistItemCollect = songlistItemCollect;
        this.songlistItemDiable = songlistItemDiable;
        this.songlistItemLayout = songlistItemLayout;
        this.songlistItemName = songlistItemName;
        this.songlistItemSing = songlistItemSing;
        this.songlistItemSingContainer = songlistItemSingContainer;
        this.songlistItemSingHigh = songlistItemSingHigh;
        this.songlistItemSinger = songlistItemSinger;
        this.topItemRhythm = topItemRhythm;
        this.tvSongSerial = tvSongSerial;
    }

    /**
     * Concrete subclasses store the item and decide which views change; null is an accepted
     * argument.
     */
    public abstract void setItem(@Nullable SongItemData item);

    @Nullable
    public SongItemData getItem() {
        // Returns the stored field as it is, so the result is null before any item is stored.
        return mItem;
    }

    /** Inflates the view included in the layout. */
    @NonNull
    public static ItemChooseSongNumOldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the root is added to parent. With false, parent only supplies
        // layout params and the caller adds the root itself, which list adapters need.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    /** Inflates the view included in the layout using the provided component. */
    @NonNull
    @Deprecated
    public static ItemChooseSongNumOldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
        // Every parent-taking inflate ends here: inflateInternal inflates item_choose_song_num_old
        // and returns the binding for its root as this type.
        return ViewDataBinding.<ItemChooseSongNumOldBinding>inflateInternal(inflater, R.layout.item_choose_song_num_old, parent, attachToParent, component);
    }

    /** Inflates the view included in the layout. */
    @NonNull
    public static ItemChooseSongNumOldBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root is never attached and the layout_ attributes on its root element
        // are not applied, so the caller must supply layout params when adding it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /** Inflates the view included in the layout using the provided component. */
    @NonNull
    @Deprecated
    public static ItemChooseSongNumOldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<ItemChooseSongNumOldBinding>inflateInternal(
                inflater, R.layout.item_choose_song_num_old, null, false, component);
    }

    /** Binds a view that was already inflated. */
    @NonNull
    public static ItemChooseSongNumOldBinding bind(@NonNull View view) {
        // The view must be the root of an item_choose_song_num_old hierarchy that was inflated
        // earlier.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /** Binds a view that was already inflated. */
    @NonNull
    @Deprecated
    public static ItemChooseSongNumOldBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (ItemChooseSongNumOldBinding)bind(component, view, R.layout.item_choose_song_num_old);
    }

    /**
     * loadingProgress and topItemRhythm are both TVProgressBar views; this class only assigns them
     * and sets no state on them.
     */
    public final TVProgressBar loadingProgress;

    public final CBImageView songItemFree;

    public final CBImageView songItemHell;

    public final CBImageView songItemHighTag;

    public final CBImageView songItemMember;

    public final CBImageView songItemMv;

    public final CBImageView songItemScore;

    /**
     * songlistItemAdd is a FocusRelativelayout, while songlistItemAddImg and songlistItemAdded are
     * plain ImageViews.
     */
    public final FocusRelativelayout songlistItemAdd;

    public final ImageView songlistItemAddImg;

    public final ImageView songlistItemAdded;

    public final ImageView songlistItemChorus;

    public final FocusImageView songlistItemCollect;

    public final TextView songlistItemDiable;

    public final LinearLayout songlistItemLayout;

    public final TextView songlistItemName;

    public final FocusImageView songlistItemSing;

    public final SingHighContainerView songlistItemSingContainer;

    public final FocusTextView songlistItemSingHigh;

    public final TextView songlistItemSinger;

    public final TVProgressBar topItemRhythm;

    public final TextView tvSongSerial;

}
