// Stand-in for androidx.databinding.DataBindingComponent (AndroidX data-binding runtime, not served).
package androidx.databinding;

/**
 * Carries binding adapters that need an instance; the app's layouts use none, so it has no members.
 */
public interface DataBindingComponent {
}
