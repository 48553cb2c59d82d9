/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.jalralix.threetiles.norlatix.common.ui.intro

class IntroPlaceholder
