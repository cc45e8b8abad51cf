/*
 * The data binding compiler writes this interface for every app; it is in no artifact, so it is
 * written here. The app binds no adapters through a component, so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
