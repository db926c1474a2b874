/*
 * Builds a filtered copy of a source tree. It reads the list of left-out paths from the README,
 * empties the output dir, copies every other regular file and then fails if a listed path was
 * never met.
 */
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

/**
 * Copies the source tree into the build's source root, less the files that the README lists
 * between the "out-of-build" marker lines (one "- `path` ..." line each,
 * paths relative to src/main/java). The Kotlin Maven plugin has no include/exclude filter.
 * Run with: java tools/BuildSrc.java README.md src/main/java target/build-src
 */
public class BuildSrc {
  public static void main(String[] args) throws IOException {
    Path readme = Paths.get(args[0]), src = Paths.get(args[1]), out = Paths.get(args[2]);
    Set<String> left = new HashSet<>();
    boolean inList = false;
    // Takes the path between the first pair of backticks at the start of a list line.
    Pattern item = Pattern.compile("^- `([^`]+)`");
    for (String line : Files.readAllLines(readme)) {
      // String.matches needs the whole line to equal the marker, so extra spaces or text around it
      // are not recognized.
      if (line.matches("<!-- BEGIN out-of-build -->")) inList = true;
      else if (line.matches("<!-- END out-of-build -->")) inList = false;
      else if (inList) {
        Matcher m = item.matcher(line);
        if (m.find()) left.add(m.group(1));
      }
    }
    // The output dir is emptied first, so that sources deleted since the last run do not linger.
    if (Files.exists(out)) {
      try (Stream<Path> old = Files.walk(out)) {
        for (Path p : old.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
      }
    }
    int copied = 0;
    Set<String> seen = new HashSet<>();
    try (Stream<Path> files = Files.walk(src)) {
      for (Path f : files.filter(Files::isRegularFile).collect(Collectors.toList())) {
        // Backslashes become '/' so that paths on Windows compare equal to the README entries.
        String rel = src.relativize(f).toString().replace('\\', '/');
        if (left.contains(rel)) { seen.add(rel); continue; }
        Path dest = out.resolve(rel);
        Files.createDirectories(dest.getParent());
        Files.copy(f, dest);
        copied++;
      }
    }
    // Any entry still left matched no file; the check also catches a README entry with the wrong
    // case.
    left.removeAll(seen);
    if (!left.isEmpty()) throw new IllegalStateException("README lists files that do not exist: " + left);
    System.out.println("BuildSrc: " + copied + " source files in the build, " + seen.size() + " left out");
  }
}
