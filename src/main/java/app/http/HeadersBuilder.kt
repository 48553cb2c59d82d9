/*
 * Defines a builder for header values: callers add, replace or remove name-value lists through the
 * StringValuesBuilder operations, read them back, and then finish with build or buildHeaders.
 * Names are matched according to caseInsensitiveName. buildHeaders is the only member added here,
 * and it turns the collected values into a Headers2.
 */
package app.http

import util.CaseInsensitiveString
import util.StringValues
import util.StringValuesBuilder

interface HeadersBuilder : StringValuesBuilder {
    override operator fun get(name: String): String?
    override fun getAll(name: String): List<String>?
    override fun contains(name: String): Boolean
    override fun contains(name: String, value: String): Boolean
    override fun names(): Set<String>
    override fun entries(): Set<Map.Entry<CaseInsensitiveString, List<String>>>
    override val caseInsensitiveName: Boolean
    override fun isEmpty(): Boolean

    override operator fun set(name: String, value: String)
    override fun append(name: String, value: String)
    override fun appendAll(name: String, values: Iterable<String>)
    override fun appendMissing(name: String, values: Iterable<String>)
    override fun removeKeysWithNoEntries()
    override fun remove(name: String)
    override fun remove(name: String, value: String): Boolean
    override fun clear()

    override fun appendAll(stringValues: StringValues)
    override fun appendMissing(stringValues: StringValues)
    override fun build(): StringValues

    fun buildHeaders(): Headers2
}
