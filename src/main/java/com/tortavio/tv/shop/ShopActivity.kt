package com.tortavio.tv.shop

import android.os.Bundle
import android.widget.TextView
import com.tortavio.tv.R
import com.tortavio.tv.common.base.BaseActivity
import com.tortavio.tv.widgets.CBTitleLayout

/**
 * The shop page (OpenPage "shop_page", String extra "id": the shop item asked for). The server
 * offers no shop data, so the page shows its title and how to buy.
 */
class ShopActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_simple_page)
        findViewById<CBTitleLayout>(R.id.simple_page_title).setTitle(getString(R.string.shop_title))
        findViewById<TextView>(R.id.simple_page_text).setText(R.string.shop_tip)
    }
}
