/*
 * Holds one concert video's fields; all are strings except complete_time, which is an Int.
 */
package com.tortavio.tv.app.models

import com.tortavio.tv.common.base.BaseModel

data class ConcertVideo(
    var id: String,
    var cover_url: String,
    var video_name: String,
    var artist_name: String,
    var is_vip: String,
    var video_url: String,
    var is_complete: String,
    var part_time: String,
    var complete_time: Int): BaseModel(){
}
