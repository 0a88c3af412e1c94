/*
 * FieldSource specialized to Long values, adding no members of its own.
 */
package cast.proto;

public interface LongFieldSource extends FieldSource<Long> {
}
