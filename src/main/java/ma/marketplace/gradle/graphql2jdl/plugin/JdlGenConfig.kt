/*
 * Holds JDL generation settings; only the output directory must be supplied, since the other two
 * fields have defaults.
 */
package ma.marketplace.gradle.graphql2jdl.plugin

import java.nio.file.Path

data class JdlGenConfig(val jdlOutputDir: Path,
                        val generateJdl: Boolean = true,
                        val jdlTypeMapping: Map<String, String> = mapOf())
