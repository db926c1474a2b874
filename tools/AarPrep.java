/*
 * Prepares AAR dependencies for compiling and for Robolectric tests, keeping the command-line
 * options in the static map opt and the running state in the statics fw and dropped. main runs its
 * steps in a fixed order. First it explodes each AAR under work/exploded, copies its jar contents
 * into a class dir and patches its res dir in place; then it merges activities, runs aapt and
 * builds the library R classes. loadFramework must fill fw before any fixForAapt1 call, because
 * clean and unknownRef test every framework reference against it. Step 4 reads work/R.txt, which
 * exists only after the aapt run has succeeded.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * Turns the AARs that maven-dependency-plugin copied into plain class-path content and
 * Android resources, without the Android SDK:
 *  1. unzips classes.jar (+ libs/*.jar) of every AAR into target/classes (main AARs)
 *     or target/test-classes (test-only AARs);
 *  2. merges the <activity> entries of the AAR manifests into the app manifest;
 *  3. runs aapt (Debian) over the app res + all AAR res dirs -> resources.ap_, app R.java, R.txt;
 *  4. writes an R.java for every AAR package from its R.txt, with the final ids from step 3;
 *  5. writes com/android/tools/test_config.properties for Robolectric (binary resources).
 * Run with: java tools/AarPrep.java key=value ... (see pom.xml).
 */
public class AarPrep {
  /**
   * Filled once by main from key=value arguments; every key read below without getOrDefault must
   * be given on the command line.
   */
  static Map<String, String> opt = new HashMap<>();

  public static void main(String[] args) throws Exception {
    // Splits at the first '=', so "a=b=c" gives key a and value "b=c"; an argument with no '='
    // makes substring(0, -1) throw.
    for (String a : args) { int i = a.indexOf('='); opt.put(a.substring(0, i), a.substring(i + 1)); }
    long t0 = System.currentTimeMillis();
    Path all = Paths.get(opt.get("aars")), mainOnly = Paths.get(opt.get("mainAars"));
    Path classes = Paths.get(opt.get("classes")), testClasses = Paths.get(opt.get("testClasses"));
    Path work = Paths.get(opt.get("work")), gen = Paths.get(opt.get("gen"));
    String appPkg = opt.get("package");
    Files.createDirectories(work); Files.createDirectories(gen);
    Files.createDirectories(classes); Files.createDirectories(testClasses);

    // Only file names are compared: an AAR in the aars dir whose name also appears in the mainAars
    // dir goes to classes, every other one to testClasses.
    Set<String> mainNames = list(mainOnly).stream().map(p -> p.getFileName().toString()).collect(Collectors.toSet());
    List<Path> aars = list(all);
    // Must come before the loop, because fixForAapt1 drops resources by what this puts into fw.
    loadFramework(opt.getOrDefault("aapt", "aapt"), opt.get("framework"));
    List<Path> resDirs = new ArrayList<>();
    List<Path> libDirs = new ArrayList<>();
    for (Path aar : aars) {
      // For example "foo-1.0.aar" is exploded into work/exploded/foo-1.0; that dir is later
      // searched for its AndroidManifest.xml and R.txt.
      String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
      Path dir = work.resolve("exploded").resolve(name);
      unzip(aar, dir);
      libDirs.add(dir);
      Path out = mainNames.contains(aar.getFileName().toString()) ? classes : testClasses;
      Path cj = dir.resolve("classes.jar");
      // AARs come from list() in sorted order, and unzip replaces existing files, so when two jars
      // hold the same entry the one unzipped last wins.
      if (Files.exists(cj)) unzip(cj, out);
      Path libs = dir.resolve("libs");
      if (Files.isDirectory(libs)) for (Path j : list(libs)) if (j.toString().endsWith(".jar")) unzip(j, out);
      Path res = dir.resolve("res");
      // Only non-empty res dirs are patched and later passed to aapt as -S.
      if (Files.isDirectory(res) && Files.list(res).findAny().isPresent()) {
        fixForAapt1(res, Integer.parseInt(opt.getOrDefault("fwApi", "29")));
        resDirs.add(res);
      }
    }

    // 2. manifest: app manifest + <activity> elements of AAR manifests
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    Document app = dbf.newDocumentBuilder().parse(new File(opt.get("manifest")));
    Element appApplication = (Element) app.getElementsByTagName("application").item(0);
    Set<String> declared = new HashSet<>();
    NodeList own = appApplication.getElementsByTagName("activity");
    // Holds android:name values exactly as written, so a later library activity with an equal name
    // is skipped.
    for (int i = 0; i < own.getLength(); i++) declared.add(((Element) own.item(i)).getAttributeNS(ANDROID, "name"));
    for (Path lib : libDirs) {
      Path mf = lib.resolve("AndroidManifest.xml");
      if (!Files.exists(mf)) continue;
      Document d = dbf.newDocumentBuilder().parse(mf.toFile());
      NodeList acts = d.getElementsByTagName("activity");
      for (int i = 0; i < acts.getLength(); i++) {
        Element act = (Element) acts.item(i);
        String n = act.getAttributeNS(ANDROID, "name");
        // A relative name is resolved against the library's own package, for example ".ui.Pick" in
        // package a.b becomes a.b.ui.Pick, because inside the app manifest it would otherwise
        // resolve against the app package.
        if (n.startsWith(".")) n = d.getDocumentElement().getAttribute("package") + n;
        // Set.add gives false for a name already present, so the app's own activity and then the
        // first library in sorted order win.
        if (!declared.add(n)) continue;
        Element imp = (Element) app.importNode(act, true);
        // Replaces the imported android:name (same namespace and local name) with the expanded
        // form.
        imp.setAttributeNS(ANDROID, "android:name", n);
        appApplication.appendChild(imp);
      }
    }
    Path mergedManifest = work.resolve("AndroidManifest.xml");
    var tf = TransformerFactory.newInstance().newTransformer();
    tf.setOutputProperty(OutputKeys.INDENT, "yes");
    StringWriter sw = new StringWriter();
    tf.transform(new DOMSource(app), new StreamResult(sw));
    // The ${applicationId} placeholder is replaced as plain text anywhere in the merged manifest,
    // not just in activity entries.
    Files.writeString(mergedManifest, sw.toString().replace("${applicationId}", appPkg));

    // 3. aapt
    Path apk = work.resolve("resources.ap_");
    Path assets = work.resolve("assets");
    // Created even though nothing is copied into it, so that the assets path named in the
    // Robolectric config exists.
    Files.createDirectories(assets);
    // -m with -J writes the app R.java under package directories in gen, and --output-text-symbols
    // writes R.txt into work, which step 4 reads. Each AAR res dir is appended below as a further
    // -S after the app's own res.
    List<String> cmd = new ArrayList<>(List.of(opt.getOrDefault("aapt", "aapt"), "package", "-f", "-m",
        "--auto-add-overlay", "--no-version-vectors", "-M", mergedManifest.toString(),
        "-I", opt.get("framework"), "-J", gen.toString(), "-F", apk.toString(),
        "--output-text-symbols", work.toString(), "-S", opt.get("res")));
    for (Path r : resDirs) { cmd.add("-S"); cmd.add(r.toString()); }
    String extra = opt.getOrDefault("extraPackages", "");
    if (!extra.isBlank()) { cmd.add("--extra-packages"); cmd.add(extra); }
    Process p = new ProcessBuilder(cmd).inheritIO().start();
    // Any non-zero exit aborts the run; aapt's own output already reached the console through
    // inheritIO.
    if (p.waitFor() != 0) throw new RuntimeException("aapt failed: " + String.join(" ", cmd));

    // 4. library R classes from R.txt, with the final ids
    Map<String, String> finalIds = new HashMap<>();
    // The split limit of 4 keeps a styleable array intact, so "int[] styleable Foo { 0x1, 0x2 }"
    // is keyed "styleable Foo" with the whole line as its value.
    for (String line : Files.readAllLines(work.resolve("R.txt"))) {
      String[] f = line.split(" ", 4);
      if (f.length == 4) finalIds.put(f[1] + " " + f[2], line);
    }
    Map<String, TreeMap<String, TreeMap<String, String>>> byPkg = new TreeMap<>();
    for (Path lib : libDirs) {
      Path rtxt = lib.resolve("R.txt"), mf = lib.resolve("AndroidManifest.xml");
      // Libraries without resource symbols or without a manifest get no R class.
      if (!Files.exists(rtxt) || !Files.exists(mf) || Files.size(rtxt) == 0) continue;
      String pkg = dbf.newDocumentBuilder().parse(mf.toFile()).getDocumentElement().getAttribute("package");
      // The app package is skipped because aapt has already written its R.java into gen.
      if (pkg.isEmpty() || pkg.equals(appPkg)) continue;
      var types = byPkg.computeIfAbsent(pkg, k -> new TreeMap<>());
      for (String line : Files.readAllLines(rtxt)) {
        String[] f = line.split(" ", 4);
        if (f.length < 4) continue;
        // The library's own symbol line is swapped for aapt's line with the same type and name; if
        // aapt has none, the library's original values are kept.
        String fin = finalIds.getOrDefault(f[1] + " " + f[2], line);
        String[] g = fin.split(" ", 4);
        // "int id bar 0x7f080001" becomes "public static int bar = 0x7f080001;", and an int[] line
        // keeps its brace list as the array initializer.
        String decl = g[0].equals("int[]")
            ? "public static int[] " + g[2] + " = " + g[3].trim() + ";"
            : "public static int " + g[2] + " = " + g[3].trim() + ";";
        // TreeMaps sort types and names, so the output is stable. Libraries sharing a package fill
        // one R, and a repeated type and name keeps the last declaration.
        types.computeIfAbsent(g[1], k -> new TreeMap<>()).put(g[2], decl);
      }
    }
    for (var e : byPkg.entrySet()) {
      // The package gets one R class, with one nested class per resource type, such as R.id or
      // R.styleable.
      StringBuilder sb = new StringBuilder("/* generated by tools/AarPrep.java */\npackage " + e.getKey() + ";\n\npublic final class R {\n");
      for (var t : e.getValue().entrySet()) {
        sb.append("  public static final class ").append(t.getKey()).append(" {\n");
        for (String d : t.getValue().values()) sb.append("    ").append(d).append('\n');
        sb.append("  }\n");
      }
      sb.append("}\n");
      Path f = gen.resolve(e.getKey().replace('.', '/')).resolve("R.java");
      Files.createDirectories(f.getParent());
      Files.writeString(f, sb.toString());
    }

    // 5. Robolectric config (binary resources mode)
    Path cfg = testClasses.resolve("com/android/tools/test_config.properties");
    // Written under testClasses so that it is on the test class path as the resource
    // com/android/tools/test_config.properties.
    Files.createDirectories(cfg.getParent());
    Properties props = new Properties();
    props.setProperty("android_merged_manifest", mergedManifest.toAbsolutePath().toString());
    props.setProperty("android_resource_apk", apk.toAbsolutePath().toString());
    props.setProperty("android_merged_assets", assets.toAbsolutePath().toString());
    props.setProperty("android_custom_package", appPkg);
    try (Writer w = Files.newBufferedWriter(cfg)) { props.store(w, "generated by tools/AarPrep.java"); }
    // dropped is the total of attributes and elements that clean removed across all AARs.
    System.out.printf("AarPrep: %d AARs, %d res dirs, %d library R classes, %d framework refs dropped, %d ms%n",
        aars.size(), resDirs.size(), byPkg.size(), dropped, System.currentTimeMillis() - t0);
  }

  /**
   * Makes AAR resources digestible for Debian's aapt (v1, Android 10) with the API 29 framework:
   *  - aapt2's short form <id name="x"/> becomes <item type="id" name="x"/>;
   *  - qualifier dirs for API > fwApi (values-v31 ...) are dropped (base values remain);
   *  - references to framework resources that API 29 lacks (android:lStar ...) are removed.
   */
  static Set<String> fw;
  /**
   * Incremented by clean for each removed attribute or element; only read for the summary line.
   */
  static int dropped;

  /**
   * Fills fw with "type/name" entries. A dump line such as "spec resource ... android:attr/theme:
   * ..." gives the text between " android:" and the next ':', that is "attr/theme".
   */
  static void loadFramework(String aapt, String framework) throws Exception {
    fw = new HashSet<>();
    // stderr is merged into the stream read below, so the dump cannot stall on an unread error
    // pipe.
    Process p = new ProcessBuilder(aapt, "dump", "resources", framework).redirectErrorStream(true).start();
    try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
      for (String l; (l = r.readLine()) != null; ) {
        int i = l.indexOf(" android:");
        if (l.trim().startsWith("spec resource") && i > 0) fw.add(l.substring(i + 9, l.indexOf(':', i + 9)));
      }
    }
    p.waitFor();
  }

  static final java.util.regex.Pattern FWREF =
      java.util.regex.Pattern.compile("[@?]android:(?:([a-z]+)/)?([A-Za-z0-9_.]+)");

  static boolean unknownRef(String text) {
    var m = FWREF.matcher(text);
    while (m.find()) {
      // A reference written without a type, such as ?android:textColor, is looked up as
      // attr/textColor.
      String type = m.group(1) == null ? "attr" : m.group(1);
      // The first reference missing from fw is enough; text with no framework reference gives
      // false.
      if (!fw.contains(type + "/" + m.group(2))) return true;
    }
    return false;
  }

  /**
   * Edits the exploded res dir in place, deleting whole qualifier dirs and rewriting XML files.
   */
  static void fixForAapt1(Path res, int fwApi) throws Exception {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    var tf = TransformerFactory.newInstance().newTransformer();
    for (Path qdir : list(res)) {
      var vm = java.util.regex.Pattern.compile("-v(\\d+)").matcher(qdir.getFileName().toString());
      // The first "-v<number>" in the dir name decides: with fwApi 29, values-v31 is deleted and
      // drawable-anydpi-v26 is kept.
      if (vm.find() && Integer.parseInt(vm.group(1)) > fwApi) { deleteTree(qdir); continue; }
      // Matches values as well as every qualified values-* dir.
      boolean values = qdir.getFileName().toString().startsWith("values");
      for (Path x : list(qdir)) {
        if (!x.toString().endsWith(".xml")) continue;
        String src = Files.readString(x);
        // The whitespace after <id keeps tags like <identity untouched: <id name="x"/> becomes
        // <item type="id" name="x"/>.
        if (values) src = src.replaceAll("<id(\\s)", "<item type=\"id\"$1").replace("</id>", "</item>");
        Document d = dbf.newDocumentBuilder().parse(new org.xml.sax.InputSource(new StringReader(src)));
        boolean changed = clean(d.getDocumentElement(), values);
        // values files are always written back, because the id rewrite was made on the source text
        // rather than on the DOM.
        if (changed || values) {
          StringWriter sw = new StringWriter();
          tf.transform(new DOMSource(d), new StreamResult(sw));
          Files.writeString(x, sw.toString());
        }
      }
    }
  }

  /** Removes elements/attributes that need framework resources newer than the -I framework. */
  static boolean clean(Element e, boolean values) {
    boolean changed = false;
    NamedNodeMap attrs = e.getAttributes();
    // Walks backwards because removing an attribute shifts the later indexes of the live
    // NamedNodeMap.
    for (int i = attrs.getLength() - 1; i >= 0; i--) {
      Attr a = (Attr) attrs.item(i);
      // Drops an android:-namespaced attribute that fw lacks, such as android:lStar, or any
      // attribute whose value references an unknown framework resource.
      boolean bad = (ANDROID.equals(a.getNamespaceURI()) && !fw.contains("attr/" + a.getLocalName()))
          || unknownRef(a.getValue());
      if (bad) { e.removeAttributeNode(a); changed = true; dropped++; }
    }
    for (Node c = e.getFirstChild(); c != null; ) {
      // Saved before a possible removal, since a removed node no longer links to its former
      // sibling.
      Node next = c.getNextSibling();
      if (c instanceof Element) {
        Element ce = (Element) c;
        String name = ce.getAttribute("name");
        // Only in values files: an element named "android:X" for an attribute fw lacks, or a leaf
        // whose text has an unknown reference, is removed. A parent is never judged by
        // getTextContent, which joins all its descendants' text.
        boolean bad = values && ((name.startsWith("android:") && !fw.contains("attr/" + name.substring(8)))
            || (!hasElementChild(ce) && unknownRef(ce.getTextContent())));
        if (bad) { e.removeChild(c); changed = true; dropped++; }
        else changed |= clean(ce, values);
      }
      c = next;
    }
    return changed;
  }

  static boolean hasElementChild(Element e) {
    // Text and comment children do not count.
    for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) return true;
    return false;
  }

  static void deleteTree(Path p) throws IOException {
    try (Stream<Path> s = Files.walk(p)) {
      // Reverse path order deletes every child before its directory, which Files.delete needs to
      // be empty.
      for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
    }
  }

  /**
   * Attributes are matched by this namespace URI, which is why every DocumentBuilderFactory here
   * is set namespace-aware.
   */
  static final String ANDROID = "http://schemas.android.com/apk/res/android";

  static List<Path> list(Path dir) throws IOException {
    // A missing path or a plain file gives an empty list; the sorting fixes the order in which
    // AARs and dirs are processed.
    if (!Files.isDirectory(dir)) return List.of();
    try (Stream<Path> s = Files.list(dir)) { return s.sorted().collect(Collectors.toList()); }
  }

  static void unzip(Path zip, Path dest) throws IOException {
    try (ZipInputStream in = new ZipInputStream(new BufferedInputStream(Files.newInputStream(zip)))) {
      for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
        String n = e.getName();
        // A jar's manifest and signature files are not copied, since many jars share one output
        // dir.
        if (n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
        Path out = dest.resolve(n).normalize();
        // An entry whose normalized path leaves dest, such as "../x", is skipped.
        if (!out.startsWith(dest.normalize())) continue;
        if (e.isDirectory()) { Files.createDirectories(out); continue; }
        Files.createDirectories(out.getParent());
        // Copies only the current entry's bytes from the stream and overwrites files left by
        // earlier jars or runs.
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }
}
