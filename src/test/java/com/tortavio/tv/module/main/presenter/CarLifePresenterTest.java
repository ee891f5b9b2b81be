/*
 * Checks the car-life presenter against a fragment that implements its view contract with a
 * four-column grid. The fragment builds the grid and starts a presenter on itself, and the
 * presenter reports back through the contract methods. The test reads the stub server's request
 * log to see which type and page were asked for. It then switches tab through the presenter and
 * clicks a video to check the play intent it starts.
 */
package com.tortavio.tv.module.main.presenter;

import static com.tortavio.tv.testing.Home.settle;
import static com.tortavio.tv.testing.Home.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortavio.tv.R;
import com.tortavio.tv.app.models.Video;
import com.tortavio.tv.common.base.BaseActivity;
import com.tortavio.tv.module.main.contract.CarLifeContract;
import com.tortavio.tv.module.main.model.CarLifeModel;
import com.tortavio.tv.module.video.adapter.VideoListAdapter;
import com.tortavio.tv.module.video.ui.VideoPlayActivity;
import com.tortavio.tv.testing.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The car-life video list. The app has no page for it, so a bare grid stands in for its view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
public class CarLifePresenterTest {

    @Rule
    public StubServer stub = new StubServer();

    /** The view side of CarLifeContract: a grid showing each page the presenter hands over. */
    public static class CarLifePage extends Fragment implements CarLifeContract.View {
        /**
         * Set only in setPresenter, so the test's later call through this field relies on the
         * presenter registering itself with this view.
         */
        CarLifeContract.Presenter presenter;
        RecyclerView grid;
        VideoListAdapter adapter;
        int selectedType;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The grid must exist before the presenter starts, because setAdapter puts the adapter
            // into it.
            grid = new RecyclerView(requireContext());
            grid.setLayoutManager(new GridLayoutManager(requireContext(), 4));
            new CarLifePresenter(this).start();
            return grid;
        }

        @Override
        public void setPresenter(CarLifeContract.Presenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public Fragment getFragment() {
            return this;
        }

        @Override
        public void setAdapter(VideoListAdapter adapter) {
            this.adapter = adapter;
            grid.setAdapter(adapter);
        }

        @Override
        public void setSelectedType(int type) {
            selectedType = type;
        }

        @Override
        public void loadDataSuccess(CarLifeModel.CarModel carModel) {
            // Requires setAdapter to have run first, since adapter is null until then.
            adapter.setNewData(carModel.list);
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void showContent() {
        }

        @Override
        public void showError(String msg) {
        }
    }

    /**
     * True if any request to the car-life list path has a query starting with the given text, so
     * parameters must match in order: "type=3&page=1" matches "type=3&page=1&pagesize=12", but
     * "page=1&type=3" does not.
     */
    private boolean asked(String query) {
        return stub.server.requests().stream().anyMatch(r -> r.path.equals("/app/other/autohomelist") && r.query.startsWith(query));
    }

    @Test
    public void listsTheTabsVideosAndPlaysThemWithTheirCategory() throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        CarLifePage page = new CarLifePage();
        // commitNow runs the transaction at once, so the page's view, and with it the presenter,
        // exists before the first settle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();

        settle(() -> texts(page.grid).contains("新车试驾"));
        assertTrue(asked("type=3&page=1&pagesize=12"));
        assertTrue(texts(page.grid).containsAll(Arrays.asList("新车试驾", "用车小技巧", "自驾游路线")));

        // Tab 2 asks for type 1, and the view is told that type, as the two checks after it show.
        page.presenter.selectTab(2);
        settle(() -> asked("type=1&page=1&pagesize=12"));
        assertEquals(1, page.selectedType);
        // Waits for the first row to be bound after the new list, since
        // findViewHolderForAdapterPosition gives null until then.
        settle(() -> page.grid.findViewHolderForAdapterPosition(0) != null);
        page.grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dance_whole_layout).performClick();

        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("新车试驾", play.<Video>getParcelableExtra("key_video").name);
        // The play intent carries sourceFrom 3 and, as sourceCategory, the type 1 of the tab
        // chosen last.
        assertEquals(3, play.getIntExtra("sourceFrom", 0));
        assertEquals(1, play.getIntExtra("sourceCategory", 0));
    }
}
