/*
 * Builds a message by putting string forms of the arguments into placeholder positions found in a
 * template, appending any arguments left over in brackets, and lets no Exception from an
 * argument's toString escape.
 */
package cast.proto;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class LenientFormatter {
    public static String format(
            @NullableDecl String message,
            @NullableDecl Object... args
    ) {
        int i, length;
        // The first pass overwrites each args slot with its string form, so an array passed in by
        // the caller is changed in place.
        length = args.length;

        for (i = 0; i < length; i++) {
            Object obj = args[i];

            String s;
            if (obj == null)
                s = "null";
            else {
                try {
                    s = obj.toString();
                } catch (java.lang.Exception e) {
                    // On failure the fallback text is the class name, '@' and the hex identity
                    // hash; it is logged at WARNING and then wrapped as <that text threw
                    // ExceptionClass>.
                    String name = obj.getClass().getName();
                    String identityHashCode = Integer.toHexString(System.identityHashCode(obj));

                    String msg = new StringBuilder(String.valueOf(name).length() + 1 + String.valueOf(identityHashCode).length()).append(name).append('@').append(identityHashCode).toString();
                    Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", msg.length() != 0 ? "Exception during lenientFormat for ".concat(msg) : new String("Exception during lenientFormat for "), e);
                    name = e.getClass().getName();
                    s = new StringBuilder(String.valueOf(msg).length() + 9 + String.valueOf(name).length()).append("<").append(msg).append(" threw ").append(name).append(">").toString();
                }
            }
            args[i] = s;
        }

        // Capacity guess is 16 chars per argument plus the template length: 3 arguments and a
        // 10-char template reserve 58.
        StringBuilder builder = new StringBuilder((args.length * 16) + message.length());
        length = 0;

        for (i = 0; i < args.length; i++) {
            int i2 = message.indexOf("", length);

            if (i2 == -1)
                break;

            builder.append(message, length, i2)
                    .append(args[i]);
            // The next search resumes two characters past the found position, the width taken for
            // one placeholder.
            length = i2 + 2;
        }

        // After the loop, i counts the arguments already placed; the template's tail is copied
        // before any leftovers are added.
        builder.append(message, length, message.length());
        // arguments without a placeholder are appended in brackets
        if (i < args.length) {
            builder.append(" [");
            builder.append(args[i++]);

            while (i < args.length) {
                builder.append(", ").append(args[i++]);
            }

            builder.append(']');
        }

        return builder.toString();
    }
}
