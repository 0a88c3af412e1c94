/*
 * Static helpers for checking a radix, comparing characters with optional case folding and testing
 * for whitespace.
 */
package lang

object TextUtils {
    @JvmStatic
    fun checkRadix(radix: Int) {
        // The range is inclusive, so 36 passes and 37 throws.
        val range = 2..36
        if (radix !in range) {
            throw IllegalArgumentException("radix $radix was not in valid range $range")
        }
    }

    @JvmStatic
    fun charEquals(char1: Char, char2: Char, ignoreCase: Boolean): Boolean {
        if (char1 == char2) return true
        if (!ignoreCase) return false
        var upperCase1 = Character.toUpperCase(char1)
        var upperCase2 = Character.toUpperCase(char2)
        // Checking the lowercase forms of the uppercased characters also matches letters whose
        // case mappings are not one-to-one.
        return upperCase1 == upperCase2 || Character.toLowerCase(upperCase1) == Character.toLowerCase(upperCase2)
    }

    @JvmStatic
    fun isWhitespaceOrSpace(char: Char): Boolean =
        Character.isWhitespace(char) || Character.isSpaceChar(char)
}
