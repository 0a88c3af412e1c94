/*
 * Walks a resource tree once to collect every macro definition by name. It then rewrites each XML
 * file whose text mentions macro, removing the definitions and replacing @macro/name references
 * with their trimmed values.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** Build step: Debian's aapt (v1) knows no <macro>; inline each macro into its @macro/ uses and drop the definitions. */
public class MacroInliner {
    /**
     * Values that contain '<' do not match, so such macros stay defined and are not replaced.
     */
    private static final Pattern MACRO = Pattern.compile("\\s*<macro name=\"([^\"]+)\">([^<]*)</macro>");

    public static void main(String[] args) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(Path.of(args[0]))) {
            files = walk.filter(p -> p.toString().endsWith(".xml")).toList();
        }
        // If a name is defined twice, the value from the later file wins.
        Map<String, String> macros = new HashMap<>();
        for (Path file : files) {
            Matcher m = MACRO.matcher(Files.readString(file, StandardCharsets.UTF_8));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        if (macros.isEmpty()) return;
        Pattern use = Pattern.compile("@macro/([A-Za-z0-9_.]+)");
        for (Path file : files) {
            String text = Files.readString(file, StandardCharsets.UTF_8);
            if (!text.contains("macro")) continue;
            String out = MACRO.matcher(text).replaceAll("");
            // An unknown name keeps its reference text as written. quoteReplacement keeps any $ or
            // backslash in a value literal.
            out = use.matcher(out).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            Files.writeString(file, out, StandardCharsets.UTF_8);
        }
    }
}
