package com.tortavio.tv.module.choosesong;

import com.tortavio.tv.R;

/**
 * Values shared by the choose-song pages.
 */
public class ChooseSongGlobal {

    /** Which page opened the pinyin search: 1 the search entry, 2 the pinyin page, 0 unknown. */
    public static int pageFrom;

    /**
     * Singer category tabs: the id sent as the singer list's type ("0" all singers, then the six
     * categories of SingerChooseSongPresenter in its order). Index-aligned with SINGER_TITLES.
     */
    public static final int[] SINGER_CATEGORY_ID = new int[]{0, 1, 2, 3, 4, 5, 6};

    public static final int[] SINGER_TITLES = new int[]{R.string.title_singer_all, R.string.title_singer_chinese_man,
            R.string.title_singer_chinese_woman, R.string.title_singer_chinese_bands, R.string.title_singer_foreign_man,
            R.string.title_singer_foreign_woman, R.string.title_singer_foreign_bands};

    private ChooseSongGlobal() {
    }
}
