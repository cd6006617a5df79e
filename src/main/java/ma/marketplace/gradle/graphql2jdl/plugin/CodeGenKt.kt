@file:JvmName("CodeGenKt")

package ma.marketplace.gradle.graphql2jdl.plugin

import com.netflix.graphql.dgs.codegen.generators.java.TypeUtils
import graphql.language.Document
import graphql.language.FieldDefinition
import graphql.language.InterfaceTypeDefinition
import graphql.language.ObjectTypeDefinition

/**
 * A type marked with the same directive that filterSkipped honours on fields.
 */
fun ObjectTypeDefinition.shouldSkipJdl(): Boolean = hasDirective("skipcodegen")

/**
 * Leaves out the fields whose type, unwrapped from lists and non-null, is an interface declared
 * in the document.
 */
fun List<FieldDefinition>.filterInterfaceFieldsType(
    document: Document,
    typeUtils: TypeUtils
): List<FieldDefinition> {
    val interfaces = document.getDefinitionsOfType(InterfaceTypeDefinition::class.java).map { it.name }
    return filter { typeUtils.findInnerType(it.type).name !in interfaces }
}
