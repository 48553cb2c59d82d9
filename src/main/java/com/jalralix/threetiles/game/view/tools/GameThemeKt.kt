/*
 * Applies a theme to the game screen: tray backgrounds, background, rain and decor views, exit and
 * shop buttons, and field decor. Nothing runs when the rain view already holds the theme.
 */
package com.jalralix.threetiles.game.view.tools

import android.view.LayoutInflater
import android.view.View
import app.chest.TleStatus
import app.collection.ui.applyGameFieldDecor
import app.collection.ui.getTleGameFieldDecorLayoutId
import com.jalralix.threetiles.databinding.FragmentGameBinding
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.utils.view.setBackgroundResourceLite
import tile.master.connect.matching.game.R

fun applyGameTheme(theme: Theme, status: TleStatus?, binding: FragmentGameBinding) {
    if (binding.themeRainView.theme != theme) {

        binding.tray.setBackgroundResourceLite(R.drawable.lotok_bg_2)
        var trayBg  = R.drawable.lotok_bg_1

        binding.gameView.trayBgResId = trayBg

        binding.background.switchTheme(theme, true)
        // Stored here, it becomes the guard checked on the next call.
        binding.themeRainView.theme = theme
        // The first theme is set directly; later ones animate from the current decor.
        if (binding.themeDecorView.currentTheme == null){
            binding.themeDecorView.setTheme(theme)
        }else binding.themeDecorView.animateTheme(theme)
        // Exit shows only for themes where isTle() is true, shop only otherwise.
        binding.exitBtn.visibility = if (theme.isTle()) View.VISIBLE else View.GONE
        binding.shopBtn.visibility = if (!theme.isTle()) View.VISIBLE else View.GONE


        applyGameFieldDecor(theme, binding)
        val layoutId = getTleGameFieldDecorLayoutId(theme)

        // The tag caches the inflated layout id, so the container is rebuilt only when the id
        // changes; a null id clears and hides it.
        if (binding.tleDecor.getTag(R.id.child_layout) != layoutId) {
            if (layoutId == null) {
                binding.tleDecor.removeAllViews()
                binding.tleDecor.setTag(R.id.child_layout, null)
                binding.tleDecor.visibility = View.GONE
            } else {
                binding.tleDecor.removeAllViews()
                LayoutInflater.from(binding.tleDecor.context)
                    .inflate(layoutId, binding.tleDecor, true)

                binding.tleDecor.visibility = View.VISIBLE
                binding.tleDecor.setTag(R.id.child_layout, layoutId)
            }
        }
    }
}
