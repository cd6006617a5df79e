/*
 * Turns one GraphQL object type and its extensions into a JDL application with a single entity
 * plus the relationships found among its fields. Each field's return type is resolved through
 * typeUtils. getJdlRelationship then decides whether the field becomes a relationship; a null
 * answer keeps it as an entity field typed by getFieldType. Nullability is the only source of
 * validations: a non-null field gets REQUIRED, either on the field or on the relationship's target
 * side.
 */
package ma.marketplace.gradle.graphql2jdl.plugin.generators.jdl

import com.netflix.graphql.dgs.codegen.CodeGenConfig
import com.netflix.graphql.dgs.codegen.filterSkipped
import com.netflix.graphql.dgs.codegen.generators.java.TypeUtils
import com.squareup.javapoet.ClassName
import com.squareup.javapoet.ParameterizedTypeName
import com.squareup.javapoet.TypeName

import graphql.language.Document
import graphql.language.FieldDefinition
import graphql.language.NonNullType
import graphql.language.ObjectTypeDefinition
import graphql.language.ObjectTypeExtensionDefinition

import ma.marketplace.gradle.graphql2jdl.plugin.CodeGenResult
import ma.marketplace.gradle.graphql2jdl.plugin.JdlGenConfig
import ma.marketplace.gradle.graphql2jdl.plugin.filterInterfaceFieldsType
import ma.marketplace.gradle.graphql2jdl.plugin.shouldSkipJdl

import org.slf4j.LoggerFactory

class JdlGenerator(
    private val config: CodeGenConfig,
    private val jdlConfig: JdlGenConfig,
    private val document: Document
) {
    private val LOGGER = LoggerFactory.getLogger("GraphQl2JdlPlugin")
    /**
     * Built from the configured package name, config and document; the package of the types it
     * resolves decides in getJdlRelationship whether a field becomes a relationship.
     */
    internal val typeUtils: TypeUtils = TypeUtils(config.packageName, config, document)

    fun generate(
        definition: ObjectTypeDefinition,
        extensions: List<ObjectTypeExtensionDefinition>
    ): CodeGenResult {
        // A definition marked to be skipped yields an empty result, so neither an entity nor
        // relationships are emitted for it.
        if (definition.shouldSkipJdl()) {
            return CodeGenResult()
        }

        val name = definition.name
        // JdlRelationship defines no equals, so this set keeps every relationship found, even two
        // with identical values.
        var relationships: Set<JdlRelationship> = emptySet()
        val jdlEntity =
            JdlEntity(
                name,
                "entity"
            )

        definition.fieldDefinitions
            .filterSkipped()
            .filterInterfaceFieldsType(document, typeUtils)
            .forEach {
                val returnType = typeUtils.findReturnType(it.type)
                val validations = getValidations(it)
                when (val relationship = getJdlRelationship(jdlEntity, returnType, it, config)) {
                    null -> {
                        jdlEntity.fields += JdlEntityField(
                            it.name,
                            getFieldType(returnType, jdlConfig),
                            validations
                        )
                    }

                    else -> relationships += relationship
                }
            }

        // Fields from all extensions go into the same entity after the definition's own fields,
        // through the same steps as above.
        extensions.flatMap { it.fieldDefinitions }
            .filterSkipped()
            .filterInterfaceFieldsType(document, typeUtils)
            .forEach {
                val returnType = typeUtils.findReturnType(it.type)
                val validations = getValidations(it)
                when (val relationship = getJdlRelationship(jdlEntity, returnType, it, config)) {
                    null -> {
                        jdlEntity.fields += JdlEntityField(
                            it.name,
                            getFieldType(returnType, jdlConfig),
                            validations
                        )
                    }

                    else -> relationships += relationship
                }
            }
        // On this path the result holds one application with one entity, even when every field
        // became a relationship and the entity has no fields.
        return CodeGenResult(listOf(JdlApplication(entities = setOf(jdlEntity), relationships = relationships)))
    }

    /**
     * A ClassName is looked up by canonical name in jdlTypeMapping, falling back to its
     * capitalized simple name; any other type, such as a parameterized one, is capitalized from
     * its whole toString text.
     */
    private fun getFieldType(type: TypeName, jdlConfig: JdlGenConfig): String {
        if (type is ClassName) {
            return jdlConfig.jdlTypeMapping
                .getOrDefault(type.canonicalName(), type.simpleName().capitalize())
        }
        return type.toString().capitalize()
    }

    /**
     * Only the outermost type is checked, so a field typed [String]! is REQUIRED while [String!]
     * gets no validation.
     */
    private fun getValidations(field: FieldDefinition): List<EntityValidation> {
        var validations: List<EntityValidation> = emptyList()
        if (field.type is NonNullType) {
            validations += EntityValidation.REQUIRED
        }
        return validations
    }

    enum class RelationTypeEnum(name: String) {
        ONE_TO_MANY("OneToMany"),
        MANY_TO_ONE("ManyToOne"),
        ONE_TO_ONE("OneToOne"),
        MANY_TO_MANY("ManyToMany")
    }

    /**
     * Null means the field stays a plain entity field. A class in the configured package that is
     * not a wrapped scalar becomes OneToOne, named after the field. A wrapped scalar class
     * in that package also returns null.
     */
    private fun getJdlRelationship(
        source: JdlEntity,
        targetType: TypeName,
        field: FieldDefinition,
        config: CodeGenConfig
    ): JdlRelationship? {
        // A class outside the configured package returns null at once; a matching scalar class
        // inside it skips the parameterized branch and reaches the final return null.
        if (targetType is ClassName) {
            val fieldType = targetType.simpleName().capitalize()
            val packageName = targetType.packageName()
            if (packageName.startsWith(config.packageName)) {
                if (!fieldType.isInternalType()) {
                    return JdlRelationship(
                        type = RelationTypeEnum.ONE_TO_ONE,
                        source = source.name,
                        sourceRelationshipName = field.name.decapitalize(),
                        target = fieldType,
                        targetRelationshipName = source.name.decapitalize(),
                        targetRelationshipValidations = getValidations(field)
                    )
                }
            } else
                return null
        }
        // A raw type whose simple name is List marks a to-many relationship, whatever its package.
        if (targetType is ParameterizedTypeName) {
            val isMany = targetType.rawType.simpleName() == "List"
            // The first ClassName type argument decides the result; arguments of other kinds are
            // passed over, and if none is a ClassName the method ends with null.
            for (typeArgument in targetType.typeArguments) {
                if (typeArgument is ClassName) {
                    val fieldType = typeArgument.simpleName().capitalize()
                    val packageName = typeArgument.packageName()
                    // With isMany set the package check is bypassed, so a List of a class from
                    // another package still becomes ONE_TO_MANY, targeting the matching scalars()
                    // entry's name when its simple name matches one.
                    if (packageName.startsWith(config.packageName) || isMany)
                        return JdlRelationship(
                            type = getRelationType(isMany),
                            source = source.name,
                            sourceRelationshipName = field.name.decapitalize(),
                            target = if (fieldType.isInternalType()) fieldType.getInternalType().name else fieldType,
                            targetRelationshipName = source.name.decapitalize(),
                            targetRelationshipValidations = getValidations(field)
                        )
                    else
                        return null
                }
            }
        }
        return null

    }

    private fun getRelationType(isMany: Boolean): RelationTypeEnum {
        return when {
            isMany -> RelationTypeEnum.ONE_TO_MANY
            else -> RelationTypeEnum.ONE_TO_ONE
        }
    }

    private fun String.isInternalType(): Boolean {
        return scalars().map { it.type }.contains(this)
    }

    /**
     * Indexing [0] throws when nothing matches, so this is only called after isInternalType
     * returned true for the same name.
     */
    private fun String.getInternalType(): JdlEntity {
        return scalars().filter { it.type == this }[0]
    }
}
