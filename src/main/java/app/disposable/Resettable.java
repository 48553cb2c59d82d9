package app.disposable;

public interface Resettable {
	void resetIf(disposables.Disposable disposable);
}
