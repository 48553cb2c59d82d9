package adaptive.render;

import android.text.TextUtils;
import android.util.Log;

import java.net.UnknownHostException;

/**
 * Logging facility for the Adaptive Rendering framework.
 * 
 * <p>Provides logging with enable/disable control, formatted
 * messages, exception logging, and support for both tag-based and 
 * untagged logging. All log messages use the tag "AdaptiveRendering".
 * 
 * <p>Logging can be globally enabled or disabled using {@link #setEnabled}.
 * When disabled, all log methods do nothing.
 */
public abstract class AdaptiveLog {

    private static final String TAG = "AdaptiveRendering";
    /**
     * Defaults to false, so nothing is logged until setEnabled(true) is called.
     */
    public static boolean enabled;


    /**
     * Enables or disables all logging.
     * 
     * @param enabled true to enable logging, false to disable
     */
    public static void setEnabled(boolean enabled) {
        AdaptiveLog.enabled = enabled;
    }


    /**
     * Checks whether logging is currently enabled.
     * 
     * @return true if logging is enabled, false otherwise
     */
    public static boolean isEnabled() {
        return enabled;
    }


    /**
     * Logs an error message with a specific tag and formatted message.
     * 
     * @param tag Optional object to tag the log message
     * @param format Format string for the message
     * @param obj Arguments for the format string
     */
    public static void logError(Object tag, String format, Object... obj) {
        log(tag, true, format, obj);
    }


    /**
     * Logs a debug message with a specific tag and formatted message.
     * 
     * @param tag Optional object to tag the log message
     * @param format Format string for the message
     * @param obj Arguments for the format string
     */
    public static void logDebug(Object tag, String format, Object... obj) {
        log(tag, false, format, obj);
    }


    /**
     * Logs an error message with a formatted message.
     * 
     * @param format Format string for the message
     * @param obj Arguments for the format string
     */
    public static void logError(String format, Object... obj) {
        log(null, true, format, obj);
    }


    /**
     * Logs a debug message with a formatted message.
     * 
     * @param format Format string for the message
     * @param obj Arguments for the format string
     */
    public static void logDebug(String format, Object... obj) {
        log(null, false, format, obj);
    }


    /**
     * Checks if logging is currently permitted.
     * 
     * @return true if logging is enabled, false otherwise
     */
    public static boolean isLoggingEnabled() {
        return isEnabled();
    }


    /**
     * Formatted logging with optional tag.
     * 
     * @param tag Optional object to tag the log message
     * @param error true for error level, false for debug level
     * @param format Format string for the message
     * @param obj Arguments for the format string
     */
    public static void log(Object tag, boolean error, String format, Object... obj) {
        if (isLoggingEnabled()) {
            String formattedMessage = format;
            // Formats only when arguments are given, so logDebug("100%") logs "100%" as it stands
            // instead of failing on a lone percent sign.
            if (obj != null && obj.length != 0) {
                try {
                    // A bad pattern or mismatched arguments falls back to the raw format string,
                    // so a logging call never throws.
                    formattedMessage = String.format(format, obj);
                } catch (Throwable ignored) {
                }
            }
            // Prefixes the tag's text, e.g. tag "Net" gives "[Net] message"; a null tag, or one
            // whose toString is empty, adds no brackets.
            if (tag != null) {
                String s = tag.toString();
                if (!TextUtils.isEmpty(s)) {
                    formattedMessage = "[" + s + "] " + formattedMessage;
                }
            }
            // The Android log tag is always TAG; the caller's tag appears only inside the message
            // text.
            if (error) {
                Log.e(TAG, formattedMessage);
            } else {
                Log.d(TAG, formattedMessage);
            }
        }
    }


    /**
     * Logs a throwable/exception.
     * 
     * <p>UnknownHostException is printed to stack trace, all others are
     * logged as warnings.
     * 
     * @param throwable The throwable to log
     */
    public static void logThrowable(Throwable throwable) {
        // Throwables are dropped too when logging is disabled.
        if (!isLoggingEnabled()) {
            return;
        }
        // Log.w builds its stack text with Log.getStackTraceString, which returns an empty string
        // for UnknownHostException, so that exception is printed to standard error instead.
        if (throwable instanceof UnknownHostException) {
            throwable.printStackTrace();
        } else {
            Log.w(TAG, throwable);
        }
    }
}
