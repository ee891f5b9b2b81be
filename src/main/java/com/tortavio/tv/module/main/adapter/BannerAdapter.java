/*
 * Feeds a looping ViewPager banner. The page count is 100 times the ad count, and each position
 * maps to an ad by modulo, so the ad list repeats. Pages removed by the pager are pooled in
 * viewCache and reused by instantiateItem. refreshCache tracks attached image views with their
 * picture URL so refreshImage can reload them. Each page loads its picture with Glide using centre
 * crop and rounded corners; on click it reports statistics and opens the ad URL with tracking
 * parameters appended.
 */
package com.tortavio.tv.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.tortavio.tv.R;
import com.tortavio.tv.module.main.model.TopAd;
import com.tortavio.tv.statistics.Statistics;
import com.tortavio.tv.utils.JumpUtils;
import com.tortavio.tv.widgets.songlist.FocusImageView;
import com.google.gson.Gson;
import com.tendcloud.dot.DotOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BannerAdapter extends PagerAdapter {

	private Context mContext;
	private Fragment fragment;
	private List<TopAd> mData = new ArrayList<>();
	/**
	 * Virtual page count. With the one-argument constructor it stays 0 until setmData runs.
	 */
	private int count = 0;
	private LinkedList<FocusImageView> viewCache = new LinkedList<>();
	private HashMap<FocusImageView, String> refreshCache = new HashMap<>();

	public BannerAdapter(Context context) {
		mContext = context;
	}

	public BannerAdapter(Fragment fragment, Context context, List<TopAd> data) {
		mContext = context;
		this.fragment = fragment;
		mData = data;
		// Three ads give 300 pages, and the ad at index 1 appears at positions 1, 4, 7 and so on.
		count = mData.size() * 100;
	}

	public void setmData(List<TopAd> data) {
		mData = data;
		count = mData.size() * 100;
	}

	@Override
	public int getCount() {
		return count;
	}

	public int getDataSize() {
		if (mData != null)
			return mData.size();
		return 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {

		// With three ads, position 7 gives index 1. An empty list gives a count of 0, so the pager
		// creates no pages.
		final int index = position % mData.size();
		TopAd data = mData.get(index);
		// Reuses a view released by destroyItem when one is available; a new view is sized to the
		// container's current width and height.
		FocusImageView imageView = viewCache.poll();
		if (imageView == null) {
			imageView = new FocusImageView(mContext);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(container.getWidth(), container.getHeight());
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding(0, 0, 0,2);
		} else {
			// A reused view is detached from any parent before it is added again.
			if (imageView.getParent() != null) {
				((ViewGroup) imageView.getParent()).removeView(imageView);
			}
		}

		imageView.setTag(R.id.tag_banner, position);

		RequestManager requestManager = null;
		// Ties the Glide request to the fragment's lifecycle when a fragment was given, otherwise
		// to the image view.
		if (fragment == null)
			requestManager = Glide.with(imageView);
		else
			requestManager = Glide.with(fragment);

		//glide加载
		requestManager.load(data.getPic())
				.placeholder(R.drawable.icon_placeholder)
				.error(R.drawable.icon_placeholder)
				.transform(
						new CenterCrop(),
						new RoundedCorners(imageView.getContext().getResources().getDimensionPixelSize(R.dimen.d_16)))
				.into(imageView);

		// Keeps the first URL recorded for a view. destroyItem removes the entry, so a reused view
		// records its new URL.
		if (!refreshCache.containsKey(imageView)) {
			refreshCache.put(imageView, data.getPic());
		}
		container.addView(imageView);

		//Banner只要点击事件就行
		imageView.setOnClickListener(DotOnclickListener.getDotOnclickListener(v -> {
			HashMap<String, String> kvMap = new HashMap<String, String>();
			// Statistics report the 1-based slot, so index 0 is sent as "1". The second event
			// drops banner_click and keeps only the title.
			kvMap.put("banner_click", String.valueOf(index + 1));
			kvMap.put("title", data.getTitle());

			Statistics.onEvent("home_page",
					"banner_click",
					kvMap);

			kvMap.remove("banner_click");

			Statistics.onEvent("home_banner_click", kvMap);

			Map<String, String> map = new HashMap<>();
			map.put("banner", String.valueOf(Math.abs(index + 1)));
			map.put("songlist_key_event_pre", "home_banner");

			String url = data.getUrl();
			if (!map.isEmpty()) {
				String json = new Gson().toJson(map);
				// Appends the map as JSON after "?" or "&", depending on whether the URL already
				// has a query, then adds refrom; for index 2, refrom is 1003.
				if (url.contains("?")) {
					url = url + "&statistics=" + json + "&source=" + "banner";
				} else {
					url = url + "?statistics=" + json + "&source=" + "banner";
				}

				url += "&refrom=" + (1000 + index + 1);
			}
			JumpUtils.jumpActivity(mContext, url, "banner");
		}));

		return imageView;

	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
		// A removed view returns to the pool and leaves the refresh set, so refreshImage reloads
		// only attached pages.
		viewCache.add((FocusImageView) object);
		refreshCache.remove((FocusImageView) object);

	}

	/**
	 * 刷新图片
	 */
	public void refreshImage() {
		for (HashMap.Entry<FocusImageView, String> item : refreshCache.entrySet()) {
			FocusImageView view = item.getKey();
			if (view != null) {
				RequestManager requestManager = null;
				if (fragment == null)
					requestManager = Glide.with(view);
				else
					requestManager = Glide.with(fragment);

				requestManager.load(item.getValue())
						.placeholder(R.drawable.icon_placeholder)
						.error(R.drawable.icon_placeholder)
						.transform(
								new CenterCrop(),
								new RoundedCorners(view.getContext().getResources().getDimensionPixelSize(R.dimen.d_16)))
						.into(view);
			}
		}
	}

	@Override
	public int getItemPosition(Object object) {
		// Reports every page as unchanged, so notifyDataSetChanged keeps the existing pages
		// instead of rebuilding them.
		return POSITION_UNCHANGED;
	}
}
