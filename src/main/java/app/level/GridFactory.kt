/*
 * Builds a grid of w columns, each holding h null cells, addressed as cols[x][y].
 */
package app.level

private fun createColumns(w: Int, h: Int): ArrayList<ArrayList<Any?>> {
    val cols = ArrayList<ArrayList<Any?>>()

    for (x in 0 until w) {
        val col = ArrayList<Any?>(h)

        for (y in 0 until h) {
            col.add(null)
        }

        cols.add(col)
    }
    return cols
}
