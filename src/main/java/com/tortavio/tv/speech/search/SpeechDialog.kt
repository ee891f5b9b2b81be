/*
 * Shows a dialog that follows a voice search through listening, the recognized phrase, analysis
 * and several failure states. Builder.create inflates the layout, copies source, sets up an
 * optional clickable picture from the speech config, and fills the title from
 * SpeechManager.getMicTxt. onCreate binds the view fields and show resets the dialog to the
 * listening state. The other speech methods then switch states by toggling the visibility and text
 * of shared views.
 */
package com.tortavio.tv.speech.search

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.request.RequestOptions
import com.tortavio.tv.R
import com.tortavio.tv.config.ConfigManager
import com.tortavio.tv.speech.SpeechManager
import com.tortavio.tv.utils.JumpUtils
import com.tortavio.tv.widgets.BaseDialog
import com.tortavio.tv.widgets.songlist.FocusImageView
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class SpeechDialog(context: Context, themeResId: Int) : BaseDialog(context, themeResId) {
    var titleInput: View? = null
    var titleLayout: View? = null
    var tipsLayout: View? = null
    var inputView: TextView? = null
    var errorLayout: View? = null
    var errorImg: ImageView? = null
    var errorTxt1: TextView? = null
    var errorTxt2: TextView? = null
    var errorTxt3: TextView? = null
    var gifView: ImageView? = null
    var source: String? = null
    /**
     * Set by Builder.create when the picture is shown; speechNoResult uses it to decide whether
     * errorTxt3 appears.
     */
    var isAdShow = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These fields stay null until onCreate runs, and every state method uses safe calls, so
        // calling one earlier changes nothing.
        titleInput = findViewById(R.id.speech_title_input)
        titleLayout = findViewById(R.id.speech_title_layout)
        tipsLayout = findViewById(R.id.speech_tips_layout)
        inputView = findViewById(R.id.speech_input)
        errorLayout = findViewById(R.id.speech_error_layout)
        errorImg = findViewById(R.id.speech_img)
        errorTxt1 = findViewById(R.id.speech_error_txt1)
        errorTxt2 = findViewById(R.id.speech_error_txt2)
        errorTxt3 = findViewById(R.id.speech_error_txt3)
        gifView = findViewById(R.id.speech_ani_gif_view)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears the GIF load when the dialog leaves the window, and any Throwable from Glide is
        // printed instead of propagating.
        try {
            if (gifView != null)
                Glide.with(gifView!!).clear(gifView!!)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun show() {
        // The width is set before super.show(), and speechStart runs afterwards so views bound
        // during the show are already in place.
        window?.attributes?.width = context.resources.getDimension(R.dimen.d_1250).toInt()
        super.show()
        speechStart()
    }

    fun speechStart() {
        titleInput?.visibility = View.GONE
        inputView?.visibility = View.GONE
        titleLayout?.visibility = View.VISIBLE
        tipsLayout?.visibility = View.VISIBLE
        inputView?.text = ""
        errorLayout?.visibility = View.GONE
        // Restarts the animated GIF on every call, decoding frames as ARGB_8888.
        gifView?.run {
            visibility = View.VISIBLE
            Glide.with(this).asGif().set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888).load(R.drawable.speech_ani).into(this)
        }
    }

    fun speechInput(speech: String) {
        errorLayout?.visibility = View.GONE
        titleInput?.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the space of titleLayout reserved while the input title
        // shows.
        titleLayout?.visibility = View.INVISIBLE
        tipsLayout?.visibility = View.GONE
        inputView?.run {
            visibility = View.VISIBLE
            // Wraps the phrase in double quotes, so hello is shown as "hello".
            text = "\"$speech\""
        }
    }

    fun speechAnalyze() {
        // Unlike the other error states, this one leaves the visibility of errorTxt1 as it was and
        // only changes its text.
        errorLayout?.visibility = View.VISIBLE
        errorImg?.setImageResource(R.drawable.icon_sing)
        errorTxt2?.visibility = View.GONE
        errorTxt3?.visibility = View.GONE
        errorTxt1?.setText(R.string.speech_analyze_tip)
    }

    fun speechNoResult() {
        errorLayout?.visibility = View.VISIBLE
        errorImg?.setImageResource(R.drawable.ic_empty_error)
        errorTxt1?.visibility = View.VISIBLE
        errorTxt2?.visibility = View.VISIBLE
        errorTxt1?.setText(R.string.speech_error3)
        errorTxt2?.setText(R.string.speech_error3_tip)
        // The third line appears only when the dialog shows a picture.
        if (isAdShow)
            errorTxt3?.visibility = View.VISIBLE
        else
            errorTxt3?.visibility = View.GONE

    }

    fun speechNoData() {
        errorLayout?.visibility = View.VISIBLE
        errorImg?.setImageResource(R.drawable.ic_empty_error)
        errorTxt1?.visibility = View.VISIBLE
        errorTxt2?.visibility = View.GONE
        errorTxt3?.visibility = View.GONE
        errorTxt1?.setText(R.string.speech_error2)
    }

    fun speechNoDevice() {
        errorLayout?.visibility = View.VISIBLE
        errorImg?.setImageResource(R.drawable.ic_empty_error)
        errorTxt1?.visibility = View.VISIBLE
        errorTxt2?.visibility = View.GONE
        errorTxt3?.visibility = View.GONE
        errorTxt1?.setText(R.string.speech_error1)
    }

    class Builder(var context: Context) {
        var source: String? = null

        fun create(): SpeechDialog {
            val inflater = LayoutInflater.from(context)
            // Inflated with a null parent, so the root layout parameters in the XML are not
            // applied; the dialog width is set in show instead.
            val view = inflater.inflate(R.layout.speech_layout, null)
            val mDialog = SpeechDialog(context, R.style.dialog)
            mDialog.setContentView(view)
            mDialog.source = source
            var speechPic = view.findViewById<FocusImageView>(R.id.speech_pic)
            var configFile = ConfigManager.getInsatance().configFile
            configFile?.run {
                speechConfigModel?.let {
                    // The picture and isAdShow are set only when picUrl is non-empty; otherwise
                    // speechPic keeps the visibility it has in the layout.
                    if (!TextUtils.isEmpty(it.picUrl)) {
                        speechPic.visibility = View.VISIBLE
                        mDialog.isAdShow = true
                        Glide.with(speechPic).load(it.picUrl)
                                .placeholder(R.drawable.icon_placeholder_banner)
                                .apply(RequestOptions.bitmapTransform(RoundedCornersTransformation(context.resources.getDimensionPixelSize(R.dimen.d_16), 0)))
                                .into(speechPic)

                        // Here it is the captured speech config, so a click opens its picJumpUrl
                        // using the clicked view's context.
                        speechPic.setOnClickListener { clicked ->
                            JumpUtils.jumpActivity(clicked.context, it.picJumpUrl)
                        }
                    }
                }
            }
            val txt = view.findViewById<TextView>(R.id.speech_title)
            // Reads micType at creation time, so if initMicType has not run yet the title is
            // empty.
            txt.text = SpeechManager.getMicTxt()
            return mDialog
        }
    }
}
