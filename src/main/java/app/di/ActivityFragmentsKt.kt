/*
 * Finds the fragment in a MainActivity's fragment container; a null receiver or any other activity
 * type yields null.
 */
package app.di

import android.app.Activity
import androidx.fragment.app.Fragment
import com.jalralix.threetiles.core.MainActivity
import tile.master.connect.matching.game.R

val Activity?.currentFragment: Fragment?
    get() {
        this ?: return null
        return (this as? MainActivity)?.supportFragmentManager?.findFragmentById(R.id.fragmentContainer)
    }
