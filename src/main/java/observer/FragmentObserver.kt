/*
 * Turns fragment lifecycle callbacks into one hot stream: each onFragment method wraps the
 * fragment's screenKey and a step type into a ScreenEvent and pushes it to the one PublishSubject
 * that observeEvents returns.
 */
package observer

import com.jalralix.threetiles.core.fragments.BaseFragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Passes on the lifecycle steps of every screen fragment, keyed by the fragment's screen key.
 */
@Singleton
class FragmentObserver @Inject constructor() {

    enum class EventType {
        OnCreate,
        OnViewCreated,
        OnStart,
        OnResume,
        OnPause,
        OnStop,
        OnViewDestroyed,
        OnDestroy,
    }

    /**
     * screenKey is passed on exactly as the fragment holds it, so subscribers must handle a null
     * key.
     */
    data class ScreenEvent(val screenKey: String?, val type: EventType)

    /**
     * A PublishSubject keeps no history, so a subscriber that joins late misses every step emitted
     * before it subscribed.
     */
    private val events = PublishSubject.create<ScreenEvent>()

    fun observeEvents(): Observable<ScreenEvent> = events

    fun onFragmentCreated(fragment: BaseFragment<*>) = emit(fragment, EventType.OnCreate)

    fun onFragmentViewCreated(fragment: BaseFragment<*>) = emit(fragment, EventType.OnViewCreated)

    fun onFragmentStarted(fragment: BaseFragment<*>) = emit(fragment, EventType.OnStart)

    fun onFragmentResumed(fragment: BaseFragment<*>) = emit(fragment, EventType.OnResume)

    fun onFragmentPaused(fragment: BaseFragment<*>) = emit(fragment, EventType.OnPause)

    fun onFragmentStopped(fragment: BaseFragment<*>) = emit(fragment, EventType.OnStop)

    fun onFragmentViewDestroyed(fragment: BaseFragment<*>) = emit(fragment, EventType.OnViewDestroyed)

    fun onFragmentDestroyed(fragment: BaseFragment<*>) = emit(fragment, EventType.OnDestroy)

    private fun emit(fragment: BaseFragment<*>, type: EventType) {
        // onNext delivers to current subscribers synchronously on the calling thread, unless they
        // switch threads themselves.
        events.onNext(ScreenEvent(fragment.screenKey, type))
    }
}
