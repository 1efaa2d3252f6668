// Stand-in for AndroidX ViewBinding written for this app (called members only).
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
