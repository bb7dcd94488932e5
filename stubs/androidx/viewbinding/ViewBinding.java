// Replacement for androidx.viewbinding, which is not served at any version here: the interface
// that ColorPickerView's generated dialog bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
