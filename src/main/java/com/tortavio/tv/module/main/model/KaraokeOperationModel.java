package com.tortavio.tv.module.main.model;

import java.util.List;

/**
 * The answer of /app/adsense/adsenselist: the operation (ad) slots asked for by adsense_ids.
 */
public class KaraokeOperationModel {

    public List<ResultBean> result;

    public static class ResultBean {
        public String adsense_id;
        public String title;
        /** The picture shown. */
        public String pic;
        /** Where a click leads (a page or web link, see JumpUtils). */
        public String url;
        /** "1" when the slot is switched off. */
        public String hide;

        public String getHide() {
            return hide;
        }
    }
}
