/*
 * Converts between packed color ints and 0..1 float channels, and builds blending, averaging and
 * distance helpers on that conversion. Getters unpack channels through Color, the normalized
 * variants divide by 255, and every blended result is repacked through rgba. From API 26 packing
 * uses Color's float overloads; below that, channels are rounded by toColorInt and shifted into
 * place.
 */
package color.util

import android.graphics.Color
import android.os.Build.VERSION.SDK_INT
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.annotation.Size
import kotlin.math.max
import kotlin.math.sqrt

object ColorOps {

  @ColorInt
  fun alpha(@ColorInt c: Int) = Color.alpha(c)
  @FloatRange(from=0.0, to=1.0)
  fun alphaNormalized(@ColorInt c: Int) = normalized(alpha(c))

  @ColorInt
  fun blue(@ColorInt c: Int) = Color.blue(c)
  @FloatRange(from=0.0, to=1.0)
  fun blueNormalized(@ColorInt c: Int) = normalized(blue(c))

  @ColorInt
  fun green(@ColorInt c: Int) = Color.green(c)
  @FloatRange(from=0.0, to=1.0)
  fun greenNormalized(@ColorInt c: Int) = normalized(green(c))

  @ColorInt
  fun red(@ColorInt c: Int) = Color.red(c)
  @FloatRange(from=0.0, to=1.0)
  fun redNormalized(@ColorInt c: Int) = normalized(red(c))

  // Maps a 0..255 channel value to the 0..1 range
  @FloatRange(from=0.0, to=1.0)
  fun normalized(@ColorInt c: Int) = (c / 255F).coerceIn(0F, 1F)

  // Maps a 0..1 channel value to the 0..255 range, rounded
  fun Float.toColorInt() = (this * 255F + 0.5F).toInt()

  /**
   * Takes the largest normalized channel, so pure red and white both give 1; alpha is ignored.
   */
  @FloatRange(from=0.0, to=1.0)
  fun brightness(@ColorInt c: Int) = max(redNormalized(c), max(greenNormalized(c), blueNormalized(c)))

  /**
   * Interpolates each normalized channel on its own; with includeAlpha false the alpha passed to
   * rgba is null, so the result is opaque whatever the inputs' alpha.
   */
  @ColorInt
  fun lerp(
    @ColorInt c1: Int,
    @ColorInt c2: Int,
    @FloatRange(from=0.0, to=1.0) f: Float,
    includeAlpha: Boolean
  ) = rgba(
    Interpolation.lerp(redNormalized(c1), redNormalized(c2), f),
    Interpolation.lerp(greenNormalized(c1), greenNormalized(c2), f),
    Interpolation.lerp(blueNormalized(c1), blueNormalized(c2), f),
    if (includeAlpha) Interpolation.lerp(alphaNormalized(c1), alphaNormalized(c2), f) else null
  )

  @ColorInt
  fun avg(pixels: IntArray, includeAlpha: Boolean, @Size(min = 1) step: Int = 1): Int {
    val n = if (includeAlpha) 4 else 3
    val res = FloatArray(n)

    var div = 0L
    // Samples every step-th pixel from index 0; with 5 pixels and step 2, indices 0, 2 and 4 are
    // summed and div ends at 3.
    for (i in 0..pixels.lastIndex step step) {
      val pixel = pixels[i]

      res[0] += redNormalized(pixel)
      res[1] += greenNormalized(pixel)
      res[2] += blueNormalized(pixel)

      if (n > 3) {
        res[3] += alphaNormalized(pixel)
      }

      div++
    }

    // Without alpha res has three slots, so getOrNull(3) yields null and rgba packs an opaque
    // color.
    return rgba(
      r = res[0]/div,
      g = res[1]/div,
      b = res[2]/div,
      a = res.getOrNull(3)?.div(div)
    )
  }


  /**
   * Blends c00 to c10 and c01 to c11 by tx first, then blends those two results by ty.
   */
  @ColorInt
  fun blerp(
    @ColorInt c00: Int,
    @ColorInt c10: Int,
    @ColorInt c01: Int,
    @ColorInt c11: Int,
    @FloatRange(from=0.0, to=1.0) tx: Float,
    @FloatRange(from=0.0, to=1.0) ty: Float,
    includeAlpha: Boolean
  ) = lerp(
    lerp(c00, c10, tx, includeAlpha),
    lerp(c01, c11, tx, includeAlpha),
    ty,
    includeAlpha
  )

  // Below API 26 the opaque color is packed by hand
  @ColorInt
  fun rgb(
    @FloatRange(from=0.0, to=1.0) r: Float,
    @FloatRange(from=0.0, to=1.0) g: Float,
    @FloatRange(from=0.0, to=1.0) b: Float
  ) = if (SDK_INT >= 26) Color.rgb(
    r,
    g,
    b
  ) else {
    val ir = r.toColorInt()
    val ig = g.toColorInt()
    val ib = b.toColorInt()

    // The top byte is forced to 0xFF; for r=1, g=0.5, b=0 toColorInt gives 255, 128, 0, packing to
    // 0xFFFF8000.
    ir shl 16 or
    0xFF000000.toInt() or
    (ig shl  8) or
    ib
  }

  // Below API 26 the channels are packed by hand
  @ColorInt
  fun argb(
    @FloatRange(from=0.0, to=1.0) a: Float,
    @FloatRange(from=0.0, to=1.0) r: Float,
    @FloatRange(from=0.0, to=1.0) g: Float,
    @FloatRange(from=0.0, to=1.0) b: Float
  ) = if (SDK_INT >= 26) Color.argb(
    a,
    r,
    g,
    b
  ) else  {
    val ia = a.toColorInt()
    val ir = r.toColorInt()
    val ig = g.toColorInt()
    val ib = b.toColorInt()

    // Alpha fills the top byte, then red, green and blue; a=0.5 rounds to 128, so the top byte is
    // 0x80.
    ia shl 24 or
    (ir shl 16) or
    (ig shl  8) or
    ib
  }


  @ColorInt
  fun rgba(
    @FloatRange(from=0.0, to=1.0) r: Float,
    @FloatRange(from=0.0, to=1.0) g: Float,
    @FloatRange(from=0.0, to=1.0) b: Float,
    @FloatRange(from=0.0, to=1.0) a: Float? = null
  ) = if (a != null) argb(a, r, g, b) else rgb(r, g, b)


  /**
   * Euclidean distance over normalized RGB with alpha ignored; black against pure red gives 1.
   */
  @FloatRange(from=0.0, to=1.0)
  fun dist(@ColorInt c1: Int, @ColorInt c2: Int) = sqrt(
    (
      (redNormalized(c1) - redNormalized(c2)).let { it*it } +
      (greenNormalized(c1) - greenNormalized(c2)).let { it*it } +
      (blueNormalized(c1) - blueNormalized(c2)).let { it*it }
    )
  )
}
