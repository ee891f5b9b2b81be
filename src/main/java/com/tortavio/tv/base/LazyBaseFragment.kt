/*
 * Delays a fragment's loading until it is resumed and not hidden, then calls lazyInit once and
 * refreshView on later resumes. isLoaded and isForce hold that state. checkReload resets them when
 * ConfigManager's ad change model flags the recommend, karaoke or VIP zone screen. An ad change
 * listener set on resume repeats that check until onPause removes it.
 */
package com.tortavio.tv.base

import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.tortavio.tv.config.ConfigManager
import com.tortavio.tv.module.main.fragment.KaraokeFragmentV2
import com.tortavio.tv.module.main.fragment.RecommendFragment
import com.tortavio.tv.module.vipzone.ui.VipZoneMainFragment
import kotlinx.coroutines.delay

abstract class LazyBaseFragment : LogFragment() {

    protected var fastLoad: Boolean = false
    protected var uiLoaded: Boolean = false
    protected var isLoaded: Boolean = false
    protected var isForce: Boolean = false
    abstract fun lazyInit()


    /**
     * Subclasses may override this to use force; by default the flag is dropped and lazyInit() is
     * called.
     */
    open fun lazyInit(force: Boolean){
        lazyInit()
    }
    open fun refreshView(){

    }

    open fun cannelRefreshView(){

    }


    override fun onResume() {
        super.onResume()
        lifecycleScope.launchWhenResumed {
            if (!fastLoad) delay(100)
            checkReload()
            if (!isLoaded && !isHidden) {
                lazyInit(isForce)
                Log.e(TAG, "===lazyInit==  $isLoaded")
                // Marks loading as done and clears isForce, so a forced load runs only once per
                // reset.
                isLoaded = true
                isForce = false
            } else {
                // 如果是推荐，KTV，VIPZONE，监听广告变化 ad_change 判断是否需要重新加载
                if (this@LazyBaseFragment is RecommendFragment || this@LazyBaseFragment is KaraokeFragmentV2 || this@LazyBaseFragment is VipZoneMainFragment) {
                    // Only these three screens register the listener, which reruns the reload
                    // check while the screen stays resumed.
                    ConfigManager.getInsatance().setOnAdChangeListener {
                        checkReload()
                        if (!isLoaded && !isHidden) {
                            lazyInit(isForce)
                            isLoaded = true
                            isForce = false
                        }
                    }

                }
                refreshView()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        cannelRefreshView()
        // Clears the listener so that ad changes are not handled while this fragment is paused.
        ConfigManager.getInsatance().setOnAdChangeListener(null)
    }

    fun checkReload() {
        if (ConfigManager.getInsatance().adChangeModel != null) {
            if (this is RecommendFragment) {
                // Each update flag is reset once it is read, so one ad change triggers a single
                // forced reload of that screen.
                if(ConfigManager.getInsatance().adChangeModel?.isNeedUpdateRecommend!!) {
                    isLoaded = false
                    isForce = true
                    ConfigManager.getInsatance().adChangeModel?.isNeedUpdateRecommend = false
                }
            } else if (this is KaraokeFragmentV2) {
                if(ConfigManager.getInsatance().adChangeModel?.isNeedUpdateKtv!!){
                    isLoaded = false
                    isForce = true
                    ConfigManager.getInsatance().adChangeModel?.isNeedUpdateKtv = false
                }
            } else if (this is VipZoneMainFragment) {
                if(ConfigManager.getInsatance().adChangeModel?.isNeedUpdateVipzone!!){
                    isLoaded = false
                    isForce = true
                    ConfigManager.getInsatance().adChangeModel?.isNeedUpdateVipzone = false
                }
            }
        }
    }
}
