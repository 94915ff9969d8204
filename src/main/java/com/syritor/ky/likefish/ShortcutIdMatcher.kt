/*
 * Used as a predicate that accepts a ShortcutInfo only when its id equals the one given to the
 * constructor.
 */
package com.syritor.ky.likefish

import android.content.pm.ShortcutInfo

class ShortcutIdMatcher(private val id: String) : (ShortcutInfo) -> Boolean {
    override fun invoke(shortcut: ShortcutInfo): Boolean {
        return shortcut.id == id
    }
}
