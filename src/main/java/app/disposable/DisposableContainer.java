/*
 * Contract for a group that Disposables are added to and taken out of.
 */
package app.disposable;

public interface DisposableContainer {
	boolean add(io.reactivex.rxjava3.disposables.Disposable disposable);

	boolean delete(io.reactivex.rxjava3.disposables.Disposable disposable);

	boolean remove(io.reactivex.rxjava3.disposables.Disposable disposable);
}
