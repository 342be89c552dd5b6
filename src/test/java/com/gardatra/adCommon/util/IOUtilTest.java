/*
 * Runs every test twice through the Parameterized runner, once for each IOUtil class, calling its
 * static methods by name through StaticCalls. Each run gets a fresh TemporaryFolder, and setUp
 * stores its path in root before any test builds paths from it. Tests make input files with
 * file(), call a method, then read the results back as UTF-8. They also check what each method
 * returns when the source is missing or a folder cannot be made.
 */
package com.gardatra.adCommon.util;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * In both packages: IOUtil's file operations in a temporary folder.
 */
@RunWith(Parameterized.class)
public class IOUtilTest {
  /**
   * The {0} pattern labels each run with its Class parameter, so a failure shows which class ran.
   */
  @Parameters(name = "{0}")
  public static Collection<Object[]> copies() {
    return Arrays.asList(new Object[][] {{IOUtil.class}, {line.thearchy.adCommon.util.IOUtil.class}});
  }

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();
  private final Class<?> ioUtil;
  private String root;

  public IOUtilTest(Class<?> ioUtil) {
    this.ioUtil = ioUtil;
  }

  @Before
  public void setUp() {
    root = folder.getRoot().getPath();
  }

  /**
   * T is inferred at the call site, so assertTrue(call(...)) unboxes a Boolean result. Any other
   * result type fails with ClassCastException there.
   */
  private <T> T call(String method, Object... args) throws Exception {
    return StaticCalls.call(ioUtil, method, args);
  }

  /**
   * Creates missing parent folders under root, then writes the text as UTF-8.
   */
  private File file(String path, String text) throws Exception {
    File file = new File(root, path);
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), text.getBytes(UTF_8));
    return file;
  }

  private static String read(File file) throws Exception {
    return new String(Files.readAllBytes(file.toPath()), UTF_8);
  }

  @Test
  public void uploadCreatesFoldersAndCopiesTheStream() throws Exception {
    File target = new File(root, "a/b/up.txt");
    assertTrue(call("uploadFile", target.getPath(), new ByteArrayInputStream("上传".getBytes(UTF_8))));
    assertEquals("上传", read(target));
    // A null stream gives false rather than an exception.
    assertFalse(call("uploadFile", target.getPath(), (InputStream) null));
  }

  @Test
  public void copiesFilesAndStreamsThemOut() throws Exception {
    String source = file("src.txt", "copy me").getPath();
    call("copyFile", source, root + "/c/d/copy.txt");
    assertEquals("copy me", read(new File(root, "c/d/copy.txt")));
    call("copyFileNew", source, root + "/new.txt");
    assertEquals("copy me", read(new File(root, "new.txt")));
    call("copyFile", root + "/missing.txt", root + "/none/copy.txt");
    call("copyFileNew", root + "/missing.txt", root + "/none.txt");
    // With a missing source, neither copy method throws, and neither creates the target or its
    // parent folder.
    assertFalse(new File(root, "none").exists() || new File(root, "none.txt").exists());

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    assertTrue(call("fileOutput", source, out));
    assertEquals("copy me", out.toString("UTF-8"));
    assertFalse(call("fileOutput", root + "/missing.txt", new ByteArrayOutputStream()));
    out = new ByteArrayOutputStream();
    // getFile writes the file into the stream it was given and returns that same stream.
    assertEquals(out, call("getFile", source, out));
    assertEquals("copy me", out.toString("UTF-8"));
  }

  @Test(timeout = 10000)
  public void copyAndUploadGiveUpWhenTheFolderCannotBeMade() throws Exception {
    String source = file("src.txt", "copy me").getPath();
    // The target's parent lies under a regular file, so its folders can never be made. The timeout
    // fails the test if either call runs for more than ten seconds.
    String target = source + "/sub/copy.txt";
    call("copyFile", source, target);
    assertFalse(call("uploadFile", target, new ByteArrayInputStream("x".getBytes(UTF_8))));
    assertFalse(new File(target).exists());
  }

  @Test
  public void createsAndDeletesFoldersAndFiles() throws Exception {
    assertTrue(call("createSingleFolder", root + "/single"));
    // createSingleFolder fails when the parent x is missing, while createMulFolder creates every
    // level.
    assertFalse(call("createSingleFolder", root + "/x/y"));
    assertTrue(call("createMulFolder", root + "/x/y"));
    assertTrue(call("createSingleFile", root + "/p/q/f.txt"));
    assertTrue(new File(root, "p/q/f.txt").isFile());

    assertTrue(call("delFolder", new File(root, "p")));
    assertFalse(new File(root, "p").exists());
    file("x/y/z.txt", "z");
    assertTrue(call("deleteDirectory", new File(root, "x")));
    assertFalse(new File(root, "x").exists());
    try {
      // A plain file is rejected with IllegalArgumentException, which StaticCalls rethrows
      // unwrapped so it can be caught here.
      call("deleteDirectory", file("plain.txt", "p"));
      fail();
    } catch (IllegalArgumentException expected) {
    }
    assertTrue(call("deleteFile", root + "/plain.txt"));
    // The second delete gives false because the file is already gone.
    assertFalse(call("deleteFile", root + "/plain.txt"));
  }

  @Test
  public void movesAndRenames() throws Exception {
    file("m/one.txt", "one");
    assertTrue(call("dragFile", root + "/m/one.txt", root + "/m/two.txt"));
    assertTrue(call("dragFolder", root + "/m", root + "/n"));
    assertEquals("one", read(new File(root, "n/two.txt")));
    file("old.txt", "new text");
    file("r/s/target.txt", "old text");
    // reFileRename overwrites an existing target. The next call shows it also creates missing
    // target folders.
    assertTrue(call("reFileRename", root + "/old.txt", root + "/r/s/target.txt"));
    assertEquals("new text", read(new File(root, "r/s/target.txt")));
    assertTrue(call("reFileRename", root + "/r/s/target.txt", root + "/t/u/moved.txt"));
    assertEquals("new text", read(new File(root, "t/u/moved.txt")));
  }

  @Test
  public void readsAndWritesText() throws Exception {
    // The lines are joined with no separator, and the empty line adds nothing.
    assertEquals("abc", call("getXmlFile", file("x.xml", "a\nb\n\nc").getPath()));
    String separator = File.separator;
    // Both kinds of slash become File.separator, so the expected value depends on the platform.
    assertEquals("a" + separator + "b" + separator + "c", call("parseFilePath", "a\\b/c"));
    File text = new File(root, "w/text.txt");
    assertTrue(call("string2File", "第一行\n第二行", text));
    // The line break written by string2File is not kept by getStringFromFile.
    assertEquals("第一行第二行", call("getStringFromFile", text.getPath()));
    try {
      call("isValidateOrMakeNewFile", folder.getRoot());
      fail();
    } catch (IllegalStateException expected) {
    }
  }
}
