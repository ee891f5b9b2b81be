/*
 * Derives its rows from three optional containers and the module list. headerLayout and
 * footerLayout each count as one row only while they hold a child, and emptyLayout replaces all
 * rows only while data is empty. The containers are created once and reused: setHeaderView,
 * addFooterView and setEmptyView move a view into them and then call notifyDataSetChanged, and
 * onCreateViewHolder detaches the container from any old parent so the RecyclerView can take it.
 * Module rows are inflated, and each bind rebuilds their sheet cells into horizontal lines of
 * COLUMNS weighted cells. data is the caller's list, held by reference.
 */
package com.tortavio.tv.module.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tortavio.tv.R;
import com.tortavio.tv.module.main.model.Module;
import com.tortavio.tv.module.main.model.Songsheet;
import com.tendcloud.dot.DotOnclickListener;

import java.util.List;

/**
 * The recommend tab's list: one header row (banner, top cells and QR card), one row per module
 * (its title over its song sheets, {@link #COLUMNS} to a line) and one footer row. While the
 * module list is empty and an empty view is set, the empty view (loading or error) is the only
 * row.
 */
public class RecommendSongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, Songsheet item);
    }

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_MODULE = 2;
    private static final int TYPE_FOOTER = 3;
    private static final int TYPE_EMPTY = 4;
    /** Sheets on one line of a module. */
    public static final int COLUMNS = 4;

    private final Fragment fragment;
    /**
     * The caller's own list; any change the caller makes shows after a notify call.
     */
    private final List<Module> data;
    private OnItemClickListener itemClickListener;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private boolean loadAnimation;
    /**
     * Highest position faded in so far; only rows beyond it animate, so scrolling back up doesn't
     * replay the fade.
     */
    private int lastAnimatedPosition = -1;

    public RecommendSongListAdapter(Fragment fragment, List<Module> data) {
        this.fragment = fragment;
        this.data = data;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Replaces the header row's content with this view. */
    public void setHeaderView(View header) {
        // The container is created from the first header's context and reused after that.
        if (headerLayout == null) {
            headerLayout = newRowLayout(header);
        }
        // The header is replaced, unlike the footer, where views pile up.
        headerLayout.removeAllViews();
        // addView throws IllegalStateException for a view that still has a parent, so the view is
        // removed from any old parent first.
        detach(header);
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    /** The vertical layout holding the header view; null before setHeaderView. */
    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    /**
     * Each call adds one more view; all footer views stack vertically in the single footer row.
     */
    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newRowLayout(footer);
        }
        detach(footer);
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    /** 1 once a footer view was added, otherwise 0. */
    public int getFooterLayoutCount() {
        // However many footer views have been added, they make one row.
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** Shown as the only row while there is no module; null removes it. */
    public void setEmptyView(View emptyView) {
        // A null emptyView before any empty view was set creates nothing; after that, null empties
        // the container, which ends isEmptyViewShown because that needs a child.
        if (emptyLayout == null && emptyView != null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            // MATCH_PARENT in both directions makes the empty view fill the RecyclerView.
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (emptyLayout != null) {
            emptyLayout.removeAllViews();
            if (emptyView != null) {
                detach(emptyView);
                emptyLayout.addView(emptyView);
            }
        }
        notifyDataSetChanged();
    }

    /** Module rows fade in the first time they appear. */
    public void openLoadAnimation() {
        // Nothing in this class sets it back to false.
        loadAnimation = true;
    }

    /**
     * RecyclerView.LayoutParams are used because the layout itself becomes a RecyclerView row.
     */
    private LinearLayout newRowLayout(View child) {
        LinearLayout layout = new LinearLayout(child.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /**
     * Returns the view so callers can use it inline, as onCreateViewHolder does.
     */
    private static View detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private boolean isEmptyViewShown() {
        // All three must hold: an empty view set with 0 modules gives a single row, while the same
        // empty view with 3 modules gives header, modules and footer.
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty();
    }

    private int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        if (isEmptyViewShown()) {
            return 1;
        }
        // Example: a header, 5 modules and a footer give 1 + 5 + 1 = 7 rows, with position 0 the
        // header, 1 to 5 the modules and 6 the footer.
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isEmptyViewShown()) {
            return TYPE_EMPTY;
        }
        int header = getHeaderLayoutCount();
        if (position < header) {
            return TYPE_HEADER;
        }
        // In that example position 6 gives 6 - 1 = 5, which is not below 5, so it is the footer.
        return position - header < data.size() ? TYPE_MODULE : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_HEADER:
                // A view has only one parent, so each container can sit in one holder at a time;
                // detaching it lets a newly created holder take it over.
                view = detach(headerLayout);
                break;
            case TYPE_FOOTER:
                view = detach(footerLayout);
                break;
            case TYPE_EMPTY:
                view = detach(emptyLayout);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_module, parent, false);
                return new ModuleHolder(view);
        }
        // A plain holder, since the container already holds the content and there is nothing to
        // bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only module rows bind; subtracting the header count turns the row position into the
        // module index.
        if (holder instanceof ModuleHolder) {
            ((ModuleHolder) holder).bind(data.get(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getBindingAdapterPosition();
        // Only module rows animate, only after openLoadAnimation was called, and only the first
        // time a position appears.
        if (loadAnimation && holder instanceof ModuleHolder && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            // A 300 ms fade from transparent to opaque.
            animation.setDuration(300);
            holder.itemView.startAnimation(animation);
        }
    }

    private class ModuleHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final LinearLayout sheetsLayout;

        ModuleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.module_title);
            sheetsLayout = itemView.findViewById(R.id.module_sheets);
        }

        void bind(Module module) {
            String title = module.getTitle();
            titleView.setText(title);
            // A null or empty title hides the title view, so the sheets move up.
            titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
            // Holders are reused, so the previous module's cells are removed before this module's
            // are built.
            sheetsLayout.removeAllViews();
            List<Songsheet> sheets = module.getSongsheet();
            LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
            LinearLayout line = null;
            for (int i = 0; i < sheets.size(); i++) {
                // Every COLUMNS-th sheet starts a new line: with 6 sheets, i = 0 starts the first
                // line and i = 4 the second.
                if (i % COLUMNS == 0) {
                    line = new LinearLayout(itemView.getContext());
                    line.setOrientation(LinearLayout.HORIZONTAL);
                    line.setClipChildren(false);
                    sheetsLayout.addView(line, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // line is never null here, because i = 0 always starts a line.
                line.addView(createSheetView(inflater, line, sheets.get(i)));
            }
            // Keeps the cells of a short last line as wide as the others.
            int rest = sheets.isEmpty() ? 0 : (COLUMNS - sheets.size() % COLUMNS) % COLUMNS;
            // With 6 sheets rest is (4 - 2) % 4 = 2 spacers, with 8 it is (4 - 0) % 4 = 0, and
            // with no sheets it is 0, so the loop never touches a null line.
            for (int i = 0; i < rest; i++) {
                View spacer = new View(itemView.getContext());
                // Spacers use zero width and weight 1 like the cells, so each one takes one cell's
                // share of the line.
                line.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1f));
            }
        }

        private View createSheetView(LayoutInflater inflater, ViewGroup line, final Songsheet sheet) {
            View cell = inflater.inflate(R.layout.item_recommend_sheet, line, false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cell.getLayoutParams();
            // Zero width with weight 1 splits the line equally among its cells.
            params.width = 0;
            params.weight = 1f;
            TextView titleView = cell.findViewById(R.id.sheet_title);
            titleView.setText(sheet.getSongsheet_title());
            ImageView imageView = cell.findViewById(R.id.sheet_iv);
            // Glide.with(fragment) is only called while the fragment has a context; without one
            // the image stays as inflated.
            if (fragment.getContext() != null) {
                Glide.with(fragment).load(sheet.getSongsheet_pic())
                        .placeholder(R.drawable.icon_placeholder)
                        .error(R.drawable.icon_placeholder)
                        .transform(new CenterCrop(), new RoundedCorners(
                                cell.getResources().getDimensionPixelSize(R.dimen.d_16)))
                        .into(imageView);
            }
            cell.setOnClickListener(DotOnclickListener.getDotOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, sheet);
                    }
                }
            }));
            return cell;
        }
    }
}
