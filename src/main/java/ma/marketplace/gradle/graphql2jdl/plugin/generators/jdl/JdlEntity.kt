/*
 * Holds an entity's name, type and fields for JDL output.
 */
package ma.marketplace.gradle.graphql2jdl.plugin.generators.jdl

class JdlEntity(
    val name: String,
    var type: String,
    var fields: List<JdlEntityField> = emptyList()
)
