package com.tortavio.tv.module.main.model;

import java.util.List;

/**
 * Answer of /app/other/logoutrecomm: {"result": {"title": "...", "list": [songs]}}, the songs
 * suggested when leaving the app or a song.
 */
public class ExitSheetModel {
    public String title;
    public List<Sheet> list;

    /** One suggested song. */
    public static class Sheet {
        public String id;
        public String songname;
        public String songauthor;
        public String songimg;
        /** 1 for a song only members may sing. */
        public int isVip;
        /** Set on the TV once the song was put in the queue; not sent by the server. */
        public transient boolean isAdded;
    }
}
