/*
 * Renders a set of entities and typed relationships as JDL text into a file named jdl.jdl. The
 * public writeTo creates the target directory if needed, opens the file in append mode and hands a
 * buffered writer to the private writeTo. That method emits one entity block per entity, then one
 * relationship block for each relationship type that has entries. Field and relationship
 * validations pass through getValidationsAsString to become lowercase, space-separated words.
 */
package ma.marketplace.gradle.graphql2jdl.plugin.generators.jdl

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.nio.file.Path

data class JdlApplication(
    val name: String = "default",
    val entities: Set<JdlEntity>,
    val relationships: Set<JdlRelationship>?
) {
    /**
     * Returns the path of the written file; calling it twice on the same directory appends a
     * second copy of the text, because the stream is opened with append set to true.
     */
    fun writeTo(directory: Path): Path {
        val outputPath = directory.resolve("jdl.jdl")
        val file = File(outputPath.toUri())
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        // The use call closes the writer, flushing its buffer, even when writing throws.
        FileOutputStream(file, true).bufferedWriter().use { writeTo(it) }

        return outputPath
    }

    private fun writeTo(out: BufferedWriter) {
        entities.forEach {
            out.append("entity ${it.name} {").append('\n')
            it.fields.forEach { f ->
                val validations = getValidationsAsString(f.validations)
                // The type is capitalized, so "string" becomes "String"; with no validations the
                // line ends in a trailing space.
                out.append("    ${f.name} ${f.type.capitalize()} $validations").append('\n')
            }
            out.append("}").append('\n')
        }

        // Null or empty relationships produce no relationship blocks; otherwise the four types
        // below are written in this fixed order, and each block appears only when that type has
        // entries.
        if (!relationships.isNullOrEmpty()) {
            val one2one =
                relationships.filter { it.type == JdlGenerator.RelationTypeEnum.ONE_TO_ONE }
            if (one2one.isNotEmpty()) {
                out.append("relationship OneToOne {").append('\n')
                one2one.forEach {
                    val validations = getValidationsAsString(it.targetRelationshipValidations)
                    // Validations go inside the target's braces, as in A{owner} to B{items
                    // required}.
                    out.append("    ${it.source}{${it.sourceRelationshipName}} to ${it.target}{${it.targetRelationshipName} $validations}")
                        .append('\n')
                }
                out.append("}").append('\n')
            }

            val one2many =
                relationships.filter { it.type == JdlGenerator.RelationTypeEnum.ONE_TO_MANY }
            if (one2many.isNotEmpty()) {
                out.append("relationship OneToMany {").append('\n')
                one2many.forEach {
                    val validations = getValidationsAsString(it.targetRelationshipValidations)
                    out.append("    ${it.source}{${it.sourceRelationshipName}} to ${it.target}{${it.targetRelationshipName} $validations}")
                        .append('\n')
                }
                out.append("}").append('\n')
            }

            val many2one =
                relationships.filter { it.type == JdlGenerator.RelationTypeEnum.MANY_TO_ONE }
            if (many2one.isNotEmpty()) {
                out.append("relationship ManyToOne {").append('\n')
                many2one.forEach {
                    val validations = getValidationsAsString(it.targetRelationshipValidations)
                    out.append("    ${it.source}{${it.sourceRelationshipName}} to ${it.target}{${it.targetRelationshipName} $validations}")
                        .append('\n')
                }
                out.append("}").append('\n')
            }

            val many2many =
                relationships.filter { it.type == JdlGenerator.RelationTypeEnum.MANY_TO_MANY }
            if (many2many.isNotEmpty()) {
                out.append("relationship ManyToMany {").append('\n')
                many2many.forEach {
                    val validations = getValidationsAsString(it.targetRelationshipValidations)
                    out.append("    ${it.source}{${it.sourceRelationshipName}} to ${it.target}{${it.targetRelationshipName} $validations}")
                        .append('\n')
                }
                out.append("}").append('\n')
            }
        }
    }

    private fun getValidationsAsString(validations: List<EntityValidation>?): String {
        if (validations.isNullOrEmpty()) {
            return ""
        }

        // Validations named REQUIRED and UNIQUE become "required unique".
        return validations.map {
            it.name.toLowerCase()
        }.joinToString(" ")
    }
}
