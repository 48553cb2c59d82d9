/*
 * Extension functions that build a Lottie JSON asset path from the theme and the level state, then
 * pass it to setAnimationLite.
 */
package app.animation2

import app.theme.getTleCategory
import com.airbnb.lottie.LottieAnimationView
import com.jalralix.threetiles.theme.Theme
import com.jalralix.threetiles.tle.data.TleCategory
import com.jalralix.threetiles.tle.map.vm.LevelItem
import com.jalralix.threetiles.utils.view.setAnimationLite

fun LottieAnimationView.setActiveItemAnimation(theme: Theme) {
    // Themes in the Short category use the current-level animation in their own directory. Every
    // other category shares the single file under lottie/tle.
    val path = if (theme.getTleCategory() == TleCategory.Short) {
        "lottie/${theme.directory}/current_level.json"
    } else {
        "lottie/tle/current_level.json"
    }
    setAnimationLite(path)
}

fun LottieAnimationView.setFinalStepAnimation(theme: Theme, item: LevelItem) {
    // Only an Active level gets the opened variant. Any other state maps to closed; for example,
    // theme directory x gives lottie/x/final_level_closed.json.
    val stateStr = if (item.state == LevelItem.LevelState.Active) "opened" else "closed"
    val sb = StringBuilder().apply {
        append("lottie/")
        append(theme.directory)
        append("/final_level_")
        append(stateStr)
        append(".json")
    }
    setAnimationLite(sb.toString())
}
