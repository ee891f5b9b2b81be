package com.tortavio.tv.module.vipzone.model;

import java.util.List;

/**
 * The member's singing statistics ("enjoy_stat" of getvipmoudle): VIP songs sung with their
 * value and calories, and the favourite songs and singers (up to five each).
 */
public class FavoriteModel {
    private VipSing vip_sing;
    private List<FavoriteSongList> songlist;
    private List<FavoriteArtistList> artistlist;

    public VipSing getVip_sing() {
        return vip_sing;
    }

    public List<FavoriteSongList> getSonglist() {
        return songlist;
    }

    public List<FavoriteArtistList> getArtistlist() {
        return artistlist;
    }

    /** Counts as sent: songs sung, money saved, calories burnt. */
    public static class VipSing {
        private String count;
        private String money;
        private String kcal;

        public String getCount() {
            return count;
        }

        public String getMoney() {
            return money;
        }

        public String getKcal() {
            return kcal;
        }
    }

    /** A favourite song; number is its serial ("01"...). */
    public static class FavoriteSongList {
        private String number;
        private int songid;
        private String songname;
        private String artist;
        private String cover_pic;

        public String getNumber() {
            return number;
        }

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
    }

    /** A favourite singer; number is its serial ("01"...). */
    public static class FavoriteArtistList {
        private String number;
        private int artistid;
        private String artist;
        private String cover_pic;

        public String getNumber() {
            return number;
        }

        public int getArtistid() {
            return artistid;
        }

        public String getArtist() {
            return artist;
        }

        public String getCover_pic() {
            return cover_pic;
        }
    }
}
