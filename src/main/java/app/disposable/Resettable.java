/*
 * Declares a single resetIf call that receives a Disposable.
 */
package app.disposable;

public interface Resettable {
	void resetIf(io.reactivex.rxjava3.disposables.Disposable disposable);
}
