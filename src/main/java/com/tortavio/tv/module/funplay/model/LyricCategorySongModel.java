package com.tortavio.tv.module.funplay.model;

import java.io.Serializable;
import java.util.List;

/**
 * The songs of one re-lyric category (/app/funsing/funtagsonglist?tag_id): {"result": {"songs":
 * [...]}}. A {@link LyricCategorySong.Songs} is what the re-lyric dialog is opened with.
 */
public class LyricCategorySongModel {
    public LyricCategorySong result;

    public static class LyricCategorySong {
        public List<Songs> songs;

        public static class Songs implements Serializable {
            public String songid;
            public String songname;
            public String artist;
            public String pic;

            public String getSongid() {
                return songid;
            }

            public String getSongname() {
                return songname;
            }

            public String getArtist() {
                return artist;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
