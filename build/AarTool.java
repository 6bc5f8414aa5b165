import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.zip.*;

/**
 * Build step run by Maven in generate-sources: unpacks the AARs listed in target/aars-*.txt, copies
 * their classes into target/classes (test-only AARs into target/test-classes), and runs aapt to make
 * R and the resource package. A class that stubs/src holds as source is not copied, so the stand-in
 * replaces it.
 * Usage: java build/AarTool.java BASEDIR TARGETDIR
 */
public class AarTool {
    public static void main(String[] args) throws Exception {
        Path base = Paths.get(args[0]);
        Path target = Paths.get(args[1]);
        // Only AARs in the test list are processed at all. One counts as runtime only when the
        // runtime list also holds it; any other AAR gets its classes copied to test-classes and
        // has no resource handling.
        List<String> runtime = read(target.resolve("aars-runtime.txt"));
        List<String> all = read(target.resolve("aars-test.txt"));
        Path stubs = base.resolve("stubs/src");
        List<String> resDirs = new ArrayList<>();
        Set<String> packages = new LinkedHashSet<>();
        for (String aar : all) {
            boolean main = runtime.contains(aar);
            Path dir = target.resolve("aars").resolve(name(aar));
            unzip(Paths.get(aar), dir);
            Path out = target.resolve(main ? "classes" : "test-classes");
            Files.createDirectories(out);
            List<Path> jars = new ArrayList<>();
            if (Files.exists(dir.resolve("classes.jar"))) jars.add(dir.resolve("classes.jar"));
            if (Files.isDirectory(dir.resolve("libs"))) {
                try (DirectoryStream<Path> ds = Files.newDirectoryStream(dir.resolve("libs"), "*.jar")) {
                    for (Path p : ds) jars.add(p);
                }
            }
            for (Path jar : jars) copyClasses(jar, out, stubs);
            if (!main) continue;
            Path res = dir.resolve("res");
            // An empty res directory is treated like a missing one and is not passed to aapt.
            boolean hasRes = Files.isDirectory(res) && Files.list(res).findAny().isPresent();
            if (hasRes) resDirs.add(res.toString());
            Path rtxt = dir.resolve("R.txt");
            boolean hasR = Files.exists(rtxt) && Files.size(rtxt) > 0;
            if (hasRes || hasR) {
                String manifest = new String(Files.readAllBytes(dir.resolve("AndroidManifest.xml")), "UTF-8");
                // The package is taken from the raw manifest text by regex; if no package
                // attribute matches, the AAR's res still goes to aapt but its package is not
                // added. The LinkedHashSet drops duplicates and keeps first-seen order.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                if (m.find()) packages.add(m.group(1));
            }
        }
        // Added unconditionally, so --extra-packages is never empty, even when no AAR contributed
        // a package.
        packages.add("com.alibaba.mobileim");
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        // -m with -J writes R sources under generated-sources/r, -F writes resources.ap_, and
        // --auto-add-overlay lets later -S directories add resources that are not in the project's
        // own res.
        List<String> cmd = new ArrayList<>(Arrays.asList("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(),
                "-I", "/usr/share/android-framework-res/framework-res.apk",
                "-S", base.resolve("src/main/res").toString()));
        // The project's res stays first, so aapt, which prefers the leftmost -S match, keeps the
        // project's resource over an AAR resource of the same name.
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        cmd.addAll(Arrays.asList("-A", base.resolve("src/main/assets").toString(),
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "--extra-packages", String.join(":", packages)));
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO sends aapt's output to this process's console; any non-zero exit aborts the
        // step with an exception.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    static List<String> read(Path file) throws IOException {
        // The file is one line of paths joined by the platform path separator. Trimming drops the
        // trailing newline, and empty pieces are skipped, so an empty file gives an empty list.
        String text = new String(Files.readAllBytes(file), "UTF-8").trim();
        List<String> list = new ArrayList<>();
        for (String s : text.split(File.pathSeparator)) if (!s.isEmpty()) list.add(s);
        return list;
    }

    /** groupId_artifactId_version from the local repository path, since file names can clash. */
    static String name(String aar) {
        Path p = Paths.get(aar);
        int n = p.getNameCount();
        String version = p.getName(n - 2).toString();
        String artifact = p.getName(n - 3).toString();
        StringBuilder group = new StringBuilder();
        // Example: /x/.m2/repository/org/demo/core/2.0/core-2.0.aar gives "org.demo_core_2.0". The
        // group restarts after each "repository" name; without one, every leading name joins the
        // group. A path with fewer than three names fails at getName.
        for (int i = 0; i < n - 3; i++) {
            if (p.getName(i).toString().equals("repository")) { group.setLength(0); continue; }
            if (group.length() > 0) group.append('.');
            group.append(p.getName(i));
        }
        return group + "_" + artifact + "_" + version;
    }

    static void unzip(Path zip, Path dir) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip.toFile()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path out = dir.resolve(e.getName()).normalize();
                // Entries whose normalized path leaves dir, such as "../x", are skipped rather
                // than written outside it.
                if (!out.startsWith(dir)) continue;
                if (e.isDirectory()) { Files.createDirectories(out); continue; }
                Files.createDirectories(out.getParent());
                // ZipInputStream ends the read at the current entry's boundary, so only that
                // entry's bytes are copied. REPLACE_EXISTING lets a rerun overwrite an earlier
                // unpack.
                Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyClasses(Path jar, Path out, Path stubs) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(jar.toFile()))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                String name = e.getName();
                // Non-class files are copied too; only directories and META-INF entries are left
                // out.
                if (e.isDirectory() || name.startsWith("META-INF/")) continue;
                if (name.endsWith(".class")) {
                    // Example: "a/b/Foo$Bar$1.class" and "a/b/Foo.class" both become "a/b/Foo", so
                    // when stubs/src/a/b/Foo.java exists, the class and all its nested classes are
                    // skipped.
                    String outer = name.replaceAll("\\$.*", "").replace(".class", "");
                    if (Files.exists(stubs.resolve(outer + ".java"))) continue;
                }
                Path dest = out.resolve(name).normalize();
                if (!dest.startsWith(out)) continue;
                Files.createDirectories(dest.getParent());
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
