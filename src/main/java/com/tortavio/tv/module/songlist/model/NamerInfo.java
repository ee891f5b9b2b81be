package com.tortavio.tv.module.songlist.model;

import java.io.Serializable;

/**
 * Naming (sponsor) information delivered with a song when its namingOn flag is set. The present
 * code only carries it from SongItemData to Song (Song.setNamerInfo) and reads none of its
 * fields, so it holds none yet.
 */
public class NamerInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
