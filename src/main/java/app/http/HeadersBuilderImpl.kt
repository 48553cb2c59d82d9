/*
 * A header builder that always ignores name case; build and buildHeaders both wrap its collected
 * values in ParametersBuilderImpl.
 */
package app.http

import util.StringValues
import util.StringValuesBuilderImpl

class HeadersBuilderImpl(size: Int = 8) : StringValuesBuilderImpl(caseInsensitiveName = true, size), HeadersBuilder {
    override fun build(): StringValues = buildHeaders()
    override fun buildHeaders(): Headers2 = ParametersBuilderImpl(values)
}
