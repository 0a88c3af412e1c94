/*
 * Key parameters wrapping a template serialization. They are compared by the template's output
 * prefix type, type URL and value, and printed with the type URL and a prefix-type name.
 */
package app.ads2;

import java.util.Arrays;

public final class TemplateKey extends KeyParameters {
    public final TemplateSerialization template;

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof TemplateKey)) {
            return false;
        }
        TemplateSerialization other = ((TemplateKey)object).template;
        // Equality ignores identifier and compares the three template parts in order. Null and
        // other types return false through the instanceof check.
        return this.template.keyTemplate.getOutputPrefixType().equals(other.keyTemplate.getOutputPrefixType()) && this.template.keyTemplate.getTypeUrl().equals(other.keyTemplate.getTypeUrl()) && this.template.keyTemplate.getValue().equals(other.keyTemplate.getValue());
    }

    @Override
    public final int hashCode() {
        // The hash covers the whole key template and the identifier.
        return Arrays.hashCode(new Object[]{this.template.keyTemplate, this.template.identifier});
    }

    @Override
    public final String toString() {
        Object[] args = new Object[2];
        args[0] = this.template.keyTemplate.getTypeUrl();
        int ordinal = this.template.keyTemplate.getOutputPrefixType().ordinal();
        // Maps the ordinal to a name: 1 gives TINK, 2 LEGACY, 3 RAW and 4 CRUNCHY. Any other
        // ordinal, such as 0, gives UNKNOWN.
        args[1] = ordinal != 1 ? (ordinal != 2 ? (ordinal != 3 ? (ordinal != 4 ? "UNKNOWN" : "CRUNCHY") : "RAW") : "LEGACY") : "TINK";
        return String.format("(typeUrl=%s, outputPrefixType=%s)", args);
    }

    public TemplateKey(TemplateSerialization template) {
        this.template = template;
    }
}
