package com.tortavio.tv.module.choosesong.model;

import java.util.List;

/**
 * One singer of /app/other/artistsearch: id, name and picture. {@link Page} is the request's
 * result: the singers of one page and the total count.
 */
public class SingerModel {
    public String id;
    public String name;
    public String pic;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }

    public static class Page {
        public int total;
        public List<SingerModel> list;
    }
}
