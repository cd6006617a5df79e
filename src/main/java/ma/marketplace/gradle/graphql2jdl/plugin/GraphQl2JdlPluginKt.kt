@file:JvmName("GraphQl2JdlPluginKt")

package ma.marketplace.gradle.graphql2jdl.plugin

/**
 * The name of the block that configures the plugin in build scripts.
 */
const val EXTENSION_NAME = "graphql2JdlConfig"

/**
 * The name users pass to Gradle to run the generator.
 */
const val TASK_NAME = "genJdl"
