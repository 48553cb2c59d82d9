/*
 * Stores one string preference per product id, with the key built by appending the id to a fixed
 * prefix; for example, id "x" gives "product_info_x".
 */
package app.prefs

import android.app.Application
import com.f2prateek.rx.preferences2.Preference
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProductPrefs @Inject constructor(app: Application) : PrefsBase(app, "3t_products") {

  fun productInfo(productId: String): Preference<String> {
    return store.getString("product_info_$productId")
  }

}
