/*
 * A reusable function object that delegates to DialogMetaIntroBinding::bind to bind an existing
 * view.
 */
package com.jalralix.threetiles.onboarding.intro

import android.view.View

import com.jalralix.threetiles.databinding.DialogMetaIntroBinding

object BindingFunction : (View) -> DialogMetaIntroBinding by DialogMetaIntroBinding::bind
