/*
 * Lets activity-scoped classes inject the hosting activity as AppCompatActivity.
 */
package app.di2

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.qualifiers.ActivityContext

@Module
@InstallIn(ActivityComponent::class)
class ActivityModule {

    /**
     * Throws ClassCastException if the hosting activity does not extend AppCompatActivity.
     */
    @Provides
    fun appCompatActivity(@ActivityContext context: Context): AppCompatActivity =
            context as AppCompatActivity
}
