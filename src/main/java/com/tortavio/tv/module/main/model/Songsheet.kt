/*
 * Carries a song sheet's picture, title and link as strings.
 */
package com.tortavio.tv.module.main.model

import com.tortavio.tv.common.base.BaseModel

data class Songsheet(
    val songsheet_pic: String,
    val songsheet_title: String,
    val songsheet_url: String
) : BaseModel()
