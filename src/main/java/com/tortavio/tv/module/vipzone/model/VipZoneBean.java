/*
 * Holds the parsed answer. ResultBean's getters return an empty fallback object or list when the
 * answer left a field out, so callers can read nested data without null checks. The presenter
 * writes back reordered lists and the locally built rights tiles through the setters.
 */
package com.tortavio.tv.module.vipzone.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of /app/common/getvipmoudle: {"result": {ad, rank_list, song_sheet, enjoy_stat, sort}}.
 */
public class VipZoneBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private AdModel ad;
        private List<RankListModel> rank_list;
        private List<SongSheetModel> song_sheet;
        private FavoriteModel enjoy_stat;
        private SortBean sort;
        /**
         * Transient, and unlike the other fields it has no fallback in its getter, so it stays
         * null until setVipRightModelList is called.
         */
        private transient List<VipRightModel> vipRightModelList;

        public AdModel getAd() {
            // A missing field gives a new empty object on each call. The fallback is not stored,
            // so changes made to it are lost; replace lists through the setters instead.
            return ad != null ? ad : new AdModel();
        }

        public List<RankListModel> getRank_list() {
            return rank_list != null ? rank_list : new ArrayList<RankListModel>();
        }

        public void setRank_list(List<RankListModel> rank_list) {
            this.rank_list = rank_list;
        }

        public List<SongSheetModel> getSong_sheet() {
            return song_sheet != null ? song_sheet : new ArrayList<SongSheetModel>();
        }

        public void setSong_sheet(List<SongSheetModel> song_sheet) {
            this.song_sheet = song_sheet;
        }

        public FavoriteModel getEnjoy_stat() {
            return enjoy_stat != null ? enjoy_stat : new FavoriteModel();
        }

        public SortBean getSort() {
            return sort != null ? sort : new SortBean();
        }

        public List<VipRightModel> getVipRightModelList() {
            return vipRightModelList;
        }

        public void setVipRightModelList(List<VipRightModel> vipRightModelList) {
            this.vipRightModelList = vipRightModelList;
        }
    }
}
