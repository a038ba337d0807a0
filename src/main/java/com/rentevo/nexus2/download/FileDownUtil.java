/*
 * Keeps the app's data files under two roots: the app's internal files folder and a fixed
 * external-storage folder. It can report storage sizes, create folders, download a file, unzip
 * archives and delete folder trees. GetFileFromHttp first clears the target folder through
 * DeleteFolder, then starts a FileDownThread and blocks on join before returning mFileDownRet. It
 * resets that field to ERROR_FAIL first, so any other result has to be written while the thread
 * runs. unZip looks for the archive under the external root first and falls back to the internal
 * root only when the archive cannot be opened there. It checks every entry's destination with
 * getEntryFile and deletes the archive only after extraction succeeds.
 */
package com.rentevo.nexus2.download;

import android.os.Environment;
import android.os.StatFs;

import com.rentevo.cartoonwars.blade.SharedActivity;
import com.rentevo.circle.utils.GvUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileDownUtil {
	
	/**
	 * Negative result codes; makeFolder returns ERROR_MAKEFOLDER_FAIL, and GetFileFromHttp starts
	 * from ERROR_FAIL. They are static but not final, so any code can reassign them.
	 */
	public static int ERROR_FAIL 		= -1;
	public static int ERROR_DOWNLOAD_FAIL 		= -2;
	public static int ERROR_UNZIP_FAIL 	= -3;
	public static int ERROR_MAKEFOLDER_FAIL = -4;
	
	/**
	 * Result of the latest GetFileFromHttp call, reset at its start and read after the download
	 * thread has been joined.
	 */
	public static int mFileDownRet;
	
	/**
	 * Most recently started download thread; it is replaced only when the activity is not paused.
	 */
	public static FileDownThread 	mThread = null;
	
	private static String getAbsolueFilePath()
	{
		// Needs SharedActivity.myActivity to be set already; the returned path has no trailing
		// slash.
		return SharedActivity.myActivity.getFilesDir().getAbsolutePath();
	}
	
	public static String getSdCardFilePaht()
	{
		// Ends with a slash so callers can append a relative path directly, e.g. adding "res/"
		// gives that folder under this root.
		return "/sdcard/rentevo/";
	}
	
	public static String GetAbsolutPath()
	{
		// Adds the slash the files-folder path lacks, so both roots can be joined to a relative
		// path the same way.
		return getAbsolueFilePath() + "/";
	}
	
	// get avaliable internal memory size
    public static long getAvailableInternalMemorySize() {
        // Each StatFs value is held in a long before multiplying, so the byte count does not
        // overflow int; 4096-byte blocks times 1,000,000 blocks gives 4,096,000,000.
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize; 
    }

	// get total internal memory size
	public static long getTotalInternalMemorySize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks * blockSize;
	}
	
	// check whether external storage is mounted
	public static boolean canUseExternalMemory() {
		// Only a read-write mount counts; a read-only or missing external storage gives false.
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}
	
	// get available external memory size
	public static long getExteranlMemoryAvailableSize() {
		// Stays -1 when storage is not mounted or no directory is returned, so callers must test
		// for a negative value before comparing it with a needed size.
		long size = -1;				
		
		if (canUseExternalMemory()) {
			File exmemPath = Environment.getExternalStorageDirectory();
			if (exmemPath != null) {
				StatFs statFs = new StatFs(exmemPath.getPath());
				long blockSize = statFs.getBlockSize();
				long availableBlocks = statFs.getAvailableBlocks();
				size = blockSize * availableBlocks;
			}
		}

		return size;
	}
	
	// get total external memory size
	public static long getExteranlMemorySize() {
		// Same steps as the available-size method but with the total block count; -1 again means
		// the size is unknown.
		long size = -1;
		
		if (canUseExternalMemory()) {
			File exmemPath = Environment.getExternalStorageDirectory();
			if (exmemPath != null) {
				StatFs statFs = new StatFs(exmemPath.getPath());
				long blockSize = statFs.getBlockSize();
				long totalBlocks = statFs.getBlockCount();
				size = blockSize * totalBlocks;
			}
		}

		return size;
	}
	
	// 데이터를 저장할 폴더를 만든다.
	public static int makeFolder(boolean issdcard, String path)
	{
	    // Returns 1 when the folders were made, -1 when the path already exists as a file or
	    // folder, and ERROR_MAKEFOLDER_FAIL when mkdirs fails. The -1 has the same value as
	    // ERROR_FAIL.
	    GvUtils.log("makeFolder > issdcard = " + issdcard); 
	    GvUtils.log("makeFolder > path = " + path);
	    
	    String makepath;
	    
	    if(issdcard)
	    	makepath = getSdCardFilePaht();
	    else
	    	makepath = GetAbsolutPath();
	    
	    GvUtils.log("makeFolder > path = " + makepath + path);
	    // path is joined as given, so it must be relative with no leading slash; with issdcard
	    // true and "res/" the external root plus "res/" is checked.
	    File file = new File(makepath + path);
	    
	    if(file.exists())
	    	return -1;	    
	  
	    GvUtils.log("makeFolder2 > path = " + makepath + path);
	    // mkdirs creates every missing parent as well; it returns false if the folder could not be
	    // created.
	    File foldersName = new File(makepath, path);
	    if(!foldersName.mkdirs())
	    	return ERROR_MAKEFOLDER_FAIL;

        return 1;
	}
	
	//======================================================================
	// Download & unzip
	//======================================================================
	
	public static boolean unZip(String FileName, String path) 
	{
		// path must end with a separator because FileName is appended to it, e.g. "res/" and
		// "a.zip". The method returns true only when extraction finished and the archive was then
		// found and deleted.
		String locationPath = FileDownUtil.getSdCardFilePaht() + path;
	    try 
		{
			// SD카드에 파일이 있는 경우
			GvUtils.log("| locationPath : " + locationPath);
	        // A FileNotFoundException thrown here, meaning no archive under the external root,
	        // reaches the outer catch, which repeats the extraction under the internal root.
	        // Failures in later steps are caught by the inner catch.
	        FileInputStream fileIn =
	        	new FileInputStream(locationPath + FileName);
	        ZipInputStream zipIn = new ZipInputStream(fileIn);
	        ZipEntry ze = null;
	        try 
	        {	  
		        while ((ze = zipIn.getNextEntry()) != null) 
				{
		        	String folderName = ze.getName();
		        	// Resolved before any folder is made, so an entry that points outside the
		        	// target throws IOException and ends the whole extraction through the catch
		        	// below.
		        	File outFile = getEntryFile(locationPath, folderName);
		        	 
		        	int pos = 0;
		        	// Creates each parent of the entry in turn; "a/b/c.png" makes "a" and then
		        	// "a/b". A slash at index 0 stops the loop, because the test needs a position
		        	// above zero.
		        	while((pos = folderName.indexOf("/", pos)) > 0)
		        	{
		        		String subFolder = locationPath + folderName.substring(0, pos);
		        		File file = new File(subFolder);

		        		// 폴더가 없으면 만들긴하는데..
		        		if(!file.exists())
		        		{
		        			file.mkdir();
		        			// Each newly made folder also gets a ".nomedia" item, created here as
		        			// a folder by mkdir.
		        			File file2= new File(subFolder, ".nomedia");
		        			if(!file2.exists())	file2.mkdir();
		        		}
		        		// Steps past the slash just found so the next indexOf finds the following
		        		// one.
		        		pos++;
		        	}
		        	
		        	// A directory entry's folder was made by the loop above.
		        	if(ze.isDirectory())
		        		continue;
		        	
		        	// Copies the entry 128 bytes at a time until read signals the entry's end.
		        	// fout is closed in the finally block even when a write fails.
		        	OutputStream fout = new FileOutputStream(outFile);
		        	try
		        	{
		        		byte[] buffer = new byte[128];
		        		int length = 0;
		        		while((length = zipIn.read(buffer)) > 0) 
		        		{
		        			fout.write(buffer, 0, length);
		        		}
		        		// Ends this entry before getNextEntry moves to the next one.
		        		zipIn.closeEntry();
		        	}
		        	finally
		        	{
		        		fout.close();
		        	}
		        }   
	        }
	        catch (IOException e) 
	        {
	        	// On any failure the stream is closed and the whole locationPath tree is removed,
	        	// including files already extracted and the archive itself, then false is
	        	// returned.
	        	e.printStackTrace();
	        	try{ zipIn.close(); }catch (IOException e2) { e2.printStackTrace(); }
	        	DoDeleteFolder(new File(locationPath));
	        	return false;
	        }
	        try{
	        	// If closing fails after a full extraction, false is returned but the extracted
	        	// files and the archive are kept.
	        	zipIn.close();
	        }catch (IOException e)
	        {
	        	e.printStackTrace();
	        	return false;
	        }
	    }
		catch (FileNotFoundException e) 
		{
			// sd카드에 파일이 없으면 여기서 다시 처리
				
			try{
				// Fallback under the internal files folder, running the same extraction loop as
				// above.
				locationPath = FileDownUtil.GetAbsolutPath() + path;
		        GvUtils.log("| locationPath : " + locationPath);
		        FileInputStream fileIn =
		        	new FileInputStream(locationPath + FileName);
		        ZipInputStream zipIn = new ZipInputStream(fileIn);
		        ZipEntry ze = null;
		        try 
		        {	  
			        while ((ze = zipIn.getNextEntry()) != null) 
					{
			        	String folderName = ze.getName();
			        	File outFile = getEntryFile(locationPath, folderName);
			        	 
			        	int pos = 0;
			        	while((pos = folderName.indexOf("/", pos)) > 0)
			        	{
			        		String subFolder = locationPath + folderName.substring(0, pos);
			        		File file = new File(subFolder);

			        		// 폴더가 없으면 만들긴하는데..
			        		if(!file.exists())
			        		{
			        			file.mkdir();
			        			File file2= new File(subFolder, ".nomedia");
			        			if(!file2.exists())	file2.mkdir();
			        		}
			        		pos++;
			        	}
			        	
			        	// A directory entry's folder was made by the loop above.
			        	if(ze.isDirectory())
			        		continue;
			        	
			        	OutputStream fout = new FileOutputStream(outFile);
			        	try
			        	{
			        		byte[] buffer = new byte[128];
			        		int length = 0;
			        		while((length = zipIn.read(buffer)) > 0) 
			        		{
			        			fout.write(buffer, 0, length);
			        		}
			        		zipIn.closeEntry();
			        	}
			        	finally
			        	{
			        		fout.close();
			        	}
			        }   
		        }
		        catch (IOException e1) 
		        {
		        	e1.printStackTrace();
		        	try{ zipIn.close(); }catch (IOException e2) { e2.printStackTrace(); }
		        	// Here cleanup goes through DeleteFolder, which looks up path under the
		        	// internal root first and then under the external root.
		        	DeleteFolder(path);
		        	return false;
		        }
		        try{
		        	zipIn.close();
		        }catch (IOException e1)
		        {
		        	e1.printStackTrace();
		        	return false;
		        }
			}
			catch (FileNotFoundException e1) 
			{
				// 더이상 할수 있는게 없음..
				e1.printStackTrace();
				// No archive under either root, so nothing was extracted.
				return false;
			}
			
		}     
		
		// zip 파일 삭제		
		File f0 = new File(FileDownUtil.getSdCardFilePaht() + path + FileName);

		// The archive is deleted from whichever root holds it, checking the external root first as
		// the extraction did.
		if(f0.exists())
		{
			File f2 = new File(FileDownUtil.getSdCardFilePaht(), path + FileName);
			f2.delete();
			f0.delete();
		}
		else
		{	
			File f1 = new File(FileDownUtil.GetAbsolutPath() + path + FileName);
			
			// No archive left under either root after extraction gives false, even though files
			// may have been written.
			if(!f1.exists())
				return false;
			
			File f2 = new File(FileDownUtil.GetAbsolutPath(), path + FileName);
			f2.delete();
			f1.delete();
		}
		
		return true;
	}	
	
	/**
	 * Confines extraction to the folder that holds locationPath. Example: with
	 * "/sdcard/rentevo/res/", an entry "../x" resolves to "/sdcard/rentevo/x" and throws.
	 * Comparing against base plus separator keeps a sibling such as "/sdcard/rentevo/res2" from
	 * passing.
	 */
	private static File getEntryFile(String locationPath, String entryName) throws IOException
	{
		// Cuts locationPath just after its last '/'. getCanonicalPath then drops that trailing
		// slash, which is why the check below adds the separator back.
		String baseDir = locationPath.substring(0, locationPath.lastIndexOf('/') + 1);
		String base = new File(baseDir).getCanonicalPath();
		// The canonical form resolves ".." segments and symbolic links, so the prefix test sees
		// the real destination.
		File target = new File(locationPath + entryName).getCanonicalFile();
		String targetPath = target.getPath();
		// Equality lets an entry that resolves to the base folder itself, such as "./", pass.
		if (!targetPath.equals(base) && !targetPath.startsWith(base + File.separator))
			throw new IOException("Zip entry outside target folder: " + entryName);
		return target;
	}
	
	// *****************************************************************************
	// 파일 다운 쓰레드 
	
	public static int GetFileFromHttp(String fileUrl, String filePath, 
	   String fileName, int fileSize, boolean showProgress)
	{
		// The call blocks for the whole download because of the join below. With no other write,
		// the result stays ERROR_FAIL.
		mFileDownRet = ERROR_FAIL;

		GvUtils.log("+-------------------------------");
		GvUtils.log("|\tGetFileFromHttp\t ");
		GvUtils.log("|\tGetFileFromHttp\tfileUrl " + fileUrl);
		GvUtils.log("|\tGetFileFromHttp\tfilePath " + filePath);
		GvUtils.log("|\tGetFileFromHttp\tfileName " + fileName);
		GvUtils.log("+-------------------------------");
	
		// Removes any earlier copy of the target folder, under whichever root holds it, before
		// downloading.
		FileDownUtil.DeleteFolder(filePath);
		
		// While the activity is paused no thread is started and the call returns ERROR_FAIL.
		if(!SharedActivity.mPause)
		{
			GvUtils.log("+-------------------------------");
			GvUtils.log("|\tFileDownThread create\t ");
			GvUtils.log("+-------------------------------");
            mThread =  new FileDownThread(fileUrl, filePath, fileName, fileSize, showProgress);	
            mThread.start();
            try{
            	// If the wait is interrupted it ends early, and the method returns whatever
            	// mFileDownRet holds at that moment.
            	mThread.join();
            }catch(InterruptedException e)
            {
            	e.printStackTrace();
            }
		}
       
		return mFileDownRet;
	}
	
	public static int GetFileFromHttp(String fileUrl, String filePath, 
	   String fileName, int fileSize)
	{
		// Same download with the progress flag set to true.
		return GetFileFromHttp(fileUrl, filePath,
	        	   fileName, fileSize, true);
	}
	
	//======================================================================
	// Delete Folder
	//======================================================================
	public static boolean DeleteFolder(String szPath)
	{
		GvUtils.log("+-------------------------------");
		GvUtils.log("|\tDeleteFolder: " + szPath);
		GvUtils.log("+-------------------------------");
		// The internal root wins when the path exists under both roots, so one call deletes only
		// one copy. A path found under neither root counts as already deleted and returns true.
		File targetFolder = new File(FileDownUtil.GetAbsolutPath() + szPath);
		
		if(targetFolder.exists())
		{
			;// folder exists.. do nothing.
		}
		else
		{
			targetFolder = new File(FileDownUtil.getSdCardFilePaht() + szPath);

			if(targetFolder.exists())
			{
				; // folder exists.. do nothing.
			}
			else
			{
				return true;
			}
		}
		
		return DoDeleteFolder(targetFolder);
	}
	
	private static boolean DoDeleteFolder(File targetFolder)
	{
		// Deletes depth-first: files are removed directly, subfolders are handled by recursion,
		// and then the now-empty folder is removed.
		File[] childFile =  targetFolder.listFiles();
		int size = childFile.length;
		if(size>0)
		{
			for(int i=0; i<size; i++)
			{
				
				if(childFile[i].isFile())
				{
					childFile[i].delete();
				}
				else
				{
					// The recursive result is ignored; a child left behind makes this folder's own
					// delete fail, and the final exists check reports that.
					DoDeleteFolder(childFile[i]); 
				}
			}
		}
		targetFolder.delete();
		
		// A failed file delete is not reported on its own, only through whether the folder is
		// still there.
		return !targetFolder.exists();   
	}
	
	
}
