package profile

/**
 * The avatars a player can pick; the id is stored in the profile.
 */
enum class AvatarId(val id: String) {
    Girl("girl"),
    Cat("cat"),
    Snail("snail"),
    Boy("boy"),
    Dog("dog"),
    Bird("bird");

    companion object {

        fun find(id: String?): AvatarId? = entries.find { it.id == id }
    }
}
