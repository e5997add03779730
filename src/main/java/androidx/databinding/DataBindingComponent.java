package androidx.databinding;

/**
 * The app's data binding component, which the data binding compiler generates into each app that
 * uses it. The app declares no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
