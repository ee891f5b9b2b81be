package com.tortavio.tv.module.vipzone.model;

import java.util.List;

/**
 * A VIP rank list card: its id, title picture and songs. position (1-based) and bgId (card
 * background drawable) are set by the presenter.
 */
public class RankListModel {
    private int rank_id;
    private String pic_url;
    private String title;
    private List<SongListBean> song_list;
    private transient int position;
    private transient int bgId;

    public int getRank_id() {
        return rank_id;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getTitle() {
        return title;
    }

    public List<SongListBean> getSong_list() {
        return song_list;
    }

    public void setSong_list(List<SongListBean> song_list) {
        this.song_list = song_list;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getBgId() {
        return bgId;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    /** One song of a rank list; index is the two-digit serial set by the presenter. */
    public static class SongListBean {
        private int songid;
        private String songname;
        private String artist;
        private String cover_pic;
        private transient String index;

        public int getSongid() {
            return songid;
        }

        public String getSongname() {
            return songname;
        }

        public String getArtist() {
            return artist;
        }

        public String getCover_pic() {
            return cover_pic;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }
    }
}
