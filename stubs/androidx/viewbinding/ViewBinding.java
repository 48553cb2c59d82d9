// Stand-in for androidx.viewbinding.ViewBinding (androidx.viewbinding is not served on Maven Central):
// the interface the tree's generated binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  @NonNull
  View getRoot();
}
