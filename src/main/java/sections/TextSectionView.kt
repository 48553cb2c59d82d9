/*
 * Builds a card section entry from a TextSectionPM. The title and the description are each shown
 * only when their text is non-blank. An optional link and then one bordered tag per string in tags
 * are added to the entry's flexbox, in that order. The entry is inflated without being attached,
 * so the caller adds it to the parent.
 */
package sections

import accessibility.createAccessibilityLinkOrButton
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import com.google.android.flexbox.FlexboxLayout
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.components.links.UCLink
import app.optional.dpToPx
import extensions.getInflater
import app.ui.theme.ConsentTheme
import tile.master.connect.matching.game.R

internal fun buildTextSectionView(
  context: Context,
  parent: ViewGroup,
  theme: ConsentTheme,
  textSectionPM: TextSectionPM,
): View {
  val colorPalette = theme.colorPalette
  
  val entryView = getInflater(context)
    .inflate(
      R.layout.uc_card_section_entry,
      parent,
      false
    )
  val title = entryView.findViewById<UCTextView>(R.id.ucCardSectionEntryTitle)
  val titleText = textSectionPM.title
  // Null, empty and whitespace-only titles all hide the title with GONE, so no blank line takes up
  // space.
  if (titleText.isNullOrBlank()) {
    title.visibility = View.GONE
  } else {
    title.text = titleText
    title.styleBody(
      theme,
      useBold = true,
    )
  }
  val description =
    entryView.findViewById<UCTextView>(R.id.ucCardSectionEntryDescription)
  val descriptionText = textSectionPM.description
  if (descriptionText.isNullOrBlank()) {
    description.visibility = View.GONE
  } else {
    // Visibility is set in both branches, so the result does not depend on the layout's initial
    // visibility.
    description.visibility = View.VISIBLE
    description.text = textSectionPM.description
    description.styleBody(theme)
  }

  val flexBox =
    entryView.findViewById<FlexboxLayout>(R.id.ucCardSectionEntryFlexbox)

  // The link is added before the tags, so it comes first in the flexbox.
  textSectionPM.link?.let {
    val linkView = UCLink(context).apply {
      this.styleMedium(theme)
      bindLegacy(it)
    }
    flexBox.addView(
      linkView,
    )

    createAccessibilityLinkOrButton(linkView)
  }

  textSectionPM.tags.forEach {
    // The tag is inflated against the flexbox so it gets flexbox layout params, and it is added on
    // its own further down.
    val tagView = getInflater(context)
      .inflate(
        R.layout.uc_tag,
        flexBox,
        false
      ) as UCTextView
    tagView.text = it
    // Each tag gets its own GradientDrawable, and it is filled only when layerBackgroundColor is
    // non-null.
    val background = GradientDrawable().apply {
      this.shape = GradientDrawable.RECTANGLE
      cornerRadius = 2.dpToPx(context).toFloat()
      setStroke(
        1.dpToPx(context),
        colorPalette.tabsBorderColor
      )
      colorPalette.layerBackgroundColor?.let {
        this.setColor(it)
      }
    }
    tagView.background = background
    tagView.styleBody(theme)

    flexBox.addView(tagView)
  }

  return entryView
}
