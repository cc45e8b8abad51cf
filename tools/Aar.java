/*
 * Build step run by exec-maven-plugin in generate-sources: Maven puts no AAR on a class path, so this
 * unpacks each AAR that copy-dependencies left under target/aars (classes.jar and libs/*.jar into
 * target/classes, or target/test-classes for test-scope ones), copies each library's res/ with the
 * rewrites that aapt v1 needs, and runs aapt once over the app's res and the libraries' res to make
 * R for the app and every library package (ids final) and target/resources.ap_ for Robolectric.
 * It also builds the empty native stand-in libraries named in NATIVE_LIBS with gcc, and jetifies
 * libraries published against the old support library (SmartRefreshLayout): their class files'
 * names of support classes are rewritten to the AndroidX ones, as Android's Jetifier does.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class Aar {
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /** Extra R packages that are not libraries: a second package the project's own code names. */
    static final String[] EXTRA_R = {"uk.co.braredor.seescoreandroid"};
    /** Native libraries that the code loads and no registry serves: empty ones, built for this machine. */
    static final String[] NATIVE_LIBS = {"SeeScoreLib"};
    /** Support library names and their AndroidX names, in the order they are tried (prefixes). */
    static final String[][] JETIFY = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
            {"android/support/v4/app/", "androidx/fragment/app/"},
            {"android/support/v4/content/", "androidx/core/content/"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/view/", "androidx/core/view/"},
            {"android/support/v4/widget/", "androidx/core/widget/"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"}};

    public static void main(String[] args) throws Exception {
        Path base = Path.of(args[0]);
        Path target = Path.of(args[1]);
        Path resOut = target.resolve("aar-res");
        Path stamp = target.resolve("aar.stamp");
        boolean fresh = Files.exists(stamp)
                && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(base.resolve("pom.xml"))) > 0
                && Files.getLastModifiedTime(stamp).compareTo(Files.getLastModifiedTime(base.resolve("tools/Aar.java"))) > 0;
        Set<String> packages = new LinkedHashSet<>(List.of(EXTRA_R));
        List<String> resDirs = new ArrayList<>();
        for (String scope : new String[]{"main", "test"}) {
            Path dir = target.resolve("aars").resolve(scope);
            if (!Files.isDirectory(dir)) continue;
            Path classes = target.resolve(scope.equals("main") ? "classes" : "test-classes");
            try (Stream<Path> files = Files.list(dir)) {
                for (Path aar : files.sorted().toList()) {
                    String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                    Path res = resOut.resolve(name);
                    try (ZipFile zip = new ZipFile(aar.toFile())) {
                        if (!fresh) {
                            for (ZipEntry e : zip.stream().toList()) {
                                String n = e.getName();
                                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                                    unjar(zip.getInputStream(e), classes);
                                } else if (scope.equals("main") && n.startsWith("res/") && !e.isDirectory()) {
                                    Path out = res.resolve(n);
                                    Files.createDirectories(out.getParent());
                                    byte[] data = zip.getInputStream(e).readAllBytes();
                                    if (n.endsWith(".xml")) data = rewrite(n, new String(data, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
                                    Files.write(out, data);
                                }
                            }
                        }
                        if (!scope.equals("main")) continue;
                        ZipEntry rtxt = zip.getEntry("R.txt");
                        if (rtxt != null && rtxt.getSize() != 0) {
                            String manifest = new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(), StandardCharsets.UTF_8);
                            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
                            if (m.find()) packages.add(m.group(1));
                        }
                        if (Files.isDirectory(res.resolve("res"))) resDirs.add(res.resolve("res").toString());
                    }
                }
            }
        }
        Files.writeString(stamp, "");
        Path gen = target.resolve("generated-sources/r");
        Files.createDirectories(gen);
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                "-J", gen.toString(), "-F", target.resolve("resources.ap_").toString(),
                "-S", base.resolve("src/main/res").toString()));
        for (String r : resDirs) { cmd.add("-S"); cmd.add(r); }
        if (Files.isDirectory(base.resolve("src/main/assets"))) { cmd.add("-A"); cmd.add(base.resolve("src/main/assets").toString()); }
        if (!packages.isEmpty()) { cmd.add("--extra-packages"); cmd.add(String.join(":", packages)); }
        run(cmd);

        Path nativeDir = Files.createDirectories(target.resolve("native"));
        Path empty = Files.writeString(nativeDir.resolve("empty.c"), "");
        for (String lib : NATIVE_LIBS) {
            run(List.of("gcc", "-shared", "-fPIC", "-o", nativeDir.resolve("lib" + lib + ".so").toString(), empty.toString()));
        }
    }

    static void run(List<String> cmd) throws IOException, InterruptedException {
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        if (p.waitFor() != 0) throw new IllegalStateException("failed: " + String.join(" ", cmd));
    }

    static void unjar(InputStream in, Path dest) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(new ByteArrayInputStream(in.readAllBytes()))) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                if (e.isDirectory() || e.getName().startsWith("META-INF/")) continue;
                Path out = dest.resolve(e.getName());
                Files.createDirectories(out.getParent());
                byte[] data = jar.readAllBytes();
                Files.write(out, e.getName().endsWith(".class") ? jetify(data) : data);
            }
        }
    }

    /** The class file with every support class name in its constant pool's texts made AndroidX. */
    static byte[] jetify(byte[] clazz) throws IOException {
        if (!new String(clazz, StandardCharsets.ISO_8859_1).contains("android/support/")) return clazz;
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(clazz));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(in.readNBytes(8));
        int count = in.readUnsignedShort();
        out.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            if (tag == 1) {
                String text = in.readUTF();
                for (String[] name : JETIFY) text = text.replace(name[0], name[1]);
                out.writeUTF(text);
            } else {
                // Sizes of the other constant kinds; long and double take two slots.
                int size = switch (tag) {
                    case 7, 8, 16, 19, 20 -> 2;
                    case 15 -> 3;
                    case 5, 6 -> 8;
                    default -> 4;
                };
                if (tag == 5 || tag == 6) i++;
                out.write(in.readNBytes(size));
            }
        }
        out.write(in.readAllBytes());
        return bytes.toByteArray();
    }

    /** The rewrites that aapt v1 needs in library res as published. */
    static String rewrite(String path, String xml) {
        xml = xml.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
        if (path.startsWith("res/layout")) xml = xml.replace("\"@id/", "\"@+id/");
        if (!xml.contains("<declare-styleable")) return xml;
        Matcher m = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(xml);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Set<String> seen = new LinkedHashSet<>();
            Matcher a = Pattern.compile("(?s)<attr\\b[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)").matcher(m.group());
            StringBuilder block = new StringBuilder();
            while (a.find()) {
                String attr = a.group();
                if (!seen.add(a.group(1))) attr = "";
                else if (a.group(1).startsWith("android:")) attr = attr.replaceFirst("\\s+format=\"[^\"]*\"", "");
                a.appendReplacement(block, Matcher.quoteReplacement(attr));
            }
            a.appendTail(block);
            m.appendReplacement(sb, Matcher.quoteReplacement(block.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
