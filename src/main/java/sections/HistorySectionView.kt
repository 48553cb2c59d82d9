/*
 * Builds a card section entry that shows a consent history as a table. It inflates the shared
 * entry layout, sets a small title in the tertiary color and hides the description. It then
 * inflates a table whose header row gets a bordered, rounded background. For each history item it
 * inflates a row with a yes or no icon chosen by the item's status, plus the decision text and the
 * date, and appends the row to the table. Finally it puts the table into the entry's flexbox and
 * returns the entry without attaching it to the parent.
 */
package sections

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import com.google.android.flexbox.FlexboxLayout
import com.usercentrics.sdk.ui.components.UCImageView
import com.usercentrics.sdk.ui.components.UCTextView
import app.optional.dpToPx
import extensions.getInflater
import icons.Icons
import app.ui.theme.ConsentTheme
import tile.master.connect.matching.game.R

internal fun buildHistorySectionView(
  context: Context,
  parent: ViewGroup,
  theme: ConsentTheme,
  historySectionPM: HistorySectionPM,
): View {
  val colorPalette = theme.colorPalette

  // The entry is inflated against the parent with attachToRoot false, so it gets the parent's
  // layout params but the caller decides where to add it.
  val entryView = getInflater(context)
    .inflate(
      R.layout.uc_card_section_entry,
      parent,
      false
    )
  val title = entryView.findViewById<UCTextView>(R.id.ucCardSectionEntryTitle)
  title.text = historySectionPM.title
  title.styleSmall(theme, useTertiaryColor = true)
  val description =
    entryView.findViewById<UCTextView>(R.id.ucCardSectionEntryDescription)
  // History entries have no description text, so GONE removes its space entirely.
  description.visibility = View.GONE

  val flexBox =
    entryView.findViewById<FlexboxLayout>(R.id.ucCardSectionEntryFlexbox)

  val table =
    getInflater(context)
      .inflate(
        R.layout.uc_history_table,
        parent,
        false
      ) as TableLayout
  val tableHeader = table.findViewById<View>(R.id.ucTableHeaderRow)
  val tableDecisionHeader =
    table.findViewById<UCTextView>(R.id.ucTableDecisionHeader)
  val tableDateHeader =
    table.findViewById<UCTextView>(R.id.ucTableDateHeader)
  // The header uses a 2dp corner radius and a 1dp border in tabsBorderColor; a fill is set only
  // when layerBackgroundColor is non-null.
  tableHeader.background = GradientDrawable().apply {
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
  tableDecisionHeader.text = historySectionPM.decisionLabel
  tableDateHeader.text = historySectionPM.dateLabel

  tableDecisionHeader.styleBody(theme)
  tableDateHeader.styleBody(theme)

  // An empty history leaves a table that holds only the header row.
  historySectionPM.history.forEach {
    // The row is inflated against the table, so it gets TableLayout params; it is added explicitly
    // below.
    val rowView =
      getInflater(context)
        .inflate(
          R.layout.uc_history_table_row,
          table,
          false
        )
    // Rows have a transparent fill, unlike the header, so only their borders are drawn over the
    // layer background.
    val background = GradientDrawable().apply {
      this.shape = GradientDrawable.RECTANGLE
      this.setColor(Color.TRANSPARENT)
      cornerRadius = 2.dpToPx(context).toFloat()
      setStroke(
        1.dpToPx(context),
        theme.colorPalette.tabsBorderColor
      )
    }
    // Negative top inset makes adjacent row borders overlap.
    rowView.background = InsetDrawable(background, 0, -2.dpToPx(context), 0, 0)
    val icon = rowView.findViewById<UCImageView>(R.id.ucTableDecisionIcon)
    // The when covers true and false, so status is a non-null Boolean and every row gets an icon.
    icon.setImageDrawable(
      when (it.status) {
        true ->
          Icons.getYesHistoryIcon(
            context
          )
        false ->
          Icons.getNoHistoryIcon(
            context
          )
      }
    )
    icon.styleIcon(theme)

    val decisionText = rowView.findViewById<UCTextView>(
      R.id.ucTableDecisionText
    )
    decisionText.text = it.decisionText
    decisionText.styleBody(theme)

    val date = rowView.findViewById<UCTextView>(R.id.ucTableDate)
    date.text = it.date
    date.styleBody(theme)

    table.addView(rowView)
  }

  // The table is added only after all its rows are built.
  flexBox.addView(table)

  return entryView
}
