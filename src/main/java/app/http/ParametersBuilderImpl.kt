/*
 * Case-insensitive string values exposed as Headers2; toString prints Parameters followed by its
 * entries.
 */
package app.http

import util.StringValuesImpl

class ParametersBuilderImpl(values: Map<String, List<String>> = emptyMap()) : StringValuesImpl(caseInsensitiveName = true, values), Headers2 {

    override fun toString(): String {
        return "Parameters ${entries()}"
    }
}
