package com.tortavio.tv.module.main.model;

import com.google.gson.annotations.SerializedName;
import com.tortavio.tv.app.models.Video;

import java.util.List;

/**
 * One page of the car-life list of /app/other/autohomelist: {"result": {"list": [videos]}}.
 */
public class CarLifeModel {

    @SerializedName("result")
    public CarModel result;

    public static class CarModel {
        @SerializedName("list")
        public List<Video> list;
    }
}
