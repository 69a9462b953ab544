// Stand-in for the data binding runtime's DataBindingComponent (not served on Maven Central):
// the marker type handed to bindings; the app generates no component methods.
package androidx.databinding;

public interface DataBindingComponent {
}
