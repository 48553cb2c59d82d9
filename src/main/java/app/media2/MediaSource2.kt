/*
 * Pairs a source and data source with an optional MIME type.
 */
package app.media2

import u.d
import u.n

data class MediaSource2(val source: n, val mimeType: String?, val dataSource: d) :
    MediaSpec()
