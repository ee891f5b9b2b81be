package com.tortavio.tv.module.main.model;

/**
 * Data type of the re-lyric layer's LceView (RelyricLayerContract.View.setData); the layer shows
 * its lyrics through the adapter, so nothing is read from it.
 */
public class RankTabModel {
}
