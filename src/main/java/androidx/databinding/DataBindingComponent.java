package androidx.databinding;

/**
 * The data-binding component interface that Android's binding compiler generates for each app (it
 * lists the app's binding adapters; this app has none). The hand-written bindings pass no component.
 */
public interface DataBindingComponent {
}
