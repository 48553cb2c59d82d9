package app.disposable;

public interface DisposableContainer {
	boolean add(disposables.Disposable disposable);

	boolean delete(disposables.Disposable disposable);

	boolean remove(disposables.Disposable disposable);
}
