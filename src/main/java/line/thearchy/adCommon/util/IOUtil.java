/*
 * Static file helpers for copying, streaming, creating, renaming and deleting files and folders,
 * and for reading or writing whole text files. Many methods first pass their path through
 * parseFilePath, which rewrites both kinds of slash to the platform separator, so callers may mix
 * forward and back slashes. uploadFile, copyFile and getFile read at most 1024 bytes per call into
 * a 4096-byte buffer. Error handling differs from method to method. Several print the stack trace
 * and report false or return partial results, while isValidateOrMakeNewFile, the string2 methods
 * and getStringFromFile let exceptions reach the caller.
 */
package line.thearchy.adCommon.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IOUtil {
    final static protected Logger logger = LogManager.getLogger(IOUtil.class);

    public final static byte UPLOAD_BY_LOCAL = 1;
    public final static byte UPLOAD_BY_INS = 2;
    public final static byte UPLOAD_BY_URL = 3;

    /**
     * Copies ins into fileName, creating the file and its parent directories. Returns false for a
     * null stream or any exception. ins is closed in either case.
     */
    public static boolean uploadFile(String fileName, InputStream ins) {
        // errorCode holds success, not an error: it stays true unless an exception is caught.
        boolean errorCode = true;

        if (ins == null)
            return false;
        fileName = parseFilePath(fileName);
        File file = new File(fileName);

        byte[] bytes = new byte[4096];
        FileOutputStream fileOutput = null;
        try {
            // Loops until the file exists, creating any missing parent folders and then the empty
            // file; the FileOutputStream below would create the file but not its folders.
            while (!file.exists()) {
                File parentFile = file.getAbsoluteFile().getParentFile();
                if (!parentFile.exists())
                    parentFile.mkdirs();
                file.createNewFile();
            }
            fileOutput = new FileOutputStream(file);
            int length = 0;
            // read returns -1 at end of stream, which ends the loop; a zero-length read writes
            // nothing and the loop continues.
            while (length >= 0) {
                length = ins.read(bytes, 0, 1024);
                if (length >= 0)
                    fileOutput.write(bytes, 0, length);
            }
            ins.close();
            fileOutput.flush();
            fileOutput.close();
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = false;
        } finally {
            try {
                ins.close();
                if (fileOutput != null)
                    fileOutput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return errorCode;

    }

    /**
     * Copies with a single FileChannel.transferTo call. The target is created or truncated, but
     * its folder must already exist. Failures are only printed, so the caller gets no result, and
     * both channels are closed in finally whether or not the copy worked.
     */
    public static void copyFileNew(String oldPath, String newPath) {

        FileChannel in = null;

        FileChannel out = null;

        try {

            in = new FileInputStream(oldPath).getChannel();

            out = new FileOutputStream(newPath).getChannel();

            in.transferTo(0, in.size(), out);

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * Only logs and returns when oldPath does not exist. Otherwise it streams the bytes across,
     * creating the target's parent folders first. On any exception the copy is retried with
     * copyFileNew, and that retry runs before finally closes this attempt's streams.
     */
    public static void copyFile(String oldPath, String newPath) {
        File f = new File(oldPath);
        if (!f.exists()) {
            logger.error("file not exist:" + oldPath);
            return;
        }

        FileOutputStream fileOutput = null;
        FileInputStream fileinput = null;
        byte[] bytes = new byte[4096];
        File nf = new File(newPath);
        try {
            // Missing parent folders are made here because FileOutputStream creates the file but
            // not its folders.
            if (!nf.exists()) {
                File pf = nf.getAbsoluteFile().getParentFile();
                if (!pf.exists())
                    pf.mkdirs();
                pf.createNewFile();
            }
            fileinput = new FileInputStream(f);
            fileOutput = new FileOutputStream(nf);
            int length = 0;
            while (length >= 0) {
                length = fileinput.read(bytes, 0, 1024);
                if (length >= 0)
                    fileOutput.write(bytes, 0, length);
            }
        } catch (Exception e) {
            copyFileNew(oldPath, newPath);
            e.printStackTrace();
        } finally {
            try {
                if (fileinput != null)
                    fileinput.close();
                if (fileOutput != null) {
                    fileOutput.flush();
                    fileOutput.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Streams the named file into out. When the file opens, out is closed through bos at the end;
     * when it does not open, out is left open. Returns false only when the file cannot be opened,
     * and an IOException during the copy still returns true. For example, a missing path gives
     * false, and a read error partway through gives true with partial output. Exceptions from
     * closing propagate.
     */
    public static boolean fileOutput(String fileFullName, OutputStream out) throws IOException {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            bis = new BufferedInputStream(new FileInputStream(fileFullName));
            bos = new BufferedOutputStream(out);

            byte[] buff = new byte[4096];
            int bytesRead;

            while (-1 != (bytesRead = bis.read(buff, 0, buff.length))) {
                bos.write(buff, 0, bytesRead);
            }
        } catch (final FileNotFoundException fnfex) {
            return false;
        } catch (final IOException e) {
            return true;
        } finally {
            if (bis != null) {
                bis.close();
            }
            if (bos != null) {
                bos.close();
            }
        }
        return true;
    }

    /**
     * Appends the file's bytes to ops and returns ops, or returns null when ops is null; ops is
     * never closed here. A missing file or a read error is only printed, so the returned stream
     * may hold nothing or only part of the file.
     */
    public static OutputStream getFile(String fileName, OutputStream ops) {

        if (ops == null)
            return null;
        fileName = parseFilePath(fileName);
        File file = new File(fileName);

        byte[] bytes = new byte[4096];
        FileInputStream fileInput = null;
        try {

            fileInput = new FileInputStream(file);
            int length = 0;
            while (length >= 0) {
                length = fileInput.read(bytes, 0, 1024);
                if (length >= 0)
                    ops.write(bytes, 0, length);
            }
            fileInput.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileInput != null)
                    fileInput.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return ops;
    }

    /**
     * mkdir creates only the last folder, so this returns false when the parent is missing or the
     * folder already exists.
     */
    public static boolean createSingleFolder(String calalogName) {
        boolean errorCode = false;
        calalogName = parseFilePath(calalogName);
        File file = new File(calalogName);
        errorCode = file.mkdir();
        return errorCode;
    }

    /**
     * mkdirs creates every missing level; it returns false when the folder already exists or
     * creation fails.
     */
    public static boolean createMulFolder(String calalogName) {
        boolean errorCode = false;
        calalogName = parseFilePath(calalogName);
        File file = new File(calalogName);
        errorCode = file.mkdirs();
        return errorCode;
    }

    /**
     * Creates the parent folders named before the last platform separator, then the empty file.
     * Returns true also when the file already exists. Only a null name or an IOException gives
     * false.
     */
    public static boolean createSingleFile(String fileName) {
        String parentCal;
        boolean errorCode = true;
        if (fileName == null)
            return false;
        // The search runs on the raw name, before any normalizing, so only the platform separator
        // splits off the parent here.
        int lastSeparator = fileName.lastIndexOf(File.separator);
        if (lastSeparator != -1) {
            parentCal = fileName.substring(0, lastSeparator);
            File file = new File(parentCal);
            if (!file.isDirectory()) {
                createMulFolder(fileName.substring(0, lastSeparator));
            }
        }

        File file = new File(parseFilePath(fileName));
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            errorCode = false;
        }
        return errorCode;
    }

    /**
     * Deletes files and subfolders recursively, then the folder itself. Returns false when the
     * folder (or file) is left, as it is when anything in it could not be deleted.
     */
    public static boolean delFolder(File calalog) {
        boolean errorCode = true;
        if (!calalog.isDirectory()) {
            errorCode = calalog.delete();
        } else {
            File entries[] = calalog.listFiles();
            int sz = entries.length;
            for (int i = 0; i < sz; i++) {
                if (entries[i].isDirectory())
                    delFolder(entries[i]);
                else
                    entries[i].delete();
            }
            errorCode = calalog.delete();
        }
        return errorCode;
    }

    /**
     * Folders and files are moved the same way, by one rename.
     */
    public static boolean dragFolder(String oldName, String newName) {
        return dragFile(oldName, newName);
    }

    /**
     * Moves or renames with File.renameTo after normalizing both paths. It returns false when the
     * rename fails, and which cases fail depends on the platform, for example a move across file
     * systems or onto an existing target.
     */
    public static boolean dragFile(String oldName, String newName) {
        boolean errorCode = false;
        oldName = parseFilePath(oldName);
        newName = parseFilePath(newName);
        File oldFile = new File(oldName);
        File newFile = new File(newName);

        errorCode = oldFile.renameTo(newFile);
        return errorCode;
    }

    /**
     * Lines are joined with no separator, up to the end of file.
     */
    public static String getXmlFile(String path) {
        // Reads with the platform default charset through FileReader. On a missing or unreadable
        // file the error is printed and whatever was read so far is returned, so a missing file
        // gives an empty string.
        StringBuffer fileStringBuffer = new StringBuffer();
        path = parseFilePath(path);
        try {
            FileReader fis = new FileReader(path);
            BufferedReader bReader = new BufferedReader(fis);
            String tempLine = null;
            do {
                tempLine = bReader.readLine();
                if (tempLine != null)
                    fileStringBuffer.append(tempLine);
            } while (tempLine != null);
            bReader.close();
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return fileStringBuffer.toString();
    }

    /**
     * Replaces every backslash and forward slash with File.separator and keeps all other
     * characters; null gives null. For example, a\b/c becomes a/b/c on Unix and a\b\c on Windows.
     */
    public static String parseFilePath(String filePath) {
        if (filePath == null)
            return null;
        char[] pathCharArray = filePath.toCharArray();
        StringBuffer pathBuffer = new StringBuffer();
        Character char1 = new Character('\\');
        Character char2 = new Character('/');
        for (int i = 0; i < pathCharArray.length; i++) {
            if (char1.equals(new Character(pathCharArray[i]))
                    || char2.equals(new Character(pathCharArray[i]))) {
                pathBuffer.append(File.separator);
            } else
                pathBuffer.append(pathCharArray[i]);
        }
        return pathBuffer.toString();
    }

    /**
     * Throws IllegalArgumentException for null or a non-directory. Deletes depth first, and the
     * first file that cannot be deleted stops the walk and returns false with the rest left in
     * place. Subfolder results are not checked, but a subfolder left non-empty makes the final
     * dir.delete fail. For example, if a deletable a.txt is listed before a locked b.txt, a.txt is
     * removed and false is returned.
     */
    public static boolean deleteDirectory(File dir) throws IOException {
        boolean errorCode = false;
        if ((dir == null) || !dir.isDirectory()) {
            throw new IllegalArgumentException("Argument " + dir + " is not a directory. ");
        }

        File[] entries = dir.listFiles();
        int sz = entries.length;

        for (int i = 0; i < sz; i++) {
            if (entries[i].isDirectory()) {
                deleteDirectory(entries[i]);
            } else {
                errorCode = entries[i].delete();
                if (!errorCode) {
                    return errorCode;
                }
            }
        }

        errorCode = dir.delete();
        return errorCode;
    }

    /**
     * Replaces any existing target by deleting it first; if there is no target, its parent folders
     * are created instead. The source is then renamed onto the target, and the result of renameTo
     * is returned.
     */
    public static boolean reFileRename(String oldPath, String newPath) {
        boolean errorCode = false;
        oldPath = parseFilePath(oldPath);
        newPath = parseFilePath(newPath);
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);
        if (newFile.exists()) {
            newFile.delete();
        } else {
            newFile.getAbsoluteFile().getParentFile().mkdirs();
        }
        errorCode = oldFile.renameTo(newFile);
        return errorCode;
    }

    /**
     * new File never yields null, so only existence matters here; a missing path returns false
     * without trying to delete.
     */
    public static boolean deleteFile(String filepath) {
        File file = new File(filepath);
        if (file != null && file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            return file.delete();
        }
        return false;
    }

    public static File getFile(String path) {
        return new File(IOUtil.parseFilePath(path));
    }

    /**
     * Makes sure file exists as a regular file, creating parent folders and an empty file as
     * needed. Returns false when either creation fails, and true when the file already existed or
     * was made. An existing path that is not a regular file, such as a folder, throws
     * IllegalStateException.
     */
    public static boolean isValidateOrMakeNewFile(File file) throws Exception {
        if (!file.exists()) {
            File parentFile = file.getAbsoluteFile().getParentFile();
            if (!parentFile.exists()) {
                if (!parentFile.mkdirs()) {
                    return false;
                }
            }
            if (!file.createNewFile()) {
                return false;
            }
        } else {
            if (!file.isFile()) {
                throw new IllegalStateException(file.getAbsolutePath() + " " + "is not file");
            }
        }
        return true;
    }

    /**
     * Null arguments throw NullPointerException, and the result is false when the file cannot be
     * prepared. Otherwise the file is overwritten, not appended to, with string encoded as UTF-8.
     */
    public static boolean string2File(String string, File file) throws Exception {
        boolean ret = false;
        if (string == null || file == null) {
            throw new NullPointerException("string or file is null");
        }
        if (!isValidateOrMakeNewFile(file)) {
            return ret;
        }
        ret = string2OutputStream(string, new FileOutputStream(file));
        return ret;
    }

    public static boolean string2File(String string, String filePath) throws Exception {
        return string2File(string, new File(filePath));
    }

    /**
     * Writes string to out as UTF-8, and once past the null check out is closed in every case,
     * including failure. It returns true whenever it returns normally, because any failure is
     * rethrown.
     */
    public static boolean string2OutputStream(String string, OutputStream out) throws Exception {
        boolean ret = false;
        if (string == null || out == null) {
            throw new NullPointerException("string or outputStream is null");
        }
        OutputStreamWriter osw = null;
        try {
            osw = new OutputStreamWriter(out, Charset.forName("UTF-8"));
            osw.write(string);
            // Flushed before finally closes out, so the encoded bytes reach out while it is still
            // open.
            osw.flush();
            ret = true;
        } catch (Exception e) {
            throw e;
        } finally {
            if (out != null) {
                out.close();
            }
            if (osw != null) {
                osw.close();
            }
        }
        return ret;
    }

    /**
     * Reads with the platform default charset and joins lines with no separator. Exceptions reach
     * the caller, and the reader is closed whenever it was opened.
     */
    public static String getStringFromFile(String path) throws Exception {
        BufferedReader reader = null;
        try {
            StringBuilder content = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
            String tmp = reader.readLine();
            while (tmp != null) {
                content.append(tmp);
                tmp = reader.readLine();
            }
            return content.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
    }
}
