/*
 * Builds player PlayListItems from UserWork records, or from any url with any extra object. It
 * also recovers the UserWork from an item's extra so that items can be compared by work id.
 */
package com.tortavio.tv.utils;

import android.net.Uri;

import com.tortavio.tv.app.models.UserWork;
import com.tortavio.tv.module.player.model.PlayListItem;

/**
 * Description:创建PlayListItem
 */
public class PlayListItemUtil {

    public static PlayListItem of(UserWork item) {
        return new PlayListItem(getUrl(item), item);
    }

    public static PlayListItem of(String url, Object item) {
        return new PlayListItem(url, item);
    }

    /**
     * Video works play from their video path and all others from their work path, as
     * PlayerUtils.isVideo decides.
     */
    private static String getUrl(UserWork item) {
        if (PlayerUtils.isVideo(item)) {
            return Uri.parse(item.getVideoPath()).toString();
        }
        return Uri.parse(item.getWorkPath()).toString();
    }

    public static UserWork parseUserWork(PlayListItem item) {
        UserWork mUserWork = null;
        if (item != null && item.getExtra() instanceof UserWork) {
            mUserWork = (UserWork) item.getExtra();
        }
        return mUserWork;
    }

    /**
     * Two nulls are equal. Otherwise both extras must be UserWork objects whose work ids match
     * under ==, so items carrying any other extra never match.
     */
    public static boolean equals(PlayListItem item1, PlayListItem item2) {
        if (item1 == null && item2 == null) {
            return true;
        }

        UserWork userWork1 = parseUserWork(item1);
        UserWork userWork2 = parseUserWork(item2);

        return userWork1 != null & userWork2 != null && userWork1.getWorkId() == userWork2.getWorkId();
    }
}
