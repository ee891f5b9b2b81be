package com.tortavio.tv.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.tortavio.image.CBImageView
import com.tortavio.tv.R

/**
 * One page of the mic connection and shop guide: the pictures given under key_data, one under
 * the other, in a scrolling column.
 */
class MicGuidFragment : Fragment() {

    companion object {
        const val key_data = "key_data"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_mic_guid, container, false)
        val images = view.findViewById<LinearLayout>(R.id.guid_images)
        for (url in arguments?.getStringArrayList(key_data).orEmpty()) {
            val image = CBImageView(requireContext())
            image.adjustViewBounds = true
            images.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            image.load(url)
        }
        return view
    }
}
