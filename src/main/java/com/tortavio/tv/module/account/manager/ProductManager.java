/*
 * Keeps a record of up to ten locally saved song works in a queue stored in SharedPreferences,
 * dropping entries whose file is gone. It also splits rank and song-sheet lists into pages. The
 * constructor, getData, addProduct and reInitQueue reload the queue field from preferences.
 * deleteProduct and deleteAllProduct work on whatever was loaded last and write it back.
 * addProduct evicts the oldest entry at ten, trims the audio folder when it passes 200 MB, then
 * reloads the queue and posts a ProductEvent.
 */
package com.tortavio.tv.module.account.manager;

import android.text.TextUtils;

import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.common.utils.DiskCache;
import com.tortavio.tv.common.utils.FileUtils;
import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.module.account.event.ProductEvent;
import com.tortavio.tv.module.songlist.model.SongItemData;
import com.tortavio.tv.module.vipzone.bean.RankEntity;
import com.tortavio.tv.module.vipzone.bean.SongEntity;
import com.tortavio.tv.module.vipzone.model.RankListModel;
import com.tortavio.tv.module.vipzone.model.SongSheetModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

public class ProductManager {

	/**
	 * Queue capacity: when size reaches 10, the oldest entry is removed before a new one is added.
	 */
	private static final int SIZE = 10;
	private Queue<SongItemData> queue;

	/**
	 * Holder class, so the instance is created when getInstance first runs.
	 */
	private static class ProductManagerInner {
		private static final ProductManager productDao = new ProductManager();
	}

	private ProductManager() {
		reInitQueue();
	}

	public static ProductManager getInstance() {
		return ProductManagerInner.productDao;
	}

	/**
	 * Returns null, not an empty list, when nothing is stored. Entries whose file is missing are
	 * skipped here but stay in storage.
	 */
	public List<SongItemData> getData() {
		List<SongItemData> dataList = new ArrayList<>();
		queue = (Queue<SongItemData>) SharedPreferenceUtil.get("sp_product", "productCache");
		//从sp中读取缓存的数据
		if (queue != null && queue.size() > 0) {
			for (SongItemData songItemData : queue) {
				if (isValidWorkUrl(songItemData.getWorkurl())) {
					songItemData.setLocal(true);
					dataList.add(songItemData);
				}
			}

			// Sorted by SongItemData's natural ordering.
			Collections.sort(dataList);

			return dataList;
		}

		return null;
	}

	private boolean isValidWorkUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			File file = new File(url);

			return file.exists();
		}

		return false;
	}

	public void deleteProduct(SongItemData data) {
		// Matches by work URL; the first match loses both its file and its entry, and break ends
		// the loop right after removal. data's URL must be non-null.
		if (queue != null && queue.size() > 0) {
			for (SongItemData item : queue) {
				if (data != null && item != null && data.getWorkurl().equals(item.getWorkurl())) {
					new File(data.getWorkurl()).delete();
					queue.remove(item);

					break;
				}
			}

			SharedPreferenceUtil.save("sp_product", "productCache", queue);
		}
	}

	public void addProduct(SongItemData data) {
		// 每次添加的时候都先从sp里取一遍

		queue = (Queue<SongItemData>) SharedPreferenceUtil.get("sp_product", "productCache");
		if (queue == null) {
			// A new bounded queue is made only when nothing is stored; a stored queue keeps its
			// own type.
			queue = new LinkedBlockingQueue<SongItemData>(SIZE);
		}

		if (queue.size() == SIZE) {
			queue.poll();
		}

		queue.add(data);
		SharedPreferenceUtil.save("sp_product", "productCache", queue);

		//如果缓存文件夹大小大于200M就开始进行删除
		if (FileUtils.getFolderSize(GlobalConfig.DirExConfig.SONG_AUDIO_DIR) > 200 * 1024 * 1024) {
			DiskCache.checkAudioCache(GlobalConfig.DirExConfig.SONG_AUDIO_DIR, 200 * 1024 * 1024);
			// Reloads the queue and drops entries whose files the trimming removed.
			reInitQueue();
		}

		EventBus.getDefault().post(new ProductEvent());
	}

	public void deleteAllProduct() {
		if (queue != null) {
			// Clears only the entries; the files stay on disk.
			queue.clear();
			SharedPreferenceUtil.save("sp_product", "productCache", queue);
		}
	}

	private void reInitQueue() {
		queue = (Queue<SongItemData>) SharedPreferenceUtil.get("sp_product", "productCache");

		if (queue != null && queue.size() > 0) {
			Iterator<SongItemData> iterator = queue.iterator();
			while (iterator.hasNext()) {
				SongItemData songItemData = iterator.next();
				if (!isValidWorkUrl(songItemData.getWorkurl())) {
					iterator.remove();
				}
			}

			SharedPreferenceUtil.save("sp_product", "productCache", queue);
		}
	}

	/**
	 * 将排行归档的集合按size拆分成多个归档条目
	 */
	public List<RankEntity> getSplitList(int size, List<RankListModel> list) {
		// Page count is rounded up: for 25 items and size 10 it gives 3 pages covering [0,10),
		// [10,20) and [20,25). An empty list gives no pages, and a size of 0 throws
		// ArithmeticException.
		List<RankEntity> rankEntityList = new LinkedList<RankEntity>();

		int thePageSize;
		if (list.size() % size == 0) {
			thePageSize = list.size() / size;
		} else {
			thePageSize = list.size() / size + 1;
		}

		for (int i = 1; i <= thePageSize; i++) {
			RankEntity rankEntity = new RankEntity();
			int lastPosition = i * size;
			if (lastPosition <= list.size()) {
				// subList returns views backed by the given list, not copies.
				rankEntity.setRankList(list.subList(lastPosition - size, lastPosition));
			} else if (lastPosition > list.size()) {
				rankEntity.setRankList(list.subList(lastPosition - size, list.size()));
			}
			// Positions are 1-based.
			rankEntity.setPosition(i);
			rankEntityList.add(rankEntity);
		}
		return rankEntityList;
	}

	/**
	 * 将歌单的集合按size拆分成多个歌单条目
	 */
	public List<SongEntity> getSongSplitList(int size, List<SongSheetModel> list) {
		// Same paging as getSplitList, applied to song sheets; for example, 7 sheets with size 3
		// give pages [0,3), [3,6) and [6,7).
		List<SongEntity> songEntityList = new LinkedList<SongEntity>();

		int thePageSize;
		if (list.size() % size == 0) {
			thePageSize = list.size() / size;
		} else {
			thePageSize = list.size() / size + 1;
		}

		for (int i = 1; i <= thePageSize; i++) {
			SongEntity songEntity = new SongEntity();
			int lastPosition = i * size;
			if (lastPosition <= list.size()) {
				songEntity.setSongList(list.subList(lastPosition - size, lastPosition));
			} else if (lastPosition > list.size()) {
				songEntity.setSongList(list.subList(lastPosition - size, list.size()));
			}
			songEntity.setPosition(i);
			songEntityList.add(songEntity);
		}

		return songEntityList;
	}

}
