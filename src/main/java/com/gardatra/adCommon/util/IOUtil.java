/*
 * Static helpers for local file work: copying streams and files, creating and deleting folders and
 * files, renaming or moving, and reading or writing text. Many path-taking methods first pass the
 * path through parseFilePath, which turns both slash kinds into the platform separator, so callers
 * may write either form. Most failures are printed and turned into a false return.
 * deleteDirectory, isValidateOrMakeNewFile, the string2 writers and getStringFromFile let
 * exceptions through instead. The only shared static state is the logger and the three upload-mode
 * constants.
 */
package com.gardatra.adCommon.util;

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

/**
 * 文件IO操作.
 * 文件、目录的：创建（单/多级）、删除、拖动（重命名）、查找。
 *  
 */
public class IOUtil 
{
	/**
	 * Used only by copyFile, to report a missing source.
	 */
	protected static final Logger logger = LogManager.getLogger(IOUtil.class);
    
    public static final byte UPLOAD_BY_LOCAL		=	1;//文件上传处理方式（来源于本地路径）
    
    public static final byte UPLOAD_BY_INS		=	2;//文件上传处理方式（来源于流）
    
    public static final byte UPLOAD_BY_URL		=	3;//文件上传处理方式（来源于URL）
    
    
    /**
     * 文件上传
     * @param fileName String 拷贝完成后的文件路径
     * @param InputStream ins 拷贝源文件流
     * @return boolearn 判断是否拷贝成功，成功返回true，失败返回false
     */
    public static boolean uploadFile(String fileName,InputStream ins)
	{
		// true means success, despite the name.
		boolean errorCode = true;
		
		byte bytes[] = new byte[4096];
		// A null stream gives false before any file is touched.
		if(ins == null)
			return false;
		fileName = IOUtil.parseFilePath(fileName);		
		File file = new File(fileName);
		FileOutputStream fileOutput = null;
	
		try
		{
			while (!file.exists()) {
				// Missing parent folders are made first, then the empty file, before it is opened
				// for writing.
				File parentFile = file.getAbsoluteFile().getParentFile();
				if (!parentFile.exists())
					parentFile.mkdirs();
				file.createNewFile();
			}
			// Opening truncates an existing file, so its old contents are replaced.
			fileOutput = new FileOutputStream(file);
			int length = 0;
			while (length >= 0) {
				// At most 1024 bytes are read per call; the buffer is larger than needed. For
				// example, a 2500-byte stream is written as 1024, 1024 and 452 bytes, then -1 ends
				// the loop.
				length = ins.read(bytes, 0, 1024);
				if (length >= 0)
					fileOutput.write(bytes, 0, length);
			}
			// 关闭流
			ins.close();
			fileOutput.flush();
			fileOutput.close();
		}
		catch(Exception e)
		{
		    e.printStackTrace();
			errorCode = false;
		}
		finally
		{
			// Both streams are closed again to cover the exception path. The caller's stream is
			// closed either way, so it is owned by this method once passed in.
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
	 * 拷贝文件
	 */
	public static void copyFileNew(String oldPath, String newPath) {
		// Unlike copyFile, this does not create missing target folders. A missing parent makes
		// FileOutputStream throw, which is only printed. No result is returned.
		FileChannel in = null;
		FileChannel out = null;
		try {
			in = new FileInputStream(oldPath).getChannel();// 得到对应的文件通道
			out = new FileOutputStream(newPath).getChannel();// 得到对应的文件通道
			in.transferTo(0, in.size(), out);// 连接两个通道，并且从in通道读取，然后写入out通道
		} catch (Exception ex) {
			ex.printStackTrace();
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
	
	/**拷贝文件
     * @param  oldPath String 源文件路径
     * @param  newPath String 拷贝完成后的文件路径
     */
	public static void copyFile(String oldPath, String newPath) {
		final File f = new File(oldPath);
		// A missing source is logged and nothing is copied.
		if (!f.exists()) {
			logger.error("file not exist:" + oldPath);
			return;
		}
		FileOutputStream fileOutput = null;
		FileInputStream fileinput = null;
		byte bytes[] = new byte[4096];
		File nf = new File(newPath);
		try {
			if (!nf.exists())
			{
				// Missing parent folders of the target are created before it is opened.
				File pf = nf.getAbsoluteFile().getParentFile();
				if (!pf.exists()) {
					pf.mkdirs();
				}
				pf.createNewFile();
			}	
			fileinput = new FileInputStream(f);
			fileOutput = new FileOutputStream(nf);
			int length = 0;
			while (length >= 0) {
				// Copies in chunks of up to 1024 bytes, as in uploadFile.
				length = fileinput.read(bytes, 0, 1024);
				if (length >= 0)
					fileOutput.write(bytes, 0, length);
			}

		} catch (Exception e) {
			copyFileNew(oldPath, newPath);// 防止文件被占用，拷贝失败时再拷贝一次
			e.printStackTrace();
		} finally {
			try{
				if (fileinput != null)
					fileinput.close();
				if (fileOutput != null)
				{
					fileOutput.flush();
					fileOutput.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * 文件内容输出
	 * 
	 * @param fileFullName
	 *            文件的物理地址
	 * @param out
	 *            输出流
	 * @return boolean 如果文件不存在返回false，否则返true
	 * @throws IOException
	 */
	public static boolean fileOutput(String fileFullName, OutputStream out) throws IOException {
		// Returns false only when the file cannot be opened. Other read or write errors still
		// return true.
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(fileFullName));
			// bos wraps the caller's stream, so closing it in finally also closes out.
			bos = new BufferedOutputStream(out);
			byte[] buff = new byte[4096];
			int bytesRead;
			// Simple read/write loop.
			while (-1 != (bytesRead = bis.read(buff, 0, buff.length))) {
				bos.write(buff, 0, bytesRead);
			}
		} catch (final FileNotFoundException fnfex) {
			return false;
		} catch (final IOException ioex) {
			return true;//读写异常仍视为成功。
		} finally {

			// Close failures propagate as the declared IOException.
			if (bis != null)
				bis.close();
			if (bos != null)
				bos.close();
		}
		return true;
	}
	
	/**
	 * 文件下载
	 * @param fileName String 源文件路径
	 * @param ops OutputStream 写入的目标输出流
	 * @return OutputStream 传入的输出流，ops为null时返回null
	 */
	public static OutputStream getFile(String fileName,OutputStream ops)
	{		
		// A null target gives null without touching the file.
		if(ops == null)
			return null;
		fileName = parseFilePath(fileName);
		File file = new File(fileName);
		byte bytes[] = new byte[4096];
		FileInputStream fileInput = null;
		try {

			// Unlike fileOutput, ops is left open for the caller and returned as is. Read errors
			// are only printed, so a partial copy looks the same as a full one.
			fileInput = new FileInputStream(file);
			int length = 0;
			while (length >= 0) {
				length = fileInput.read(bytes, 0, 1024);
				if (length >= 0)
					ops.write(bytes, 0, length);
				}
			fileInput.close();	
		   }catch (Exception e) {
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
	 * 创建单层文件夹
	 *
	 * @param calalogName String 目录名称
	 * @return boolean 判断是否创建文件夹成功，成功返回true，失败返回false
	 */
	public static boolean createSingleFolder(String calalogName)
	{
		boolean errorCode = false;		
		calalogName = IOUtil.parseFilePath(calalogName);
		File file = new File(calalogName);
		// mkdir makes only the last level. It gives false if the parent is missing or the folder
		// already exists.
		errorCode = file.mkdir();
		return errorCode;		
	}
	/**
	 * 创建多级文件夹
	 *
	 * @param calalogName String 目录名称
	 * @return boolean 判断是否创建文件夹成功，成功返回true，失败返回false
	 */
	public static boolean createMulFolder(String calalogName)
	{
		boolean errorCode = false;		
		calalogName = IOUtil.parseFilePath(calalogName);
		File file = new File(calalogName);
		// mkdirs makes every missing level. It gives false if the folder already exists.
		errorCode = file.mkdirs();
		return errorCode;		
	}
	
	/**
	 * 创建单层文件
	 *
	 * @param fileName String 文件路径
	 * @return boolean 判断是否创建文件成功，成功返回true，失败返回false
	 */
	public static boolean createSingleFile(String fileName)
	{
		boolean errorCode = true;

		if (fileName == null)
			return false;
		// The parent is found by the platform separator in the unparsed name. A name using only
		// the other slash kind skips folder creation, and only the file path itself is normalized.
		int lastSeparator = fileName.lastIndexOf(File.separator);
		if (lastSeparator != -1) {
			String parentCal = fileName.substring(0, lastSeparator);
			File file = new File(parentCal);
			if (!file.isDirectory())
				IOUtil.createMulFolder(fileName.substring(0, lastSeparator));
		}

		File file = new File(parseFilePath(fileName));
		try {
			// createNewFile returns false for an existing file, and that result is not checked, so
			// an existing file still yields true.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			errorCode = false;
		}

		return errorCode;		
	}
	/**
	 *  删除目录
	 *
	 * @param calalog File 文件(或文件夹)路径
	 * @return boolean 判断是否删除目录成功，成功返回true，失败返回false
	 */
	public static boolean delFolder(File calalog)
	{
		// A folder is deleted only when all it holds is, so its own delete tells the result. A
		// plain file is also accepted and deleted.
		boolean errorCode = true;
		if (!calalog.isDirectory()) { // 如果是文件删除
			errorCode = calalog.delete();
		} else { // 目录
			File delFile[] = calalog.listFiles();
			int i = delFile.length;
			for (int j = 0; j < i; j++) {
				if (delFile[j].isDirectory()) { // 递归调用
					delFolder(delFile[j]);

				} else { // 文件则直接删除
					delFile[j].delete();
				}
			}
			errorCode = calalog.delete();
		}
		
		return errorCode;		
	}
	/**
	 * 文件夹重命名 / 拖动操作
	 *
	 * @param oldName String 源文件夹路径
	 * @param newName String 目标文件夹路径
	 * @return boolean 判断重命名是否成功，成功返回true，失败返回false
	 */
	public static boolean dragFolder(String oldName,String newName)
	{		
		// renameTo handles folders the same way as files.
		return dragFile(oldName,newName);
	}
	
	/**
	 * 文件重命名 / 拖动操作
	 *
	 * @param oldName String 源文件路径
	 * @param newName String 目标文件路径
	 * @return boolean 判断重命名是否成功，成功返回true，失败返回false
	 */
	public static boolean dragFile(String oldName,String newName)
	{

		boolean errorCode = false;		
		oldName = IOUtil.parseFilePath(oldName);
		newName = IOUtil.parseFilePath(newName);

		File oldFile = new File(oldName);
		File newFile = new File(newName);

		// renameTo reports failure as false rather than throwing; whether a move across file
		// systems or onto an existing target works depends on the platform.
		errorCode = oldFile.renameTo(newFile);
		
		return errorCode;		
		
	}
		
	/**
	 * Joins lines without separators, up to the end of file. Read errors return whatever was read
	 * so far.
	 */
	public static String getXmlFile(String path)
	{
		StringBuffer fileStringBuffer= new StringBuffer();
		path = IOUtil.parseFilePath(path);
		try
		{
			// FileReader uses the platform default charset. A missing file yields an empty string.
			FileReader fis = new FileReader(path);
			BufferedReader bReader = new BufferedReader(fis);
			String tempLine = null;
			do{
				tempLine = bReader.readLine();
				if (tempLine != null)
					fileStringBuffer.append(tempLine);
			}while(tempLine!= null);
			bReader.close();
		} catch (FileNotFoundException e)
		{			
			e.printStackTrace();
		}catch(IOException e)
		{
			e.printStackTrace();
		}
		return fileStringBuffer.toString();
	}
	
	/*
	 * 解析文件路径
	 */	
	public static String parseFilePath(String filePath)
	{
		// null passes through unchanged.
		if(filePath== null)
			return null;
		char [] pathCharArray = filePath.toCharArray();
		StringBuffer pathBuffer = new StringBuffer();
		Character char1 = new Character('\\');
		Character char2 = new Character('/');
		// Both '\\' and '/' become File.separator. For example, "a\\b/c" becomes "a/b/c" where the
		// separator is '/'.
		for(int i =0;i<pathCharArray.length;i++)
		{
			if(char1.equals(new Character(pathCharArray[i]))||char2.equals(new Character(pathCharArray[i]))){
				pathBuffer.append(File.separator);
			}else
				pathBuffer.append(pathCharArray[i]);
		}
		return pathBuffer.toString();
	}
	
	/**
	 * 删除目录（包含子目录）
	 * @param dir
	 * @return
	 * @throws IOException
	 */
	public static boolean deleteDirectory(File dir) throws IOException 
	{
		boolean errorCode = false;
		// A null or non-directory argument throws IllegalArgumentException instead of returning
		// false.
		if ((dir == null) || !dir.isDirectory())
			throw new IllegalArgumentException("Argument " + dir
					+ " is not a directory. ");

		File[] entries = dir.listFiles();
		int sz = entries.length;
		for (int i = 0; i < sz; i++) {
			// Subfolder results are ignored; anything left behind makes the final delete fail.
			if (entries[i].isDirectory())
				deleteDirectory(entries[i]);
			else {
				// Stops at the first file that cannot be deleted and returns false, leaving the
				// remaining entries and the folder in place.
				errorCode = entries[i].delete();
				if (!errorCode)
					return errorCode;
			}
		}
		errorCode = dir.delete();
		
		return errorCode;
	}
	
	/**
	 * 文件重命名（移动），目的路径有文件时先删除
	 * @param oldPath
	 * @param newPath
	 * @return
	 */
	public static boolean reFileRename(String oldPath, String newPath) {
		boolean errorCode = false;		
		oldPath = IOUtil.parseFilePath(oldPath);
		newPath = IOUtil.parseFilePath(newPath);

		File oldFile = new File(oldPath);
		File newFile = new File(newPath);
		// An existing target is deleted first so renameTo can take its place; otherwise its parent
		// folders are created.
		if(newFile.exists()){
			newFile.delete();
		}else{
			newFile.getAbsoluteFile().getParentFile().mkdirs();
		}
		errorCode = oldFile.renameTo(newFile);
		return errorCode;	
	}
	
	/**
	 * 根据文件路径删除文件，
	 * 此方法只删除文件，若是目录，需递归调用。
	 * @param filepath String 文件(或文件夹)路径
	 */
	public static boolean deleteFile(String filepath){
		// The path is used as given, without parseFilePath. A missing path gives false, and delete
		// also gives false for a folder that is not empty.
		File file = new File(filepath);
		
		if(file != null && file.exists()){
			return file.delete();
		}else{			
			return false;
		}
	}
	
	/**
	 * 删除文件，
	 * 此方法只删除文件，若是目录，需递归调用。
	 * @param file File 文件(或文件夹)
	 */
	public static boolean deleteFile(File file){
			
		if(file != null && file.exists()){
			return file.delete();
		}else{			
			return false;
		}
	}	
	
	/**
	 * 根据文件路径获取File对象
	 * @param path 文件路径
	 * @return
	 */
	public static File getFile(String path){

		// A null path passes through parseFilePath as null, and the File constructor then throws
		// NullPointerException.
		return new File(parseFilePath(path));
	}
	
	/**
	 * 验证文件是否存在，如果存在检查是否是文件
	 * 如果不存在，尝试创建新文件
	 * 
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static boolean isValidateOrMakeNewFile(File file) throws Exception {
		// Returns true when the path is an existing regular file or was just created. Returns
		// false when the parents or the file cannot be made. Throws when the path exists but is
		// not a file.
		if (!file.exists()) {
			File parentFile = file.getAbsoluteFile().getParentFile();
			if (!parentFile.exists() && !parentFile.mkdirs()) {
				return false;
			}
			if (!file.createNewFile())
				return false;
		} else {
			if (!file.isFile())
				throw new IllegalStateException(file.getAbsolutePath()+ " is not file");
		}
		return true;
	}
	
	/**
	 * 字符串数据写入文件
	 * 默认编码为：UTF-8
	 * @param string
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static boolean string2File(String string, File file) throws Exception {
		boolean ret = false;
		if (string != null && file != null) {
			// string2OutputStream closes the FileOutputStream it is given, so no stream is left
			// open here.
			if (!isValidateOrMakeNewFile(file))
				return ret;
			ret = string2OutputStream(string, new FileOutputStream(file));
		} else {
			throw new NullPointerException("string or file is null");
		}
		return ret;
	}
	
	/**
	 * 字符串数据写入文件
	 * 默认编码为：UTF-8
	 * @param string
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	public static boolean string2File(String string, String filePath) throws Exception {
		return string2File(string, new File(filePath));
	}
	
	/**
	 * 字符串数据写入输出流
	 * 同时函数包含输出流关闭操作
	 * 默认编码为：UTF-8
	 * @param string
	 * @param out
	 * @return
	 * @throws Exception
	 */
	public static boolean string2OutputStream(String string, OutputStream out) throws Exception{
		boolean ret = false;
		if (string != null && out != null) {
			OutputStreamWriter osw = null;
			try {
				// Always UTF-8, whatever the platform default.
				osw = new OutputStreamWriter(out, Charset.forName("UTF-8"));
				osw.write(string);
				osw.flush();
				ret = true;
			} catch (Exception e) {
				throw e;
			} finally {
				// The caller's stream is always closed. The writer was already flushed above, so
				// closing out before osw loses nothing on success.
				if (out != null)
					out.close();
				if (osw != null)
					osw.close();
			}
		} else {
			throw new NullPointerException("string or outputStream is null");
		}
		return ret;
	}
	
	/**
	 * 从文件中获取字符串
	 * @param path 文件路径
	 * @return 字符串数据
	 * @throws Exception
	 */
	public static String getStringFromFile(String path) throws Exception {
		
		BufferedReader reader = null;
		try {
			StringBuilder str = new StringBuilder();
			// Reads with the platform default charset and joins lines without separators. The path
			// is not normalized, and a missing file throws FileNotFoundException.
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
			String tmp = reader.readLine();
			while (tmp != null) {
				str.append(tmp);
				tmp = reader.readLine();
			}
			return str.toString();
		} finally {
			if (reader != null)
				reader.close();
		}
	}
}
