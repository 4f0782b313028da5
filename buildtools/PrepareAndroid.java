import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step run by Maven (exec-maven-plugin) before compiling: puts the classes of each AAR on
 * the class path, makes the libraries' resources readable by Debian's aapt (v1), runs aapt over
 * the app's and the libraries' resources to generate R and the resource package Robolectric
 * reads, and writes one R per library package that resolves through the app's R.
 * Usage: java PrepareAndroid.java PROJECT_DIR FRAMEWORK_RES_APK
 */
public class PrepareAndroid {
    static Path base, target;

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        Path frameworkRes = Paths.get(args[1]);
        Path written = target.resolve("aar-written.txt");
        if (Files.exists(written)) {
            for (String line : Files.readAllLines(written)) Files.deleteIfExists(Paths.get(line));
        }
        List<String> out = new ArrayList<>();
        Path libRes = target.resolve("aar-res");
        deleteTree(libRes);
        Path rDir = target.resolve("generated-sources/r");
        deleteTree(rDir);

        Set<String> mainAars = new TreeSet<>(list(target.resolve("aars/main")));
        List<String[]> libraries = new ArrayList<>(); // {package, R.txt}
        List<String> resDirs = new ArrayList<>();
        for (String name : mainAars) {
            extract(target.resolve("aars/main").resolve(name), target.resolve("classes"), libRes.resolve(name), out, libraries, resDirs);
        }
        for (String name : list(target.resolve("aars/test"))) {
            if (!mainAars.contains(name)) {
                extract(target.resolve("aars/test").resolve(name), target.resolve("test-classes"), libRes.resolve(name), out, libraries, resDirs);
            }
        }
        Files.createDirectories(target);
        Files.write(written, out);

        Files.createDirectories(rDir);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", frameworkRes.toString(),
                "-J", rDir.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", target.toString(), "-S", base.resolve("src/main/res").toString()));
        for (String dir : resDirs) {
            cmd.add("-S");
            cmd.add(dir);
        }
        cmd.add("-A");
        cmd.add(base.resolve("src/main/assets").toString());
        Process aapt = new ProcessBuilder(cmd).inheritIO().start();
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");

        String appPackage = "com.jalretor.india";
        Path appR = rDir.resolve(appPackage.replace('.', '/')).resolve("R.java");
        String r = Files.readString(appR).replace("public static final class", "public static class");
        Files.writeString(appR, r);
        Map<String, Set<String>> appSymbols = symbols(target.resolve("R.txt"));
        Set<String> done = new HashSet<>(Set.of(appPackage));
        for (String[] lib : libraries) {
            if (done.add(lib[0])) writeLibraryR(rDir, lib[0], appPackage, appSymbols, lib[1]);
        }

        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_merged_resources=" + base.resolve("src/main/res")
                + "\nandroid_merged_assets=" + base.resolve("src/main/assets")
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=" + appPackage + "\n");
    }

    static List<String> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".aar")).sorted().collect(Collectors.toList());
        }
    }

    static void extract(Path aar, Path classesDir, Path resOut, List<String> out, List<String[]> libraries, List<String> resDirs) throws IOException {
        String rTxt = "";
        String pkg = null;
        boolean hasRes = false;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unjar(zip.getInputStream(e), classesDir, out);
                } else if (n.equals("AndroidManifest.xml")) {
                    Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8));
                    if (m.find()) pkg = m.group(1);
                } else if (n.equals("R.txt")) {
                    rTxt = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                } else if (n.startsWith("res/")) {
                    String folder = n.substring(4, n.indexOf('/', 4));
                    Matcher v = Pattern.compile("-v(\\d+)$").matcher(folder);
                    if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                    Path dest = resOut.resolve(n.substring(4));
                    Files.createDirectories(dest.getParent());
                    byte[] data = zip.getInputStream(e).readAllBytes();
                    if (n.endsWith(".xml")) data = rewrite(folder, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                    Files.write(dest, data);
                    hasRes = true;
                }
            }
        }
        if (hasRes) {
            inlineMacros(resOut);
            resDirs.add(resOut.toString());
        }
        if (pkg != null && !rTxt.isEmpty()) libraries.add(new String[]{pkg, rTxt});
    }

    static void unjar(InputStream in, Path dir, List<String> out) throws IOException {
        ZipInputStream jar = new ZipInputStream(in);
        for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
            String n = e.getName();
            if (e.isDirectory() || n.endsWith("module-info.class")) continue;
            if (n.startsWith("META-INF/") && !n.endsWith(".kotlin_module")) continue;
            Path dest = dir.resolve(n);
            if (Files.exists(dest)) continue;
            Files.createDirectories(dest.getParent());
            Files.copy(jar, dest);
            out.add(dest.toString());
        }
    }

    /** Turns a resource file compiled for aapt2 into one that aapt v1 accepts. */
    static String rewrite(String folder, String xml) {
        xml = xml.replaceAll("\\s*android:lStar=\"[^\"]*\"", "");
        xml = xml.replaceAll("<attr name=\"android:lStar\"\\s*/>", "");
        xml = xml.replaceAll("<item name=\"android:lStar\">[^<]*</item>", "");
        if (folder.startsWith("values")) {
            xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            Matcher attr = Pattern.compile("<attr [^>]*name=\"android:[^>]*>").matcher(xml);
            xml = attr.replaceAll(m -> Matcher.quoteReplacement(m.group().replaceAll("\\s+format=\"[^\"]*\"", "")));
            xml = xml.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        } else {
            xml = xml.replace("\"@id/", "\"@+id/");
        }
        return xml;
    }

    static void inlineMacros(Path res) throws IOException {
        Map<String, String> macros = new HashMap<>();
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        List<Path> files;
        try (Stream<Path> s = Files.walk(res)) {
            files = s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
        for (Path f : files) {
            String xml = Files.readString(f);
            Matcher m = macro.matcher(xml);
            boolean found = false;
            while (m.find()) {
                macros.put(m.group(1), m.group(2).trim());
                found = true;
            }
            if (found) Files.writeString(f, m.replaceAll(""));
        }
        if (macros.isEmpty()) return;
        for (Path f : files) {
            String xml = Files.readString(f);
            if (!xml.contains("@macro/")) continue;
            for (Map.Entry<String, String> e : macros.entrySet()) xml = xml.replace("@macro/" + e.getKey(), e.getValue());
            Files.writeString(f, xml);
        }
    }

    /** type -> names, from an R.txt ("int[] styleable Name { ... }", "int id name 0x7f...") */
    static Map<String, Set<String>> symbols(Path rTxt) throws IOException {
        return symbols(Files.readString(rTxt));
    }

    static Map<String, Set<String>> symbols(String rTxt) {
        Map<String, Set<String>> map = new TreeMap<>();
        for (String line : rTxt.split("\n")) {
            String[] p = line.trim().split("\\s+");
            if (p.length >= 3) map.computeIfAbsent(p[1], k -> new TreeSet<>()).add(p[2]);
        }
        return map;
    }

    static void writeLibraryR(Path rDir, String pkg, String appPackage, Map<String, Set<String>> app, String libRTxt) throws IOException {
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        Map<String, Set<String>> lib = symbols(libRTxt);
        for (String type : app.keySet()) {
            sb.append("    public static final class ").append(type).append(" extends ").append(appPackage).append(".R.").append(type).append(" {\n");
            for (String name : lib.getOrDefault(type, Set.of())) {
                if (app.get(type).contains(name)) continue;
                String alias = name.replace("_android_", "_");
                if (!alias.equals(name) && app.get(type).contains(alias)) {
                    sb.append("        public static final int ").append(name).append(" = ").append(appPackage).append(".R.").append(type).append('.').append(alias).append(";\n");
                }
            }
            sb.append("    }\n");
        }
        sb.append("}\n");
        Path file = rDir.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, sb.toString());
    }

    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
