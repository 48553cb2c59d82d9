package app.levels

import com.google.gson.Gson

/**
 * The Gson that writes and reads the JSON columns of the database.
 */
object GsonProvider {

    fun createGson(): Gson = Gson()
}
