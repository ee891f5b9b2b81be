/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter, and the page count
 * is the list size.
 */
package com.tortavio.tv.shop

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MicConnectPageAdapter : FragmentPagerAdapter {

    private  var fragments = emptyList<Fragment>()
    private  var fragmentManager:  FragmentManager?=null

    constructor(fm: FragmentManager,behavior:Int, fragments: List<Fragment>):super(fm,0){

        this.fragments=fragments
        this.fragmentManager=fm
    }

    constructor(fm: FragmentManager,fragments: List<Fragment>):super(fm,0){

        this.fragments=fragments
        this.fragmentManager=fm
    }


    override fun getItem(position: Int): Fragment {
        // A position outside the list gets a new blank Fragment instead of an exception: with two
        // fragments, position 2 yields an empty page.
        return if (position in 0 until fragments.size) fragments[position] else Fragment()
    }

    override fun getCount(): Int {
        return fragments.size
    }

}
