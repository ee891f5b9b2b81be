/*
 * Shows a TV screen with a vertical tab list beside a pager of guide pages, one page per item
 * loaded by MicConnectAndShopViewModel. onCreate registers the observer and starts loading before
 * initView creates the list adapter, so the observer's use of adapter relies on results arriving
 * after onCreate returns. Each non-empty result rebuilds the fragments and pager adapter, refills
 * the tab list and selects the first tab. Pressing a tab's key selects its item and switches the
 * pager. A result that leaves the list empty shows a retry view that reloads.
 */
package com.tortavio.tv.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortavio.tv.R
import com.tortavio.tv.common.adapter.OnItemKeyClickListener
import com.tortavio.tv.common.base.BaseActivity
import com.tortavio.tv.shop.model.MicGuidModel
import com.tortavio.tv.widgets.CustomViewPager
import com.tortavio.tv.widgets.FocusBootLinearLayout
import com.tortavio.tv.widgets.TvRecyclerView1
import com.tendcloud.dot.DotOnclickListener

class MicConnectAndShopActivity : BaseActivity() {

    private lateinit var mViewModel: MicConnectAndShopViewModel
    private var errorView: View? = null
    private lateinit var adapter :MicConnectAndShopAdapter
    private lateinit var layoutManager:RecyclerView.LayoutManager
    private lateinit var mPAgerAdapter : MicConnectPageAdapter
    private lateinit var fragments:List<Fragment>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mic_connect_and_shop)
        registerViewModle();
        initView()
    }


    private fun registerViewModle() {
        mViewModel = ViewModelProvider(this).get(MicConnectAndShopViewModel::class.java)
        // A null or empty list leaves the earlier tabs and pages in place, so the error view
        // appears only while the adapter has never been filled.
        mViewModel?.funPlayLiveData?.observe(this, Observer<List<MicGuidModel.ResultModle>?> {
            if (it != null && it.isNotEmpty()) {
                setFragments(it);

                adapter.setNewData(it)
                adapter.setSelectedId(it.get(0).id)
                //默认显示第一个
                setCurrentTab(0)
            }

            if (adapter.itemCount == 0) {
                showError()
            }
            else {
                showContent()
            }
        })
        mViewModel?.loadData()
        showLoading(findViewById<RelativeLayout>(R.id.rl_root))
    }

     fun showError() {
        // A new empty view is inflated on each call, and its retry button reloads the data and
        // shows the loading view again.
        errorView = LayoutInflater.from(this).inflate(R.layout.layout_empty_mic_shop, null)
        errorView?.findViewById<View>(R.id.retry_tv)?.setOnClickListener(DotOnclickListener.getDotOnclickListener(View.OnClickListener {
            mViewModel?.loadData()
            showLoading(findViewById<RelativeLayout>(R.id.rl_root))
        }));
        showError(findViewById<RelativeLayout>(R.id.rl_root), errorView)
        // Focus is moved to the retry button so the remote's key presses reach it.
        errorView!!.findViewById<View>(R.id.retry_tv).requestFocus();
    }

     fun showContent() {
        removeAllAssistanviews()
    }

    private fun initView(){
        layoutManager= LinearLayoutManager(this@MicConnectAndShopActivity);
        adapter =MicConnectAndShopAdapter(this@MicConnectAndShopActivity)
        findViewById<TvRecyclerView1>(R.id.tab_list).layoutManager=layoutManager;
        findViewById<TvRecyclerView1>(R.id.tab_list).adapter=adapter;
        adapter.setOnItemKeyPressedListener(OnItemKeyClickListener<MicGuidModel.ResultModle>{
            view,  resultModle, position ->
            adapter.setSelectedId(resultModle.id)
            adapter.notifyDataSetChanged()
            setCurrentTab(position)

            // The last tab gets its own background drawable: with three tabs, position 2 takes
            // bg_help_center_categories_tr, and positions 0 and 1 take the plain one.
            if(position==adapter.itemCount-1){
                findViewById<View>(R.id.view_bg).background=resources.getDrawable(R.drawable.bg_help_center_categories_tr)
            }else{
                findViewById<View>(R.id.view_bg).background=resources.getDrawable(R.drawable.bg_help_center_categories)
            }

        })

        findViewById<CustomViewPager>(R.id.viewpager).setScanScroll(false)
        findViewById<FocusBootLinearLayout>(R.id.root_layout).addFocusSearchListener(findViewById<TvRecyclerView1>(R.id.tab_list))

    }

     private fun setFragments(mData: List<MicGuidModel.ResultModle>) {
        // Each call builds a new list and a new pager adapter, one MicGuidFragment per item,
        // carrying that item's detailList under MicGuidFragment.key_data.
        fragments = ArrayList()
        for (modle in mData) {
            var fragment = MicGuidFragment::class.java.newInstance()
            val bundle = Bundle()
            bundle.putStringArrayList(MicGuidFragment.key_data,modle.detailList as ArrayList<String>?)
            fragment.arguments = bundle
            (fragments as ArrayList<Fragment>).add(fragment)
        }
        mPAgerAdapter = MicConnectPageAdapter(supportFragmentManager,fragments)
        findViewById<CustomViewPager>(R.id.viewpager).adapter = mPAgerAdapter
        // With the limit equal to the item count, pages are kept alive rather than destroyed when
        // scrolled away.
        findViewById<CustomViewPager>(R.id.viewpager).offscreenPageLimit = mData.size
        findViewById<View>(R.id.view_bg).visibility  = View.VISIBLE
    }


    private fun setCurrentTab(position: Int) {
        // reading mPAgerAdapter fails fast if the pages have not been set up yet
        if (findViewById<CustomViewPager>(R.id.viewpager) != null && mPAgerAdapter != null) {
            findViewById<CustomViewPager>(R.id.viewpager).setCurrentItem(position, false)
        }
    }


}
