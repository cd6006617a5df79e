/*
 * Holds one entity field's name, its JDL type name and optional validations.
 */
package ma.marketplace.gradle.graphql2jdl.plugin.generators.jdl

class JdlEntityField(
    val name: String,
    var type: String,
    var validations: List<EntityValidation>? = null
)
