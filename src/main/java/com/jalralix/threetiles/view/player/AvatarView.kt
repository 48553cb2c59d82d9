/*
 * Shows an avatar as a prebuilt bitmap: renderAvatar composites a rounded background, the source
 * image with rounded corners and a frame drawable into an offscreen bitmap of the source's size,
 * and onDraw only scales that bitmap into the view. The image and color come from XML attributes
 * at construction or from setAvatar later, and both paths go through renderAvatar.
 */
package com.jalralix.threetiles.view.player

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat
import app.optional.dpToPx
import com.jalralix.threetiles.R.styleable
import tile.master.connect.matching.game.R

@SuppressLint("CustomViewStyleable")
class AvatarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = DEFAULT_VALUE
) : View(context, attrs, defStyleAttr) {

  private companion object {
    const val DEFAULT_VALUE = 0
  }

  private val paint = Paint().apply {
    isAntiAlias = true
  }

  private val frame by lazy {
    AppCompatResources.getDrawable(context, R.drawable.frame_avatar)
  }

  /**
   * Null after a null source, and then onDraw draws nothing.
   */
  private var avatarBitmap: Bitmap? = null
  /**
   * Must stay above the init block, because property initializers and init run in source order and
   * renderAvatar reads this value there.
   */
  private val cornerRadius = resources.getDimension(R.dimen.avatar_radius)
  private val bounds = Rect()

  init {
    val a = context.obtainStyledAttributes(attrs, styleable.AvatarView, 0, 0)

    // index 1: avatar drawable, index 0: background color
    val drawable = a.getDrawable(1) as? BitmapDrawable
    // Any drawable other than a BitmapDrawable, or none at all, gives null and clears the avatar.
    val bitmap: Bitmap? = drawable?.bitmap
    val color = a.getColor(0, -0x1)
    renderAvatar(bitmap, color)

    a.recycle()
  }

  /**
   * Layers are drawn in order, each over the last: background, image, frame. The result keeps the
   * source's pixel size, and onDraw scales it.
   */
  @SuppressLint("Recycle")
  private fun renderAvatar(
    bitmap: Bitmap?,
    backgroundColor: Int,
  ) {
    if (bitmap == null) {
      avatarBitmap = null
      return
    }

    avatarBitmap?.let {
      // The cached bitmap is replaced when either its width or height differs from the source.
      // Otherwise it is drawn over again.
      if (it.width != bitmap.width || it.height != bitmap.height) {
        avatarBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
      }
    } ?: kotlin.run {
      avatarBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
    }

    avatarBitmap?.let { finalBitmap ->
      val canvas = Canvas(finalBitmap)

      val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = backgroundColor
        style = Paint.Style.FILL
      }

      // Insets the background by half of 1.5f.dpToPx on each side: were that 3f, a 100-px-wide
      // source would get a background from x 1.5 to 98.5.
      val strokeWidth = 1.5f.dpToPx(context) / 2
      canvas.drawRoundRect(
        strokeWidth,
        strokeWidth,
        bitmap.width - strokeWidth,
        bitmap.height - strokeWidth,
        cornerRadius,
        cornerRadius,
        backgroundPaint
      )

      val bitmapPaint = Paint().apply {
        isAntiAlias = true
        val bitmapShader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader = bitmapShader
      }

      val padding = 0
      // The image fills the whole bitmap, with corners one pixel rounder than the background's.
      canvas.drawRoundRect(
        RectF(
          padding.toFloat(),
          padding.toFloat(),
          (bitmap.width).toFloat(),
          (bitmap.height).toFloat()
        ),
        cornerRadius + 1,
        cornerRadius + 1,
        bitmapPaint
      )

      frame?.setBounds(padding, padding, bitmap.width + padding, bitmap.height + padding)
      frame?.draw(canvas)

    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    avatarBitmap?.let {
      // A null source rect takes the whole bitmap, stretched into bounds, which stays empty until
      // onSizeChanged has run.
      canvas.drawBitmap(it, null, bounds, paint)
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    bounds.set(0, 0, width, height)
  }

  /**
   * A non-bitmap drawable clears the avatar, and invalidate makes the change show.
   */
  fun setAvatar(@DrawableRes iconResId: Int, @ColorRes colorResId: Int) {
    val drawable: Drawable? =
      ResourcesCompat.getDrawable(
        resources,
        iconResId,
        null
      )
    val bitmap: Bitmap? = (drawable as? BitmapDrawable)?.bitmap
    val color = ResourcesCompat.getColor(resources, colorResId, null)
    renderAvatar(bitmap, color)
    invalidate()
  }
}
