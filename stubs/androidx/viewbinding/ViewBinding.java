/*
 * Stand-in for androidx.viewbinding (Android Gradle Plugin's view-binding runtime), which is not
 * served on Maven Central: the interface the hand-written binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A class holding the views of one inflated layout. */
public interface ViewBinding {
    /** The layout's outermost view. */
    @NonNull
    View getRoot();
}
