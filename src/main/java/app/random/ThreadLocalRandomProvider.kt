/*
 * Supplies random values from the calling thread's ThreadLocalRandom, fetched anew on each call.
 * nextInt includes from and excludes until.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.PlatformRandomBase

internal class ThreadLocalRandomProvider : PlatformRandomBase() {
  override fun nextInt(from: Int, until: Int): Int =
      ThreadLocalRandom.current().nextInt(from, until)

  override fun javaRandom(): Random = ThreadLocalRandom.current()
}
