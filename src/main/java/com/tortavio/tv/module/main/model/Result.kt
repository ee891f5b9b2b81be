/*
 * Pairs a list of modules with a list of top ads.
 */
package com.tortavio.tv.module.main.model

import com.tortavio.tv.common.base.BaseModel

data class Result(
    val module: List<Module>,
    val top_ad: List<TopAd>
) : BaseModel()
