package com.talvotix.sdk.model.internal

import serialization.JsonField

internal enum class WeekDay {
    @JsonField("mon") MONDAY,
    @JsonField("tue") TUESDAY,
    @JsonField("wed") WEDNESDAY,
    /**
     * Thursday serializes as "thur", unlike the three-letter keys of the others.
     */
    @JsonField("thur") THURSDAY,
    @JsonField("fri") FRIDAY,
    @JsonField("sat") SATURDAY,
    @JsonField("sun") SUNDAY
}
