/*
 * Rewrites the app's generated R.java so its nested classes are not final, then writes an R.java
 * for each library package under the second argument. Each library R has nested classes that
 * extend the app R's classes of the same name. The app R text supplies the nested class names and
 * the decimal int fields, and each library's R.txt picks its classes and the styleable names to
 * alias. Libraries that share a package get one merged R.
 */
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * Build step after aapt: makes the app R's nested classes extendable and writes, for each library with resources,
 * a small R whose nested classes extend the app's, so library code reads the merged ids through the superclass.
 * A styleable index of a framework attribute past API 29 (left out of the link, e.g. android:lStar) is given the
 * index of the library's own attribute of that name, so the library reads that one instead.
 */
public class LibraryR {
    private static final String APP = "com.bridelin.jdmusicplayer";

    public static void main(String[] args) throws IOException {
        Path src = Path.of(args[0]);
        Path appR = src.resolve(APP.replace('.', '/')).resolve("R.java");
        String r = Files.readString(appR, StandardCharsets.UTF_8);
        // The type scan below still runs on r, the text read before this rewrite, so it finds the
        // nested classes by their final modifier.
        Files.writeString(appR, r.replace("public static final class", "public static class"), StandardCharsets.UTF_8);
        Set<String> appTypes = new TreeSet<>();
        Matcher t = Pattern.compile("public static final class (\\w+)").matcher(r);
        while (t.find()) appTypes.add(t.group(1));

        Map<String, Integer> appIndexes = new TreeMap<>();
        // Only plain decimal values match, not hex values or int[] arrays. A name that appears in
        // two nested classes keeps the later value.
        Matcher f = Pattern.compile("public static final int (\\w+) = (\\d+);").matcher(r);
        while (f.find()) appIndexes.put(f.group(1), Integer.valueOf(f.group(2)));
        Map<String, Set<String>> aliases = new TreeMap<>();
        Map<String, Set<String>> packages = new TreeMap<>();
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        try (Stream<Path> libs = Files.list(Path.of(args[1]))) {
            for (Path lib : (Iterable<Path>) libs::iterator) {
                Path txt = lib.resolve("R.txt");
                Path manifest = lib.resolve("AndroidManifest.xml");
                // A library with no R.txt, an empty one, or no manifest gets no R.
                if (!Files.isRegularFile(txt) || Files.size(txt) == 0 || !Files.isRegularFile(manifest)) continue;
                Matcher m = pkg.matcher(Files.readString(manifest, StandardCharsets.UTF_8));
                if (!m.find() || m.group(1).equals(APP)) continue;
                // The set is created before the lines are read, so a library whose R.txt shares no
                // class with the app still gets an R with no nested classes.
                Set<String> types = packages.computeIfAbsent(m.group(1), k -> new TreeSet<>());
                for (String line : Files.readAllLines(txt, StandardCharsets.UTF_8)) {
                    // An R.txt line reads value type, class, name, value. A class is kept only
                    // when the app R has it, because the generated class must extend it.
                    String[] parts = line.split(" ");
                    if (parts.length > 1 && appTypes.contains(parts[1])) types.add(parts[1]);
                    // Example: if Theme_android_lStar is absent from the app R and Theme_lStar = 4
                    // is present, the library R declares Theme_android_lStar = 4.
                    if (parts.length > 2 && parts[0].equals("int") && parts[1].equals("styleable")
                            && !appIndexes.containsKey(parts[2]) && parts[2].contains("_android_")
                            && appIndexes.containsKey(parts[2].replace("_android_", "_"))) {
                        aliases.computeIfAbsent(m.group(1), k -> new TreeSet<>()).add(parts[2]);
                    }
                }
            }
        }
        for (Map.Entry<String, Set<String>> e : packages.entrySet()) {
            StringBuilder b = new StringBuilder("package ").append(e.getKey()).append(";\npublic final class R {\n");
            for (String type : e.getValue()) {
                b.append("  public static final class ").append(type).append(" extends ").append(APP)
                        .append(".R.").append(type).append(" {");
                if (type.equals("styleable")) {
                    for (String name : aliases.getOrDefault(e.getKey(), Set.of())) {
                        b.append("\n    public static final int ").append(name).append(" = ")
                                .append(appIndexes.get(name.replace("_android_", "_"))).append(";");
                    }
                }
                b.append("}\n");
            }
            // Any R.java already at this package's path is overwritten.
            Path out = src.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, b.append("}\n").toString(), StandardCharsets.UTF_8);
        }
    }
}
