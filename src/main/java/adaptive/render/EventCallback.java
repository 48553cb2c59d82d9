/*
 * Single-method callback through which a content Result is delivered to implementers.
 */
package adaptive.render;

import content.Result;

public interface EventCallback {
    void onResult(Result result);
}
