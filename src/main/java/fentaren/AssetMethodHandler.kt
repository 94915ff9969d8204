/*
 * Adapts Flutter's asset registry and an app context to ScopedMethodHandler, with a supervisor job
 * as its scope and no permission requester until one is assigned. The asset opener turns an asset
 * URL into a file descriptor for an asset bundled with the app.
 */
package fentaren

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import io.flutter.embedding.engine.plugins.FlutterPlugin
import kotlinx.coroutines.SupervisorJob

internal class AssetMethodHandler(
        private val assets: FlutterPlugin.FlutterAssets,
        private val appContext: Context
) : ScopedMethodHandler {
    override val scope = SupervisorJob()

    override var requester: StoragePermissionRequester? = null

    override val context: Context
        get() = appContext

    override val assetOpener: (String) -> AssetFileDescriptor = { assetUrl: String ->
        val parsed = Uri.parse(assetUrl)
        val packageName = parsed.getQueryParameter("package")
        val path = parsed.path ?: ""

        val lookupKey =
                if (packageName.isNullOrBlank()) {
                    // A missing or blank package query parameter resolves the path as the app's
                    // own asset, while a value such as package=foo uses the lookup for that
                    // package.
                    assets.getAssetFilePathBySubpath(path)
                } else {
                    assets.getAssetFilePathBySubpath(path, packageName)
                }

        context.assets.openFd(lookupKey)
    }}
