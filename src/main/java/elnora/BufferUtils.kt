package elnora

import java.io.EOFException
import netio.Buffer
import netio.Options
import netio.Segment

/**
 * Helpers for reading lines and selecting options from a [Buffer].
 */
object BufferUtils {
    /**
     * Reads the [newline] bytes before the line terminator as a UTF-8 string and consumes the
     * following `\n` or `\r\n` terminator.
     */
    @JvmStatic
    @Throws(EOFException::class)
    fun readUtf8Line(source: Buffer, newline: Long): String {
        // newline is the index of the '\n'. For "ab\r\n", newline is 3: the string "ab" is read,
        // then 2 bytes are skipped.
        return when {
            // The newline > 0 check keeps an empty line from calling getByte(-1).
            newline > 0 && source.getByte(newline - 1) == '\r'.code.toByte() -> { // read line bytes and skip "\r\n"
                source.readString(newline - 1L, Charsets.UTF_8).apply { source.skip(2) }
            }
            else -> { // read line bytes and skip "\n"
                source.readString(newline, Charsets.UTF_8).apply { source.skip(1) }
            }
        }
    }

    @JvmField
    val HEX_DIGITS = "0123456789abcdef".encodeToByteArray()

    /**
     * Returns the index of the option matching a prefix of [source], or -1 if none matched.
     *
     * @param selectTruncated whether to return -2 when the buffer is exhausted before the trie
     * walk finishes.
     */
    @JvmStatic
    fun select(source: Buffer, options: Options, selectTruncated: Boolean): Int {
        // With no segments there is nothing to match, so the result is truncated (-2) or no match
        // (-1).
        val head = source.head ?: return if (selectTruncated) -2 else -1

        var s: Segment? = head
        var data = head.data
        var pos = head.pos
        var limit = head.limit

        val trie = options.trie
        var triePos = 0

        var prefixIndex = -1

        trieLoop@ while (true) {
            // Each node starts with a count and then a prefix index, or -1 if it has none. A
            // negative count means a scan of that many bytes. Otherwise the node is a select with
            // that many choices.
            val scanOrSelect = trie[triePos++]

            // Set `prefixIndex` if the current trie node is an end-of-prefix.
            val possiblePrefixIndex = trie[triePos++]
            if (possiblePrefixIndex != -1) {
                prefixIndex = possiblePrefixIndex
            }
            // If we've exhausted the buffer, we're done.
            if (s == null) break@trieLoop

            val nextStep: Int

            // If the current node is a scan node, every byte of it must match.
            if (scanOrSelect < 0) {
                val scanByteCount = -1 * scanOrSelect
                val trieLimit = triePos + scanByteCount
                while (true) {
                    // The byte is masked to 0..255 so it compares with the non-negative ints
                    // stored in the trie.
                    val byte = data[pos++].toInt() and 0xff
                    if (byte != trie[triePos++]) return prefixIndex // Fail 'cause we found a mismatch.
                    val scanComplete = triePos == trieLimit

                    // If we've exhausted this buffer, get the next segment.
                    if (pos == limit) {
                        // Segments form a circular list, so coming back to head means every
                        // buffered byte has been consumed.
                        s = s!!.next!!
                        pos = s.pos
                        data = s.data
                        limit = s.limit
                        if (s === head) {
                            // The buffer ran out in the middle of a scan, so the option can't be
                            // decided yet.
                            if (!scanComplete) break@trieLoop // We were exhausted before the scan completed. Break!
                            s = null // We were exhausted at the end of the scan.
                        }
                    }

                    if (scanComplete) {
                        // After a scan's bytes, the next int is the step: an option index if it is
                        // >= 0, or a negated node position otherwise.
                        nextStep = trie[triePos]
                        break
                    }
                }
            } else {
                // The current node is a select node: pick the choice matching the next byte.
                val selectChoiceCount = scanOrSelect
                val byte = data[pos++].toInt() and 0xff
                val selectLimit = triePos + selectChoiceCount
                while (true) {
                    if (triePos == selectLimit) {
                        return prefixIndex // Fail 'cause there were no choices left.
                    }

                    if (byte == trie[triePos]) {
                        // The steps are stored after all the choice bytes, so choice i's step is
                        // selectChoiceCount entries later.
                        nextStep = trie[triePos + selectChoiceCount]

                        // If we've exhausted this buffer, get the next segment.
                        if (pos == limit) {
                            s = s!!.next!!
                            pos = s.pos
                            data = s.data
                            limit = s.limit
                            if (s === head) {
                                // The node reached next still records its prefix index before the
                                // loop ends.
                                s = null // No more segments! The next trie node will be our last.
                            }
                        }
                        break
                    }

                    triePos++
                }
            }

            // A non-negative step is the index of the matched option.
            if (nextStep >= 0) return nextStep // Found a matching option.
            // A negative step is the negated position of the next node, e.g. -12 continues at 12.
            triePos = -nextStep // Found another node to continue the search.
        }

        // We break when we've exhausted the buffer.
        if (selectTruncated)
            // The buffer ended before the walk finished. A longer input might match a longer
            // option, so the caller is told to read more.
            return -2

        return prefixIndex
    }
}
