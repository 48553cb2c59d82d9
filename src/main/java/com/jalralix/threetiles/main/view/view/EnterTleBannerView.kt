/*
 * Binds a TleInfo to a banner layout. Setting tleInfo paints the image, title, title color and
 * subtitle background from the info's type, then either starts a countdown that writes formatted
 * time into the subtitle or stops it and clears the text. The TimeFormatter is set by the base
 * constructor's injection, except in edit mode, and the timer is stopped on detach.
 */
package com.jalralix.threetiles.main.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import app.badge.TimeFormatter
import app.badge2.TickTimer
import app.chest.TleInfo
import app.chest.TleState
import app.collection.ui.getTleBannerImage
import app.collection.ui.getTleBannerSubtitleBackground
import app.collection.ui.getTleBannerTitle
import app.collection.ui.getTleBannerTitleColor
import app.util.getColorCompat
import com.jalralix.threetiles.databinding.ViewEnterTleButtonBinding
import javax.inject.Inject

/**
 * The main screen's entry banner for one TLE: its picture and title, and the time left while it
 * is active.
 */
class EnterTleBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Hilt_EnterTleBannerView(context, attrs) {

    @Inject
    lateinit var formatter: TimeFormatter

    /**
     * The two-argument inflate attaches the layout's views directly under this view.
     */
    private val binding = ViewEnterTleButtonBinding.inflate(LayoutInflater.from(context), this)

    private val timer = TickTimer()

    var tleInfo: TleInfo? = null
        set(value) {
            field = value
            // Setting null leaves the current picture, text and any running timer as they are.
            value?.let { show(it) }
        }

    private fun show(info: TleInfo) {
        val type = info.type
        binding.image.setImageResource(type.getTleBannerImage())
        binding.title.setText(type.getTleBannerTitle())
        binding.title.setTextColor(context.getColorCompat(type.getTleBannerTitleColor()))
        binding.subtitle.setBackgroundColor(context.getColorCompat(type.getTleBannerSubtitleBackground()))

        // With endTime 90,000 ms ahead of now the timer starts at 90,000; a null endTime is taken
        // as 0.
        if (info.state == TleState.Active) {
            // Counted from the current clock, so each bind restarts from the real end time.
            timer.start((info.endTime ?: 0L) - System.currentTimeMillis()) { onTimerTick(this, it) }
        } else {
            timer.stop()
            binding.subtitle.text = ""
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Nothing restarts the timer on reattach; counting resumes only when tleInfo is set again.
        timer.stop()
    }

    companion object {

        fun onTimerTick(view: EnterTleBannerView, millisLeft: Long) {
            // Reads the lateinit formatter, which throws if injection did not run.
            view.binding.subtitle.text = view.formatter.format(millisLeft, true)
        }
    }
}
