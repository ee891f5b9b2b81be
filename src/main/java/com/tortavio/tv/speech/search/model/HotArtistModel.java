package com.tortavio.tv.speech.search.model;

import java.util.List;

/**
 * The hot singers of /app/artist/hotlist: {"result": [{"id", "name", "avatar"}]}.
 */
public class HotArtistModel {
    public List<ArtistItem> result;

    public static class ArtistItem {
        public String id;
        public String name;
        public String avatar;
    }
}
