/*
 * Abbreviates an identifier by splitting each underscore-separated part at capitals and keeping up
 * to two characters per chunk, rejoined with underscores.
 */
package ma.marketplace.gradle.graphql2jdl.plugin.generators.shared

class ClassnameShortener {
  companion object {
      // Keeps the first two letters of every capitalized word, underscore-separated parts stay separated
      fun shorten(name: String): String {
      val sb = StringBuilder()
      val splitByUnderscore = name.split("_").filter { it.isNotEmpty() }
      splitByUnderscore.forEach {
        var fieldSb = StringBuilder()
        // The lookahead split keeps each capital with its chunk, so "orderLineItem" becomes "or",
        // "Line", "Item" and then "orLiIt".
        val splitByCapitalized = Regex("(?=[A-Z])").split(it).filter { it.isNotEmpty() }
        splitByCapitalized.forEach {
          val s =  it.substring(0, if (it.length>1) 2 else 1)
          fieldSb.append(s)
        }
        sb.append(fieldSb.toString()).append("_")
      }
      // Drops the trailing underscore added after the last part; an empty or all-underscore name
      // yields an empty string.
      return sb.trimEnd('_').toString();
    }
  }
}
