/*
 * Reconciles the saved list of cached works with the audio files actually on disk, then trims the
 * audio directory. When no list is saved, every file under the audio directory is deleted.
 * Otherwise each entry whose work path matches a listed file is kept. An entry with no match has
 * its file deleted, if it has a path, and is dropped. The pruned list is saved back. The size cap
 * check always runs last.
 */
package com.tortavio.tv.module.account.service.task;

import android.text.TextUtils;

import com.tortavio.tv.app.GlobalConfig;
import com.tortavio.tv.common.log.TvLog;
import com.tortavio.tv.common.utils.DiskCache;
import com.tortavio.tv.common.utils.FileUtils;
import com.tortavio.tv.common.utils.SharedPreferenceUtil;
import com.tortavio.tv.module.songlist.model.SongItemData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * 清理本地作品缓存文件的任务
 **/
public class ProductClearTask implements Runnable {
    private Queue<SongItemData> queue;

    @Override
    public void run() {
        //实例化待操作的缓存队列
        queue = (Queue<SongItemData>) SharedPreferenceUtil.get("sp_product", "productCache");
        List<String> fileList = new ArrayList<>();
        // getFiles fills the passed list and its result replaces it. Matching below compares these
        // strings exactly with getWorkurl, so the two must use the same path form.
        fileList = FileUtils.getFiles(GlobalConfig.DirExConfig.SONG_AUDIO_DIR, fileList);
        //如果队列为空，则直接清除磁盘缓存数据
        if (queue == null) {
            removeFiles(GlobalConfig.DirExConfig.SONG_AUDIO_DIR);
        } else if (fileList != null && fileList.size() > 0) {
            //清除队列中无匹配项数据
            List<SongItemData> tagList = new ArrayList<>();
            boolean isMatched = false;
            for (SongItemData songItemData : queue) {
                // Reset for each entry so one match does not carry over to the next.
                isMatched = false;
                for (String filePath : fileList) {
                    if (filePath == null) {
                        continue;
                    }
                    if (filePath.equals(songItemData.getWorkurl())) {
                        isMatched = true;
                        tagList.add(songItemData);
                        break;
                    }

                }
                // The entry's recorded file is missing from the listing. Its path is still deleted
                // in case it exists elsewhere, and the entry is dropped by leaving it out of
                // tagList.
                if (!isMatched) {
                    TvLog.e("ProductClearTask--->FileDelete-->filePath:" + songItemData.getWorkurl());
                    if (!TextUtils.isEmpty(songItemData.getWorkurl())) {
                        File file = new File(songItemData.getWorkurl());
                        file.delete();
                    }

                }
            }
            // Rebuilds the same queue in its iteration order. For example, queue [A, B, C] with
            // files only for A and C saves [A, C] and deletes B's path.
            queue.clear();
            queue.addAll(tagList);
            //保存数据
            SharedPreferenceUtil.save("sp_product", "productCache", queue);

        }
        // 音频缓存上限 200MB
        DiskCache.checkAudioCache(GlobalConfig.DirExConfig.SONG_AUDIO_DIR, 209715200);

    }


    /**
     * Deletes files at every depth but leaves the directories themselves in place. A path that is
     * a plain file is deleted directly.
     */
    private void removeFiles(String path) {
        File file = new File(path);
        if (file.exists()) {
            if (file.isDirectory() && file.listFiles() != null) {
                File[] files = file.listFiles();
                for (File f : files) {
                    if (f.isFile()) {
                        f.delete();
                    } else if (f.isDirectory()) {
                        removeFiles(f.getPath());
                    }
                }
            } else {
                file.delete();
            }

        }
    }
}
