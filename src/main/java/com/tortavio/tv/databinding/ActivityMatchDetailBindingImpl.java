/*
 * Fills the match title, description, status text and poster from a MatchDetail, and links three
 * view stubs whose layouts the screen inflates. Setters record what changed as bits in mDirtyFlags
 * and notify observers. executeBindings takes and clears those bits under the lock, and it redraws
 * only when the detail bit or the full-rebind bit is set. The numeric status is turned into a
 * string resource by statusText.
 */
package com.tortavio.tv.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewStubProxy;

import com.bumptech.glide.Glide;
import com.tortavio.image.CBImageView;
import com.tortavio.tv.BR;
import com.tortavio.tv.R;
import com.tortavio.tv.module.match.model.MatchDetail;
import com.tortavio.tv.module.match.presenter.MatchDetailPresenter;

/**
 * Concrete binding for activity_match_detail. A set matchDetail fills the title, description,
 * status text and poster; the three stubs (going on, enrolled, ended) stay for the screen to
 * inflate.
 */
public class ActivityMatchDetailBindingImpl extends ActivityMatchDetailBinding {

    /**
     * Slots 1 to 8 follow put order, but the constructor hands them to the base class in a
     * different order.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.match_poster, 1);
        sViewsWithIds.put(R.id.match_title, 2);
        sViewsWithIds.put(R.id.match_status, 3);
        sViewsWithIds.put(R.id.match_description, 4);
        sViewsWithIds.put(R.id.space, 5);
        sViewsWithIds.put(R.id.match_goingon, 6);
        sViewsWithIds.put(R.id.match_enrolled, 7);
        sViewsWithIds.put(R.id.match_end, 8);
    }

    /** 0x1 matchDetail, 0x2 presenter, 0x4 full rebind. */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMatchDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private ActivityMatchDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base class takes description (slot 4), the end, enrolled and going-on stubs (slots
        // 8, 7, 6), poster (1), status (3), title (2) and space (5). The stubs are wrapped in
        // ViewStubProxy so they can be inflated later.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , new ViewStubProxy((ViewStub) bindings[8])
            , new ViewStubProxy((ViewStub) bindings[7])
            , new ViewStubProxy((ViewStub) bindings[6])
            , (CBImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (Space) bindings[5]
            );
        // Links each stub proxy to this binding, so a layout inflated from a stub gets this
        // binding as its container.
        this.matchEnd.setContainingBinding(this);
        this.matchEnrolled.setContainingBinding(this);
        this.matchGoingon.setContainingBinding(this);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the full-rebind bit, which passes the 0x5 test in
            // executeBindings and redraws all views from the current detail.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // A new instance starts with every bit set, so it reports pending until the first pass
            // clears the flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // A value of the wrong type throws ClassCastException at the cast; an unknown id falls to
        // the false branch.
        if (BR.matchDetail == variableId) {
            setMatchDetail((MatchDetail) variable);
        } else if (BR.presenter == variableId) {
            setPresenter((MatchDetailPresenter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setMatchDetail(@Nullable MatchDetail matchDetail) {
        this.mMatchDetail = matchDetail;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers first, then asks for a pass that redraws the views from the
        // new detail.
        notifyPropertyChanged(BR.matchDetail);
        super.requestRebind();
    }

    @Override
    public void setPresenter(@Nullable MatchDetailPresenter presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // No rebind is requested here. Even when another pass runs, bit 0x2 on its own fails the
        // 0x5 test, so changing the presenter never redraws anything.
        notifyPropertyChanged(BR.presenter);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing in one locked step means a setter that runs during the pass
            // sets fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after only setPresenter the flags are 0x2, 0x2 & 0x5 is 0, and the method
        // returns. With flags 0x3, 0x3 & 0x5 is 1, so the views are redrawn.
        if ((dirtyFlags & 0x5L) == 0) {
            return;
        }
        MatchDetail detail = mMatchDetail;
        // A null detail sets the title, description and status to null, which leaves those
        // TextViews empty.
        String title = detail == null ? null : detail.getTitle();
        String description = detail == null ? null : detail.getDescription();
        String pic = detail == null ? null : detail.getPic();
        matchTitle.setText(title);
        matchDescription.setText(description);
        matchStatus.setText(detail == null ? null : statusText(detail.getStatus()));
        // With a null pic, Glide is not called and the poster keeps whatever image it showed
        // before.
        if (pic != null) {
            Glide.with(matchPoster).load(pic).into(matchPoster);
        }
    }

    /**
     * Maps 0, 1 and 2 to the going-on, enroll-ended and game-over strings. Any other value returns
     * an empty string, so the status text shows blank.
     */
    private String statusText(int status) {
        switch (status) {
            case 0:
                return getRoot().getContext().getString(R.string.match_status_going_on);
            case 1:
                return getRoot().getContext().getString(R.string.match_status_enroll_end);
            case 2:
                return getRoot().getContext().getString(R.string.match_status_game_over);
            default:
                return "";
        }
    }
}
