@file:JvmName("GraphQl2JdlPluginKt")

package ma.marketplace.gradle.graphql2jdl.plugin

/**
 * Same literal as the extension name used in apply.
 */
const val EXTENSION_NAME = "graphql2JdlConfig"

/**
 * The name users pass to Gradle to run the generator.
 */
const val TASK_NAME = "genJdl"
