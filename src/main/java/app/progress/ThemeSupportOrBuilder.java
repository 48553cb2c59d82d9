/*
 * Reads an optional theme-completed-event flag, where the has method tells an unset value apart
 * from an explicit false.
 */
package app.progress;

import com.google.protobuf.MessageLiteOrBuilder;

public interface ThemeSupportOrBuilder extends MessageLiteOrBuilder {
    boolean getIsThemeCompletedEventSupported();

    boolean hasIsThemeCompletedEventSupported();
}
