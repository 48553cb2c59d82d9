package app.menu

/**
 * The tabs of the bottom menu; the id is the tab's item id in the navigation view.
 */
enum class MenuTab(val id: Int) {
    Collections(0),
    Memories(1),
    Main(2),
    Shop(3),
    Settings(4);

    companion object {

        fun findById(id: Int): MenuTab? = entries.find { it.id == id }
    }
}
