/*
 * Holds a flat FloatArray whose length is the product of the shape's dimensions, and can reshape
 * it, reallocating the array while keeping the leading values.
 */
package app.tensor

class ShapedBuffer(shape: IntArray) {
    private var shape: IntArray
    private var capacity: Int
    var data: FloatArray
        private set

    init {
        this.shape = shape
        this.capacity = getCapacity(shape)
        this.data = FloatArray(capacity)
    }

    val shapeSize: Int
        get() = shape.size

    fun getShape(i: Int): Int {
        return shape[i]
    }

    // Keeps as much of the old data as fits into the new capacity
    fun reshape(shape: IntArray) {
        this.shape = shape
        val newCap = getCapacity(shape)
        val newData = FloatArray(newCap)
        // Copies by flat position: reshaping [2,3] (6 values) to [4] keeps the first 4, and
        // reshaping to [2,4] keeps all 6 and sets the last 2 to 0.
        System.arraycopy(
            data,
            0,
            newData,
            0,
            Math.min(capacity, newCap)
        )
        data = newData
        capacity = newCap
    }

    companion object {
        private fun getCapacity(shape: IntArray): Int {
            if (shape.isEmpty()) {
                throw UnsupportedOperationException("Empty array can't be reduced.")
            }
            // Shape [2,3,4] gives 24, and any dimension of 0 gives 0.
            var capacity = shape[0]
            for (i in 1..shape.lastIndex) {
                capacity *= shape[i]
            }
            return capacity
        }
    }
}
