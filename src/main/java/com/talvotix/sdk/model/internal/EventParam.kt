/*
 * Evaluates one condition on a named event parameter against an input map; the fields map to JSON
 * keys through Gson's SerializedName. match reads the input by name and dispatches on type to a
 * private matcher, which casts the input and the configured value and then applies operation. A
 * missing input, a failed cast, or an unknown type or operation gives false. The "//" operation on
 * int and int_counter checks periodic positions bounded by valueFrom and valueTo.
 */
package com.talvotix.sdk.model.internal

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale

class EventParam {
    @SerializedName("name")
    lateinit var name: String

    @SerializedName("type")
    lateinit var type: String

    /**
     * Its shape depends on type: a list for choice, a comma-separated string for array, and a
     * number for int, float and datetime.
     */
    @SerializedName("value")
    var value: Any? = null

    @SerializedName("operation")
    lateinit var operation: String

    @SerializedName("from")
    var valueFrom: Int? = null

    @SerializedName("to")
    var valueTo: Int? = null
}

/**
 * Uses the default time zone, so the day produced for a given millisecond value depends on the
 * device's zone.
 */
val dateFormatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)

fun EventParam.match(input: Map<String, Any?>): Boolean {
    // A missing key and a key mapped to null both fail.
    val rawInput = input[name] ?: return false
    when (type) {
        "choice" -> return matchChoice(rawInput)
        "string" -> return matchString(rawInput)
        "int_counter" -> return matchIntCounter(rawInput)
        "int" -> return matchInt(rawInput)
        "bool" -> return matchBool(rawInput)
        "date" -> return matchDate(rawInput)
        "array" -> return matchArray(rawInput)
        "float" -> return matchFloat(rawInput)
        "datetime" -> return matchDateTime(rawInput)
    }
    return false
}

private fun EventParam.matchArray(rawInput: Any): Boolean {
    // A value of "1,5,x" parses to [1, 5]; entries are not trimmed, so one such as " 5" is
    // skipped.
    val input = (rawInput as? Number)?.toInt() ?: return false
    val list = mutableListOf<Int>()
    (value as? String)
        ?.split(",")
        ?.forEach {
            it.toIntOrNull()?.let { intValue ->
                list.add(intValue)
            }
        } ?: return false
    return when (operation) {
        "in" -> list.contains(input)
        "notin" -> !list.contains(input)
        else -> false
    }
}

private fun EventParam.matchBool(rawInput: Any): Boolean {
    val input = rawInput as? Boolean ?: return false
    return when (operation) {
        "is" -> (value as? Boolean)?.let { value -> value == input } ?: false
        "isnot" -> (value as? Boolean)?.let { value -> value != input } ?: false
        else -> false
    }
}

private fun EventParam.matchChoice(rawInput: Any): Boolean {
    val input = rawInput as? String ?: return false
    // contains uses equals, so list elements must be strings equal to input.
    val list = value as? List<*> ?: return false
    return when (operation) {
        "in" -> list.contains(input)
        "notin" -> !list.contains(input)
        else -> false
    }
}

private fun EventParam.matchDate(rawInput: Any): Boolean {
    val value = value as? String ?: return false
    // Numeric input is read as epoch milliseconds; ordering compares the yyyy-MM-dd strings
    // character by character.
    val input = when (rawInput) {
        is Number -> dateFormatter.format(rawInput.toLong())
        is String -> rawInput
        else -> return false
    }
    return when (operation) {
        "=" -> input == value
        "!=" -> input != value
        "<" -> input < value
        ">" -> input > value
        "<=" -> input <= value
        ">=" -> input >= value
        else -> false
    }
}

private fun EventParam.matchDateTime(rawInput: Any): Boolean {
    val value = (value as? Number)?.toLong() ?: return false
    // Input is in milliseconds, the configured value in seconds
    val input = (rawInput as? Number)?.toLong()?.div(1000) ?: return false
    // Integer division truncates, so inputs from 1000 to 1999 ms all equal a value of 1.
    return when (operation) {
        "=" -> input == value
        "!=" -> input != value
        "<" -> input < value
        ">" -> input > value
        "<=" -> input <= value
        ">=" -> input >= value
        else -> false
    }
}

private fun EventParam.matchFloat(rawInput: Any): Boolean {
    val input = (rawInput as? Number)?.toFloat() ?: return false
    val value = (value as? Number)?.toFloat() ?: return false
    return when (operation) {
        "=" -> input == value
        "!=" -> input != value
        "<" -> input < value
        ">" -> input > value
        "<=" -> input <= value
        ">=" -> input >= value
        else -> false
    }
}

private fun EventParam.matchInt(rawInput: Any): Boolean {
    // toInt truncates, so an input of 2.9 compares as 2.
    val input = (rawInput as? Number)?.toInt() ?: return false
    val value = (value as? Number)?.toInt() ?: return false
    return when (operation) {
        "=" -> input == value
        "!=" -> input != value
        "<" -> input < value
        ">" -> input > value
        "<=" -> input <= value
        ">=" -> input >= value
        "//" -> matchPosition(input, value, valueFrom, valueTo)
        else -> false
    }
}

private fun EventParam.matchIntCounter(rawInput: Any): Boolean {
    // Comparisons go to matchInt with a numeric value, and membership goes to matchArray with a
    // comma-separated value.
    return when (operation) {
        "//", "=", "!=", "<", ">", "<=", ">=" -> matchInt(rawInput)
        "in", "notin" -> matchArray(rawInput)
        else -> false
    }
}

// True when input is the start position (valueFrom, or value if absent) or a whole
// number of periods (value) after it, and not beyond valueTo.
private fun matchPosition(
    input: Int,
    value: Int,
    valueFrom: Int?,
    valueTo: Int?
): Boolean {
    if (valueTo != null && input > valueTo) {
        return false
    }

    // Example: value 3, valueFrom 2 and valueTo 10 match 2, 5 and 8 but not 1 or 11; without
    // valueFrom the same check matches 3, 6 and 9.
    val position = valueFrom ?: value

    if (input == position) {
        return true
    }

    if (input > position) {
        // A zero period would divide by zero, so in that case only the start position matches.
        return value != 0
                && (input - position) % value == 0
    }

    return false
}

private fun EventParam.matchString(rawInput: Any): Boolean {
    val input = rawInput as? String ?: return false
    val value = value as? String ?: return false
    // match treats value as a regex, recompiled on every call, and succeeds if it matches anywhere
    // in input; an invalid pattern throws PatternSyntaxException.
    return when (operation) {
        "=" -> input == value
        "!=" -> input != value
        "match" -> value.toRegex().containsMatchIn(input)
        else -> false
    }
}
