/*
 * Builds one toggle row for a card section. The switch is styled, bound and shown only when
 * toggleEntryPM.toggle is non-null. The name text is always set. The info icon is shown only when
 * an onInfoClick callback is given, and clicking it passes the entry's name to that callback. Both
 * the info icon and the switch get an accessible touch target.
 */
package sections

import accessibility.accessibleTouchTarget
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.components.UCTextView
import com.usercentrics.sdk.ui.components.UCToggle
import icons.Icons
import labels.AriaLabels
import app.ui.theme.ConsentTheme
import tile.master.connect.matching.game.R

internal fun buildToggleEntrySectionView(
  context: Context,
  parent: ViewGroup,
  theme: ConsentTheme,
  toggleEntryPM: ToggleEntryPM,
  onInfoClick: ((String) -> Unit)?,
  ariaLabels: AriaLabels,
): View {
  val entryView =
    getInflater(context)
      .inflate(
        R.layout.uc_card_section_toggle_entry,
        parent,
        false
      )
  val toggle =
    entryView.findViewById<UCToggle>(R.id.ucCardSectionToggleEntrySwitch)
  val name =
    entryView.findViewById<UCTextView>(R.id.ucCardSectionToggleEntryText)
  val info =
    entryView.findViewById<UCImageView>(R.id.ucCardSectionToggleEntryInfo)

  val toggleEntryToggle = toggleEntryPM.toggle
  val toggleEntryName = toggleEntryPM.name

  // A null toggle hides the switch with GONE, which leaves just the name and the info icon.
  if (toggleEntryToggle != null) {
    toggle.styleToggle(
      theme,
    )
    toggle.bindLegacy(
      toggleEntryToggle,
    )
    toggle.visibility = View.VISIBLE
    // The switch's description is the entry name, so a screen reader announces which entry it
    // controls.
    toggle.contentDescription = toggleEntryName
  } else {
    toggle.visibility = View.GONE
  }

  name.text = toggleEntryName
  name.contentDescription = toggleEntryName
  // This ties the name label to the info icon's view id.
  name.labelFor = info.id
  name.styleSmall(theme)
  
  val infoVisibility = when {
    onInfoClick != null -> View.VISIBLE
    else -> View.GONE
  }
  accessibleTouchTarget(info)
  info.visibility = infoVisibility
  // The icon's description is the entry name followed by the serviceInCategoryDetails label, for
  // example "Analytics" plus that label.
  info.contentDescription = "$toggleEntryName ${ariaLabels.serviceInCategoryDetails}"
  // The listener is attached even when onInfoClick is null; the safe call then makes a click do
  // nothing.
  info.setOnClickListener {
    onInfoClick?.invoke(toggleEntryPM.name)
  }

  // When getInfoIcon returns null, the safe call skips styling and the image is set to null.
  info.setImageDrawable(
    Icons
      .getInfoIcon(
        context
      )
      ?.apply { Icons.styleIcon(this, theme) }
  )
  accessibleTouchTarget(toggle)

  return entryView
}
