/*
 * Describes one top ad by picture, title, integer type and link.
 */
package com.tortavio.tv.module.main.model

import com.tortavio.tv.common.base.BaseModel

data class TopAd(
    val pic: String,
    val title: String,
    val type: Int,
    val url: String
) : BaseModel()
