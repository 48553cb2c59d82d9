package app.session

// Refreshes the session's last activity time on every timer tick.
internal class ActivityUpdater(private val owner: SessionManager) : (Long) -> Unit {
    /**
     * The tick count is ignored; only the current wall-clock time is stored.
     */
    override fun invoke(tick: Long) {
        owner.sessionLastActivityTimestamp = System.currentTimeMillis()
    }
}
