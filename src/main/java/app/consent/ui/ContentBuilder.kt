/*
 * Turns the view model's content into views by splitting it into sections. Titles become section
 * headers, and cards become expandable views whose expansion events go to the caller's listener.
 */
package app.consent.ui

import androidx.appcompat.widget.LinearLayoutCompat
import app.ui.theme.ConsentTheme
import com.usercentrics.sdk.ui.components.UCSectionTitle
import sections.ExpandableView
import sections.Section
import sections.SectionCard
import sections.SectionTitle
import tile.master.connect.matching.game.R

fun LinearLayoutCompat.addContent(
    titleSpacing: Int,
    theme: ConsentTheme,
    viewModel: ConsentViewModel,
    onExpandedCardListener: (cardId: Int, selectedOption: Int) -> Unit
) {
    val padding = resources.getDimensionPixelOffset(R.dimen.ucFirstLayerInnerPadding)
    // A null content adds nothing, because the safe calls skip the whole loop.
    val sections = viewModel.content?.let { Section.from(it) }
    sections?.forEachIndexed { index, section ->
        val isLastItem = index == sections.lastIndex
        when (section) {
            is SectionTitle -> UCSectionTitle(context).also { sectionTitle ->
                sectionTitle.setPaddingRelative(padding, titleSpacing, padding, titleSpacing)
                sectionTitle.style(theme = theme)
                sectionTitle.bind(model = section)
                addView(sectionTitle, LinearLayoutCompat.LayoutParams(-1, -2))
            }
            is SectionCard -> ExpandableView(context).also { expandableView ->
                expandableView.style(theme = theme)
                expandableView.bindCard(theme = theme, sectionCard = section, isHidden = false, footerLabel = null, onFooterButtonListener = null)
                expandableView.setOnExpandedListener(onExpandedCardListener)
            }.let { view ->
                val bottomSpacing = if (isLastItem) padding else titleSpacing
                val layoutParams = LinearLayoutCompat.LayoutParams(-1, -2)
                layoutParams.marginStart = padding
                layoutParams.marginEnd = padding
                layoutParams.topMargin = titleSpacing
                layoutParams.bottomMargin = bottomSpacing
                addView(view, layoutParams)
            }
            else -> Unit
        }
    }
}
