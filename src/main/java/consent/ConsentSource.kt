package consent

/**
 * A service whose consent the app applies; templateId names it in the consent SDK's settings.
 */
enum class ConsentSource(val templateId: String) {
    Adjust("Adjust"),
    Facebook("Facebook"),
    Firebase("Firebase"),
}
