/*
 * Copies one file to another path and deletes files by path, both through java.io.File. copyFile
 * replaces any existing target, copies in 1 KB chunks and returns success as a boolean, logging
 * failures instead of throwing them.
 */
package com.tc.library.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件操作工具类
 */

public class FileUtil {

    /**
     * 复制文件
     *
     * @param sourcePath 源文件路径
     * @param targetPath 目标文件路径
     * @return 是否复制成功
     */
    public static boolean copyFile(String sourcePath, String targetPath) {
        File targetFile = new File(targetPath);
        FileInputStream inStream = null;
        FileOutputStream outStream = null;
        try {
            // An existing target is deleted first so createNewFile can create it fresh; if
            // creation still fails, the copy returns false before any stream is opened.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            if (!targetFile.createNewFile()) {
                return false;
            }
            outStream = new FileOutputStream(targetFile);
            inStream = new FileInputStream(sourcePath);
            byte[] buffer = new byte[1024];
            int length = -1;
            // read returns -1 at the end of the stream, which ends the loop, and each pass writes
            // only the bytes actually read, so 2500 bytes go out as 1024, 1024 and 452.
            while ((length = inStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, length);
            }
            return true;
        } catch (FileNotFoundException e) {
            DebugLogUtil.e(e.getMessage());
        } catch (IOException e) {
            DebugLogUtil.e(e.getMessage());
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 删除文件
     *
     * @param targetPath 文件路径
     */
    public static void deleteFile(String targetPath) {
        if (StringUtil.isNotEmpty(targetPath)) {
            File targetFile = new File(targetPath);
            if (targetFile.exists()) {
                targetFile.delete();
            }
        }
    }

}
