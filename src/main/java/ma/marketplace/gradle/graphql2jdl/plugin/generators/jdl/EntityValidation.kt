/*
 * Enumerates two field validations, required and unique, as enum constants.
 */
package ma.marketplace.gradle.graphql2jdl.plugin.generators.jdl

enum class EntityValidation(name: String) {
    REQUIRED("required"),
    UNIQUE("unique"),

}
