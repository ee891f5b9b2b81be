package com.tortavio.tv.module.singing.model;

import java.util.List;

/**
 * Envelope {"result": [category]} of the microphone tutorial (/app/common/mictutorial).
 */
public class MicTutorialModel {

    public List<ResultModle> result;

    /** One tutorial category: its id and the name its tab shows. */
    public static class ResultModle {
        public long id;
        public String name;
    }
}
