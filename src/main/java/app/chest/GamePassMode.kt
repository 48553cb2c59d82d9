package app.chest

/**
 * Whether an event's levels need its game pass: required, offered without being required, or not
 * sold at all.
 */
enum class GamePassMode {
    Required,
    Optional,
    NotAllowed
}
