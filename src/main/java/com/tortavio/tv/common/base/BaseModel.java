package com.tortavio.tv.common.base;

import java.io.Serializable;

/**
 * Common base of the Kotlin JSON models (ConcertVideo, Result, Songsheet, TopAd). It holds no
 * state; it only makes them Serializable so they can travel in a Bundle.
 */
public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    public BaseModel() {
    }
}
