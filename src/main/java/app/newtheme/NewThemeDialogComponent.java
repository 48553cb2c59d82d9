package app.newtheme;

import com.jalralix.threetiles.game.view.new_theme.NewThemeDialog;

/**
 * The fragment component's injector for NewThemeDialog, as FragmentComponentBase names it.
 */
public interface NewThemeDialogComponent {
  void injectNewThemeDialog(NewThemeDialog dialog);
}
