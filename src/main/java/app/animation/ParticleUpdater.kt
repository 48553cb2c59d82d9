package app.animation

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator

/**
 * Plays particles on one animator: each particle's delay and duration become fractions of the
 * animator's duration, and every frame moves the particles that have started and not finished.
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
            addUpdateListener { animator ->
                val fraction = animator.animatedFraction
                particles.forEach { particle ->
                    if (!particle.isFinished && fraction >= particle.startDelayFraction) {
                        val progress = ((fraction - particle.startDelayFraction) / particle.durationFraction).coerceIn(0f, 1f)
                        applyProgress(particle, progress)
                        // A finished particle is skipped on later frames.
                        if (progress >= 1f) {
                            particle.isFinished = true
                        }
                    }
                }
            }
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
