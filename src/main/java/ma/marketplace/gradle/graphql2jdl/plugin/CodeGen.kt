/*
 * Turns GraphQL schema files and inline schema strings into JDL applications. generate reads every
 * file under the configured schema paths plus the inline schemas, joins them into one text and
 * parses it. The parsed document is kept in a field so each per-type JdlGenerator can see the
 * whole schema. Each object type yields a CodeGenResult, and these are merged into one result
 * whose applications are written out when JDL generation is on.
 */
package ma.marketplace.gradle.graphql2jdl.plugin

import com.netflix.graphql.dgs.codegen.CodeGenConfig
import com.netflix.graphql.dgs.codegen.RequiredTypeCollector
import com.netflix.graphql.dgs.codegen.generators.shared.excludeSchemaTypeExtension
import com.netflix.graphql.dgs.codegen.generators.shared.SchemaExtensionsUtils
import graphql.language.Definition
import graphql.language.Document
import graphql.language.ObjectTypeDefinition
import graphql.parser.Parser
import ma.marketplace.gradle.graphql2jdl.plugin.generators.jdl.JdlApplication
import ma.marketplace.gradle.graphql2jdl.plugin.generators.jdl.JdlGenerator
import ma.marketplace.gradle.graphql2jdl.plugin.generators.jdl.scalars
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class CodeGen(
    private val config: CodeGenConfig,
    private val jdlConfig: JdlGenConfig
) {
    private val LOGGER: Logger = LoggerFactory.getLogger("GraphQl2JdlPlugin")
    lateinit var document: Document
    lateinit var requiredTypeCollector: RequiredTypeCollector
    fun generate(): Any {
        // The output directory is cleared first, so files from an earlier run do not linger; this
        // happens even when generateJdl is false.
        jdlConfig.jdlOutputDir.toFile().deleteRecursively()
        // Sorting the roots keeps the joined order stable; each root is walked recursively, so a
        // directory adds all files beneath it and a plain file adds itself.
        val inputSchemas: MutableList<String> = config.schemaFiles
            .sorted()
            .asSequence()
            .flatMap { sourceFile ->
                sourceFile.walkTopDown().filter { it.isFile }
            }
            .map { it.readText() }.toMutableList()
        // Add the inline schemas found in the config if any
        inputSchemas.addAll(config.schemas)
        LOGGER.error("generating ...")
        // Everything is parsed as one document, so a type in one file can reference or extend a
        // type in another.
        val codeGenResult = generateForSchema(inputSchemas.joinToString("\n"))
        if (jdlConfig.generateJdl) {
            codeGenResult.jdlApplications.forEach { it.writeTo(jdlConfig.jdlOutputDir) }
        }
        return codeGenResult
    }

    private fun generateForSchema(schema: String): CodeGenResult {
        document = Parser.parse(schema)
        requiredTypeCollector =
            RequiredTypeCollector(document, config.includeQueries, config.includeMutations)

        return generateJdl(document.definitions)
    }

    private fun generateJdl(
        definitions: Collection<Definition<*>>
    ): CodeGenResult {
        // With generation off, an empty result is returned and nothing is written.
        if (jdlConfig.generateJdl.not()) return CodeGenResult()
        return definitions
            .asSequence()
            .filterIsInstance<ObjectTypeDefinition>()
            .excludeSchemaTypeExtension()
            .filter {
                it.name != "Query" && it.name != "Mutation" && it.name !="RelayPageInfo"
            }
            .map {
                // Each type gets a new generator plus the extensions found by its name across all
                // definitions; results are merged starting from an empty result, and a final
                // application holding the scalar entities is merged last.
                JdlGenerator(
                    config, jdlConfig, document
                )
                    .generate(it, SchemaExtensionsUtils.findTypeExtensions(it.name, definitions))
            }.fold(CodeGenResult()) { acc, u -> acc.merge(u) }
            .merge(CodeGenResult(listOf(JdlApplication(entities = scalars(), relationships = null))))
    }

}
