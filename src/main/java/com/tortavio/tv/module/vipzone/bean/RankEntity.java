package com.tortavio.tv.module.vipzone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tortavio.tv.module.vipzone.model.RankListModel;

import java.util.List;

/** A row of three rank list cards (item type 2); position is the 1-based row number. */
public class RankEntity implements MultiItemEntity {
    private List<RankListModel> rankList;
    private int position;

    public List<RankListModel> getRankList() {
        return rankList;
    }

    public void setRankList(List<RankListModel> rankList) {
        this.rankList = rankList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
