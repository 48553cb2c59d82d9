package app.meta.layers

import app.levels.MetaLayer
import com.jalralix.threetiles.meta.core.data.MetaLayerConfig

data class MetaLayerWithConfig(
    val layer: MetaLayer,

    val config: MetaLayerConfig,

    val remotePrice: Int?
) {
    val id
        get() = layer.id

    // The layer's own positive price wins, then the remote price, then the default.
    val price: Int
        get() = layer.price?.takeIf { it > 0 }
            ?: remotePrice
            ?: DEFAULT_PRICE

    companion object {
        /**
         * Used when the layer price is null or not positive and there is no remote price. For
         * example, 0 and null give 5.
         */
        const val DEFAULT_PRICE = 5
    }
}
