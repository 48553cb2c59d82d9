/*
 * Keeps one string preference per product ID, holding a game mode, in its own named preference
 * store.
 */
package productstore

import android.app.Application
import com.f2prateek.rx.preferences2.Preference
import javax.inject.Inject
import app.prefs.PrefsBase

class ClickedProductsPrefs @Inject constructor(
  app: Application
) : PrefsBase(app, "3t_clicked_products") {

  fun gameModeOfClickedProduct(productId: String): Preference<String> =
    store.getString("gameMode_$productId")
}
