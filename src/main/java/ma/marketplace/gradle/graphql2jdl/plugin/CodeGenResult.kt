package ma.marketplace.gradle.graphql2jdl.plugin

import ma.marketplace.gradle.graphql2jdl.plugin.generators.jdl.JdlApplication

/**
 * The JDL applications produced by one generation run, in the order they are written.
 */
data class CodeGenResult(val jdlApplications: List<JdlApplication> = listOf()) {
    fun merge(other: CodeGenResult): CodeGenResult =
        CodeGenResult(jdlApplications + other.jdlApplications)
}
