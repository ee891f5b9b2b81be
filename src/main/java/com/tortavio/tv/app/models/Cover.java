package com.tortavio.tv.app.models;

import java.io.Serializable;

/**
 * The "cover" object of a work or duet. The present code only carries it along (UserWork and
 * ChorusSong getCover/setCover) and reads none of its fields, so it holds none yet; Gson skips the
 * JSON members it does not know.
 */
public class Cover implements Serializable {

    private static final long serialVersionUID = 1L;

    public Cover() {
    }
}
