/*
 * Reads the server clock by sending an uncached HEAD request and parsing the Date header of a
 * successful reply with the owner's date format into epoch milliseconds. Every failure returns
 * null, but coroutine cancellation is rethrown so it still propagates.
 */
package app.timesync

import okhttp3.Request
import okhttp3.Response

import java.util.concurrent.CancellationException

class ServerTimeRequest(private val url: String, private val owner: TrustedTimeManager) {
    suspend fun fetch(): Long? {
        return try {
            val request = Request.Builder()
                .head()
                .url(url)
                .addHeader("Cache-Control", "no-store")
                .build()
            owner.timber.d("Requesting server time")

            // execute is a blocking call, so the calling thread waits for the network even though
            // fetch is a suspend function.
            val response: Response = owner.client.newCall(request).execute()

            response.use {
                owner.timber.d("Response: ${response.code} ${response.message}")

                if (response.isSuccessful) {
                    // A missing Date header or an unparsable value throws here, and the catch
                    // below turns that into null.
                    val serverTime = response.header("Date")!!
                    owner.timber.d("Got time: $serverTime")
                    owner.dateFormat.parse(serverTime)!!.time
                } else {
                    null
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }
}
