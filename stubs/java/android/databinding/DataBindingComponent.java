/*
 * Stand-in for the data-binding runtime's android.databinding.DataBindingComponent (the runtime is
 * not served by any registry). The build tools generate this interface with one getter per
 * instance binding adapter; this app's adapters are all static, so it has no members.
 */
package android.databinding;

public interface DataBindingComponent {
}
