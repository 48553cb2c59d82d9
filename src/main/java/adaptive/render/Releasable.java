/*
 * Single release hook; BaseTaskHost implements it with an empty body.
 */
package adaptive.render;

public interface Releasable {
    void release();
}
