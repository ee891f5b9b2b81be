package com.tortavio.tv.module.vipzone.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tortavio.tv.module.vipzone.model.SongSheetModel;

import java.util.List;

/** A row of three song sheet cards (item type 3); position is the 1-based row number. */
public class SongEntity implements MultiItemEntity {
    private List<SongSheetModel> songList;
    private int position;

    public List<SongSheetModel> getSongList() {
        return songList;
    }

    public void setSongList(List<SongSheetModel> songList) {
        this.songList = songList;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
