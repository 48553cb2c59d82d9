/*
 * Season kinds with the numeric id each carries: Regular is 1, Tle is 2.
 */
package app.levels

enum class SeasonType(val id: Int) {
    Regular(1),
    Tle(2);
}
