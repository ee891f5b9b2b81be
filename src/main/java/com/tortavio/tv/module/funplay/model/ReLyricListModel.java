package com.tortavio.tv.module.funplay.model;

import java.util.List;

/**
 * The other lyrics of one song (ReLyricApi.getReLyricFullList, /app/funsing/funsongzrcelist):
 * {"result": [ReLyric...]}.
 */
public class ReLyricListModel {
    public List<ReLyric> result;
}
