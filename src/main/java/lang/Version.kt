/*
 * Represents the fixed version 1.8.21, packed into one integer code that drives ordering, equality
 * and hashing.
 */
package lang

class Version : Comparable<Version> {

    val major: Int = 1
    val minor: Int = 8
    val patch: Int = 21

    init {
        // Limiting each part to a byte keeps the shifted fields in versionCode from overlapping.
        require(major in 0..255 && minor in 0..255 && patch in 0..255) {
            "Version components are out of range: $major.$minor.$patch"
        }
    }

    /**
     * For 1.8.21 the code is 65536 + 2048 + 21 = 67605.
     */
    val versionCode = (major shl 16) or (minor shl 8) or patch

    override fun compareTo(other: Version): Int {
        // Codes stay below 2^24, so the subtraction cannot overflow.
        return this.versionCode - other.versionCode
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Version) return false
        return versionCode == other.versionCode
    }

    override fun hashCode(): Int {
        return versionCode
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object {
        @JvmField
        val CURRENT = Version()
    }
}
