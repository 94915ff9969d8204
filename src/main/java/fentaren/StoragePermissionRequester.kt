/*
 * Requests the WRITE_EXTERNAL_STORAGE permission with request code 12121 through a headless
 * fragment found by a fixed tag in the activity's fragment manager. A fragment already present
 * under that tag is reused. Otherwise this instance's own fragment is added and committed before
 * the request. With no activity, findFragment returns null and nothing is requested.
 */
package fentaren

import android.Manifest
import android.app.Activity
import android.app.Fragment

internal class StoragePermissionRequester(private val activity: Activity?) {
    private val tag = "Fragment_TAG"
    private val fragment = Fragment()

    fun requestStoragePermission() {
        when (val frg = findFragment()) {
            is Fragment -> {
                // fragment already created and attached
                frg.requestPermissions(
                        arrayOf(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ),
                        12121
                )
            }
            else -> {
                if (activity != null) {
                    // add launcher fragment to activity and request permission
                    activity.fragmentManager.beginTransaction().apply {
                        add(fragment, tag)
                        // commitNow attaches the fragment synchronously, because
                        // requestPermissions on the next line needs a fragment that is already
                        // attached to the activity.
                        commitNow()
                    }
                    fragment.requestPermissions(
                            arrayOf(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ),
                            12121
                    )
                }
            }
        }
    }

    fun findFragment(): Fragment? {
        return activity?.fragmentManager?.findFragmentByTag(tag)
    }
}
