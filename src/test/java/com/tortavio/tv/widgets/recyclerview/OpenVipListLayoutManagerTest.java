package com.tortavio.tv.widgets.recyclerview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The open-VIP list's scroll offset, from the heights of the items laid out before the first one shown. */
@RunWith(RobolectricTestRunner.class)
public class OpenVipListLayoutManagerTest {

    @Test
    public void scrollOffsetSumsTheHeightsOfTheItemsAboveTheFirstShown() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        OpenVipListLayoutManager manager = new OpenVipListLayoutManager(list.getContext());
        list.setLayoutManager(manager);
        // A 200 px head item, then 100 px items, in a 400 px list.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(400, position == 0 ? 200 : 100));
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        layout(list);
        list.scrollToPosition(5); // laid out as the last item shown: items 2 to 5
        layout(list);

        assertEquals(2, manager.findFirstVisibleItemPosition());
        assertEquals(200 + 100, list.computeVerticalScrollOffset());
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 400, 400);
    }
}
