/*
 * Serializable manifest naming the modules to load, the main module, and an optional main
 * function, version and metadata. Construction fails unless modules are listed in dependency
 * order. Equality, hashing and the string form cover all six properties.
 */
package zipline.manifest

import kotlinx.serialization.Serializable

@Serializable
class ZiplineManifest(
  val unsigned: ZiplineUnsignedManifest = ZiplineUnsignedManifest(),
  val modules: Map<String, ZiplineModule> = mapOf(),
  val mainModuleId: String,
  val mainFunction: String? = null,
  val version: String? = null,
  val metadata: Map<String, String> = mapOf(),
) {
  init {
    // Modules must be topologically sorted.
    val sortedModules = mutableSetOf<String>()
    // Walks keys in the map's iteration order and adds each one only after its dependencies are
    // found. Example: a with no dependencies, then b depending on a, passes; b before a fails. An
    // empty map passes, while a self-dependency or an unlisted dependency fails.
    for (moduleId in modules.keys.toList()) {
      val module = modules[moduleId]!!
      require(module.dependencies.all { it in sortedModules }) {
        "Modules are not topologically sorted and can not be loaded"
      }
      sortedModules += moduleId
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ZiplineManifest) return false

    if (unsigned != other.unsigned) return false
    if (modules != other.modules) return false
    if (mainModuleId != other.mainModuleId) return false
    if (mainFunction != other.mainFunction) return false
    if (version != other.version) return false
    if (metadata != other.metadata) return false

    return true
  }

  override fun hashCode(): Int {
    var result = unsigned.hashCode()
    result = 31 * result + modules.hashCode()
    result = 31 * result + mainModuleId.hashCode()
    // Null optional fields contribute 0, and the same fields as in equals are combined, so equal
    // manifests hash alike.
    result = 31 * result + (mainFunction?.hashCode() ?: 0)
    result = 31 * result + (version?.hashCode() ?: 0)
    result = 31 * result + metadata.hashCode()
    return result
  }

  override fun toString(): String {
    return "ZiplineManifest(unsigned=$unsigned, modules=$modules, mainModuleId=$mainModuleId, mainFunction=$mainFunction, version=$version, metadata=$metadata)"
  }
}
