/*
 * Holds one relationship between two entities; JdlGenerator sets only the target side's
 * validations, taken from the field's nullability.
 */
package ma.marketplace.gradle.graphql2jdl.plugin.generators.jdl

class JdlRelationship(
    val type: JdlGenerator.RelationTypeEnum,
    val source: String,
    val sourceRelationshipName: String,
    val sourceRelationshipValidations: List<EntityValidation>? = null,
    val target: String,
    val targetRelationshipName: String,
    val targetRelationshipValidations: List<EntityValidation>? = null
)
