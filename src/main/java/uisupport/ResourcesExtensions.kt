package uisupport

import android.content.res.Resources

/** The string resource of that name in the package, or null when there is none. */
fun Resources.getStringByName(name: String, packageName: String): String? {
    val id = getIdentifier(name, "string", packageName)
    return if (id == 0) null else getString(id)
}
