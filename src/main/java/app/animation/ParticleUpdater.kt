package app.animation

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

/**
 * Plays particles on one animator: each particle's delay and duration become fractions of the
 * animator's duration, and the shared update listener (type 0) moves the particles frame by frame.
 */
object ParticleUpdater {

    @JvmStatic
    fun animateParticles(particles: List<Particle>, startDelay: Long, duration: Long): ValueAnimator {
        particles.forEach {
            it.reset()
            it.startDelayFraction = it.startDelay.toFloat() / duration
            it.durationFraction = it.duration.toFloat() / duration
        }
        return ValueAnimator.ofFloat(0f, 1f).apply {
            this.startDelay = startDelay
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener(AnimationUpdateListener(0, particles, null))
        }
    }

    /**
     * Puts the particle's view where its keyframes say at this progress (0..1): the offsets are
     * added to the initial translation, scale, rotation and alpha are set when the particle has
     * them.
     */
    @JvmStatic
    fun applyProgress(particle: Particle, progress: Float) {
        val view = particle.view
        var x = particle.initialTranslationX
        var y = particle.initialTranslationY
        particle.offsetXY?.calculateValue(progress)?.let {
            x += it.x
            y += it.y
        }
        particle.offsetX?.let { x += it.calculateValue(progress) }
        particle.offsetY?.let { y += it.calculateValue(progress) }
        view.translationX = x
        view.translationY = y
        particle.scale?.calculateValue(progress)?.let {
            view.scaleX = it
            view.scaleY = it
        }
        particle.rotation?.let { view.rotation = it.calculateValue(progress) }
        particle.alpha?.let { view.alpha = it.calculateValue(progress) }
    }
}
