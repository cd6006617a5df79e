/*
 * Tests CodeGen, which reads GraphQL schemas from inline strings and schema directories in a
 * CodeGenConfig and writes JDL into the directory named by a JdlGenConfig. The first test mixes
 * both kinds of source and checks the entity and relationship lines that come out. The second test
 * shows what happens to the output directory when generation is switched off. JUnit gives each
 * test a fresh temporary directory.
 */
package ma.marketplace.gradle.graphql2jdl.plugin

import com.netflix.graphql.dgs.codegen.CodeGenConfig
import java.io.File
import java.nio.file.Path
import java.util.Collections
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

class CodeGenTest {
    @TempDir
    lateinit var dir: Path

    @Test
    fun `files and inline schemas become entities and relationships`() {
        val schemaDir = dir.resolve("schema").toFile().apply { mkdirs() }
        File(schemaDir, "shelf.graphqls").writeText(
            """
            type Query { shelves: [Shelf] }
            type Mutation { addShelf: Shelf }
            type RelayPageInfo { hasNextPage: Boolean }
            type Hidden @skipcodegen { name: String }
            interface Named { name: String }
            type Shelf {
                label: String!
                width: Float
                owner: Owner
                keeper: Owner
                books: [Book]
                ratings: [Int]
                secret: String @skipcodegen
                named: Named
            }
            """
        )
        val out = dir.resolve("out").toFile().apply { mkdirs() }
        // This leftover file shows the output directory is cleared before writing, because
        // afterwards only jdl.jdl remains.
        File(out, "stale.jdl").writeText("stale")
        // The inline schema adds Owner and Book and extends Shelf with code, so the extension has
        // to merge into the type defined in the file.
        val config = CodeGenConfig(
            schemas = setOf("type Owner { name: String }\ntype Book { title: String }\nextend type Shelf { code: String! }"),
            schemaFiles = setOf(schemaDir)
        )

        // Shelf.width is a Float but is expected as BigDecimal, so Float reaches this mapping as
        // java.lang.Double.
        CodeGen(config, JdlGenConfig(out.toPath(), jdlTypeMapping = mapOf("java.lang.Double" to "BigDecimal"))).generate()

        assertEquals(listOf("jdl.jdl"), out.list()!!.toList())
        val jdl = File(out, "jdl.jdl").readText()
        val lines = jdl.lines().map { it.trimEnd() }
        // Single object fields become OneToOne and list fields become OneToMany. The Int list
        // targets a generated InternalInt entity.
        val shelf = listOf(
            "entity Shelf {",
            "    label String required",
            "    width BigDecimal",
            "    code String required",
            "}",
            "relationship OneToOne {",
            "    Shelf{owner} to Owner{shelf }",
            "    Shelf{keeper} to Owner{shelf }",
            "}",
            "relationship OneToMany {",
            "    Shelf{books} to Book{shelf }",
            "    Shelf{ratings} to InternalInt{shelf }",
            "}"
        )
        // indexOfSubList only matches if these lines appear together and in this order.
        assertTrue(Collections.indexOfSubList(lines, shelf) >= 0, jdl)
        // Query, Mutation, Relay types, @skipcodegen types and fields, interfaces and
        // interface-typed fields must all be left out.
        listOf("Query", "Mutation", "RelayPageInfo", "Hidden", "Named", "secret", "named").forEach {
            assertFalse(jdl.contains(it), it)
        }
        assertTrue(jdl.indexOf("entity Book {") < jdl.indexOf("entity InternalString {"), jdl)
    }

    @Test
    fun `without generateJdl the output directory is still cleared and nothing is written`() {
        val out = dir.resolve("out").toFile().apply { mkdirs() }
        File(out, "jdl.jdl").writeText("stale")

        CodeGen(CodeGenConfig(schemas = setOf("type Book { title: String }")), JdlGenConfig(out.toPath(), generateJdl = false))
            .generate()

        // The directory itself is removed, not just emptied.
        assertFalse(out.exists())
    }
}
