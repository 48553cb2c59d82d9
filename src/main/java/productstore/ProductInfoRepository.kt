/*
 * Stores each product's info as a JSON string in a preference keyed by product ID. It can read
 * that info once, or observe it as a stream. Any value that is empty or missing becomes a
 * ProductInfo that carries only the ID. Observing builds one stream per ID and combines their
 * latest values into a list, then into a map keyed by ID. The single-ID methods wrap the ID in a
 * list and take the only map value.
 */
package productstore

import com.jalralix.threetiles.inapps.model.ProductInfo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject
import app.prefs.ProductPrefs
import app.rx.toRxV3

class ProductInfoRepository @Inject constructor(
  private val productPrefs: ProductPrefs
) {

  fun getProductInfo(productId: String): ProductInfo {
    // With one ID the map holds exactly one entry, so first() always finds a value.
    return getProductInfo(listOf(productId)).values.first()
  }

  fun observeProductInfo(productId: String): Observable<ProductInfo> =
    observeProductInfo(listOf(productId)).map(SingleProductSelector)

  /**
   * combineLatest emits only after every product's preference stream has emitted once. Each later
   * change to any product re-emits the whole map.
   */
  fun observeProductInfo(productIds: List<String>): Observable<Map<String, ProductInfo>> {
    return productIds.map { productId ->
      productPrefs.productInfo(productId)
        .asObservable()
        .toRxV3()
        .observeOn(Schedulers.io())
        .map(ProductInfoMapper(productId))
    }.let { Observable.combineLatest(it, ListCombiner()) }
      .map(ProductListToMap)
  }

  fun saveProductInfo(products: List<ProductInfo>) {
    for (product in products) {
      productPrefs.productInfo(product.productId).set(product.asString)
    }
  }

  /**
   * The index lines each fallback ProductInfo up with the ID whose preference was read. Duplicate
   * IDs collapse into one map entry.
   */
  fun getProductInfo(productIds: List<String>): Map<String, ProductInfo> {
    return productIds
      .map { productPrefs.productInfo(it).get() }
      .mapIndexed { index, price ->
        price.asProductInfo ?: ProductInfo(productIds[index])
      }
      .associateBy { it.productId }
  }

  private class ProductInfoMapper(private val productId: String) : Function<String, ProductInfo> {

    override fun apply(t: String): ProductInfo =
      t.asProductInfo ?: ProductInfo(productId)
  }

  /**
   * combineLatest passes values as an untyped array in the same order as the source list, so the
   * cast keeps the order of the IDs.
   */
  private class ListCombiner : Function<Array<Any?>, List<ProductInfo>> {

    override fun apply(t: Array<Any?>): List<ProductInfo> =
      t.toList().map { it as ProductInfo }
  }

  /**
   * If two entries share a product ID, the later one wins.
   */
  private object ProductListToMap : Function<List<ProductInfo>, Map<String, ProductInfo>> {

    override fun apply(t: List<ProductInfo>): Map<String, ProductInfo> =
      t.associateBy { it.productId }
  }

  private object SingleProductSelector : Function<Map<String, ProductInfo>, ProductInfo> {

    override fun apply(t: Map<String, ProductInfo>): ProductInfo =
      t.values.first()
  }
}
