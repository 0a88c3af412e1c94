/*
 * Empty generic holder with key and value type parameters and no members.
 */
package cast.proto;

public final class MapEntry<K, V> {}
