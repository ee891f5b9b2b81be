/*
 * Logs messages to Android logcat and, depending on runtime switches, appends each entry to a text
 * file named after the device manufacturer and model inside the configured collection directory.
 * The level wrappers w, e, d, i and v all lead into one private dispatcher. The dispatcher writes
 * to logcat, builds the body with any stack trace and a dashed separator, and passes it to the
 * file writer. The file writer sets up the directory and file name from the application instance
 * if init has not run yet. Separate helpers delete files and directory trees recursively, and a
 * second path writes dated sampling logs under the app's files directory.
 */
package com.tortavio.tv.utils

import android.content.Context
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import com.tortavio.tv.app.GlobalConfig
import com.tortavio.tv.app.TvApplication
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.PrintStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object CBLogUtil {
    /**
     * Shared formatter used by log2File inside a synchronized block, because SimpleDateFormat
     * instances are not thread-safe.
     */
    private val LOG_FORMAT = SimpleDateFormat("yyyy年MM月dd日_HH点mm分ss秒", Locale.CHINA)
    private val FILE_SUFFIX = SimpleDateFormat("HH点mm分ss秒", Locale.CHINA)
    /**
     * Base name of the log file, which log2File combines with a .txt extension; it stays null
     * until init runs.
     */
    var LOG_FILE_NAME: String? = null
    private val FILE_DIR = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
    private const val LOG_SAVE_DAYS = 7 //log日志保留时间 天
    private const val LOG_TYPE = 'v'
    /**
     * When false, log skips both logcat and file output, so the two file switches below have no
     * effect.
     */
    private var LOG_SWITCH = true //日志总开关
    /**
     * LOG_TO_FILE takes precedence: when true every level goes to the file, and only when it is
     * false does LOG_CRASH_FILE alone still let error-level entries through.
     */
    private var LOG_TO_FILE = true //日志写入文件开关
    private var LOG_CRASH_FILE = true
    /**
     * Fallback pattern used by simpleDateFormat when the caller passes a null, empty or literal
     * "null" format.
     */
    const val DATE_FORMAT_DETACH_SSS = "yyyy-MM-dd HH:mm:ss SSS"

    /**
     * Directory of the log file; log2File checks it for null to decide whether to initialise.
     */
    private var LOG_FILE_PATH: String? = null
    private  val LOG_TAG = CBLogUtil::class.java.simpleName

    /**
     * 获得根目录
     *
     *
     * 优先使用SD卡目录
     *
     * @return File 目录
     */
    @JvmStatic
    val rootPath: File?
        get() = if (sdCardIsAvailable()) {
            // This is the app-specific external files directory when storage is mounted, and the
            // app's internal files directory otherwise.
            CBTool.getContext().getExternalFilesDir(null)
        } else CBTool.getContext().filesDir

    /**
     * SD卡是否可用
     *
     * @return 只有当SD卡已经安装并且准备好了才返回true
     */
    @JvmStatic
    fun sdCardIsAvailable(): Boolean {
        // Only the MEDIA_MOUNTED state counts, so read-only mounts and every other state return
        // false and send rootPath to internal storage.
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

    /**
     * Reads the collection directory from GlobalConfig and the device-derived file name from
     * CBTool; CBTool.init calls this right after storing its application context.
     */
    @JvmStatic
    fun init(context: Context) {
        LOG_FILE_PATH = GlobalConfig.COLLECT_LOG_DIR
        LOG_FILE_NAME = CBTool.uniqueSerialNumber
    }

    /**
     * CBTool's chained debugLog, debugLogFile and crashLogFile forward to these three setters,
     * which change process-wide state read by every later log call.
     */
    fun switchLog(isOpen: Boolean) {
        LOG_SWITCH = isOpen
    }

    fun switch2File(isOpen: Boolean) {
        LOG_TO_FILE = isOpen
    }

    fun switchCrashFile(isOpen: Boolean) {
        LOG_CRASH_FILE = isOpen
    }

    @JvmStatic
    fun isNullString(s: String?): Boolean {
        // Treats the literal text "null" as empty too, so getFileByPath("null") returns null and
        // simpleDateFormat falls back to its default pattern.
        return s == null || s.length == 0 || "null" == s
    }

    /**
     * 根据文件路径获取文件
     *
     * @param filePath 文件路径
     * @return 文件
     */
    @JvmStatic
    fun getFileByPath(filePath: String?): File? {
        return if (isNullString(filePath)) null else File(filePath)
    }

    /**
     * 删除目录
     *
     * @param dirPath 目录路径
     * @return 删除成功true，否则false
     */
    @JvmStatic
    fun deleteDir(dirPath: String?): Boolean {
        return deleteDir(getFileByPath(dirPath))
    }

    /**
     * 删除目录
     *
     * @param dir 目录文件
     * @return 删除成功true，否则false
     */
    @JvmStatic
    fun deleteDir(dir: File?): Boolean {
        // A null directory fails and a missing one counts as already deleted. A plain file also
        // fails, so callers cannot remove single files through this method.
        if (dir == null) {
            return false
        }
        if (!dir.exists()) {
            return true
        }
        if (!dir.isDirectory) {
            return false
        }
        // listFiles returns null on an I/O error or missing permission, which aborts with false
        // before anything is deleted.
        val files = dir.listFiles() ?: return false
        // Deletion is depth-first and stops at the first failure, leaving the remaining entries
        // and the directory itself in place.
        for (file in files) {
            if (file.isFile) {
                if (!deleteFile(file)) {
                    return false
                }
            } else if (file.isDirectory) {
                if (!deleteDir(file)) {
                    return false
                }
            }
        }
        // Reached only once every child has been removed, so the directory is empty when delete is
        // called.
        return dir.delete()
    }

    /**
     * 删除文件
     *
     * @param srcFilePath 文件的路径名
     * @return `true`: 删除成功<br></br>`false`: 删除失败
     */
    @JvmStatic
    fun deleteFile(srcFilePath: String?): Boolean {
        return deleteFile(getFileByPath(srcFilePath))
    }

    /**
     * 删除文件
     *
     * @param srcFile 文件
     * @return `true`: 删除成功<br></br>`false`: 删除失败
     */
    @JvmStatic
    fun deleteFile(srcFile: File?): Boolean {
        // Null fails and a missing path counts as success; a directory fails because isFile must
        // be true before delete runs.
        return srcFile != null && (!srcFile.exists() || srcFile.isFile && srcFile.delete())
    }

    @JvmStatic
    fun w(msg: Any): File {
        // Overloads without a tag log under this object's simple class name.
        return w(LOG_TAG, msg)
    }

    /**
     * JvmOverloads generates a Java overload without tr, so Java callers can pass just the tag and
     * message.
     */
    @JvmStatic
    @JvmOverloads
    fun w(tag: String, msg: Any, tr: Throwable? = null): File {
        return log(tag, msg.toString(), tr, 'w')
    }

    @JvmStatic
    fun e(msg: Any): File {
        return e(LOG_TAG, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun e(tag: String, msg: Any, tr: Throwable? = null): File {
        return log(tag, msg.toString(), tr, 'e')
    }

    @JvmStatic
    fun d(msg: Any): File {
        return d(LOG_TAG, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun d(tag: String, msg: Any?, tr: Throwable? = null): File {
        // Unlike the other levels, d accepts a null message; Kotlin's toString on null yields the
        // text "null", which is then logged and written.
        return log(tag, msg.toString(), tr, 'd')
    }

    @JvmStatic
    fun i(msg: Any): File {
        return i(LOG_TAG, msg)
    }


    @JvmStatic
    @JvmOverloads
    fun i(tag: String, msg: Any, tr: Throwable? = null): File {
        return log(tag, msg.toString(), tr, 'i')
    }

    @JvmStatic
    fun v(msg: Any): File {
        return v(LOG_TAG, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun v(tag: String, msg: Any, tr: Throwable? = null): File {
        return log(tag, msg.toString(), tr, 'v')
    }

    /**
     * Returns the file the entry was appended to. It returns an empty-path File when logging is
     * off, when file output is skipped for this level, or when the write failed.
     */
    private fun log(tag: String, msg: String, tr: Throwable?, level: Char): File {
        val file = File("")
        if (LOG_SWITCH) {
            // Any character other than e, w, d or i falls through to verbose.
            if ('e' == level) {
                Log.e(tag, msg, tr)
            } else if ('w' == level) {
                Log.w(tag, msg, tr)
            } else if ('d' == level) {
                Log.d(tag, msg, tr)
            } else if ('i' == level) {
                Log.i(tag, msg, tr)
            } else {
                Log.v(tag, msg, tr)
            }
            // Example: with LOG_TO_FILE false and LOG_CRASH_FILE true, e(...) still reaches the
            // file but w(...) goes only to logcat.
            if (LOG_TO_FILE) { //当LOG_Crash时也要打印到本地
                val content = StringBuilder()
                // An empty message is skipped, so an entry with only a throwable starts with a
                // newline before the stack trace.
                if (!TextUtils.isEmpty(msg)) {
                    content.append(msg)
                }
                if (tr != null) {
                    content.append('\n').append(Log.getStackTraceString(tr))
                }
                content.append('\n')    //换行
                // The dashed line separates consecutive entries in the shared file.
                content.append("---------------------------------------------")
                val logFile = log2File(level.toString(), tag, content.toString())
                // A null from log2File means the write failed, and control then falls through to
                // the empty File.
                if (logFile != null) return logFile
            } else if (LOG_CRASH_FILE && 'e' == level) { //e崩溃时也记录
                val content = StringBuilder()
                if (!TextUtils.isEmpty(msg)) {
                    content.append(msg)
                }
                if (tr != null) {
                    content.append('\n').append(Log.getStackTraceString(tr))
                }
                content.append('\n')    //换行
                content.append("---------------------------------------------")
                val logFile = log2File(level.toString(), tag, content.toString())
                if (logFile != null) return logFile

            }
        }
        return file
    }

    private fun log2File(logType: String, tag: String, text: String): File? {
        // The timestamp is taken once per entry, before any file work.
        val curDate = Date()
        val logContent = """
            Date:${synchronized(LOG_FORMAT) { LOG_FORMAT.format(curDate) }}
            Tag:$tag
            Content:
            $text
            """.trimIndent()
        try {
            // Lazy initialisation lets logging reach the file even if CBTool.init was never
            // called.
            if (LOG_FILE_PATH == null) {
                init(TvApplication.getInstance())
            }
            val dirPath = LOG_FILE_PATH
            val dirFile = File(dirPath)
            if (!dirFile.exists()) {
                // The result of mkdirs is not checked, so a failure shows up later as an exception
                // from the writer, caught below.
                dirFile.mkdirs()
            }
            val suffix = "$LOG_FILE_NAME.txt"
            var file = File(dirPath, suffix)
            if (!file.exists()) {
                file.createNewFile()
            }
            // Append mode keeps earlier entries. Each call opens and closes the file, so nothing
            // stays buffered between calls.
            val writer = FileWriter(file, true)
            val bw = BufferedWriter(writer)
            try {
                bw.write(logContent)
                bw.newLine()
            } finally {
                // Closing the BufferedWriter flushes it and also closes the FileWriter it wraps.
                bw.close()
                writer.close()
            }
            return file
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 删除所有日志
     */
    @JvmStatic
    fun delAllLogFile() {
        // Removes the whole log directory, itself included, through the recursive deleteDir; a
        // null path before init makes this return without deleting anything.
        deleteDir(LOG_FILE_PATH)
    }

    /**
     * 获取日志保留天数之前的日期
     */
    private val dateBefore: Date
        get() {
            val today = Date()
            val c = Calendar.getInstance()
            c.time = today
            val day = c[Calendar.DATE]
            // Subtracting from DATE lets Calendar roll across month and year boundaries; for
            // example, the 3rd of January minus 7 days gives the 27th of December.
            c[Calendar.DATE] = day - LOG_SAVE_DAYS
            return c.time
        }

    //----------------------采样日志---------------------
    /**
     * 写入日志文件
     */
    @JvmStatic
    fun saveLogFile(message: String) {
        // Sampling logs go under rootPath plus the package name, apart from the directory used by
        // log2File; this needs CBTool.init because it reads the context.
        val rootpath = rootPath.toString() + File.separator + CBTool.getContext().getPackageName()
        val rootdir = File(rootpath)
        if (!rootdir.exists()) {
            rootdir.mkdirs()
        }
        // One file per calendar day, named by its yyyyMMdd date, so all messages of a day share a
        // file.
        val fileName = getCurrentDateTime("yyyyMMdd") + ".txt"
        val file = File(rootdir, fileName)
        try {
            var ps: PrintStream? = null
            // An existing day file is opened for appending, while a missing one is created by
            // opening the stream without append.
            if (file.exists()) {
                val fos = FileOutputStream(file, true)
                ps = PrintStream(fos)
                ps.append("""    ${getCurrentDateTime("""


yyyy-MM-dd HH:mm:ss""")}
    $message
    """.trimIndent())
            } else {
                val fos = FileOutputStream(file)
                ps = PrintStream(fos)
                file.createNewFile()
                ps.println("""    ${getCurrentDateTime("yyyy-MM-dd HH:mm:ss")}
    $message
    """.trimIndent())
            }
            ps?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * 获取当前时间格式字符串
     */
    @JvmStatic
    fun getCurrentDateTime(format: String?): String {
        return simpleDateFormat(format, Date())
    }

    /**
     * 指定格式的时间
     */
    @JvmStatic
    fun simpleDateFormat(format: String?, date: Date): String {
        // A new SimpleDateFormat with the default locale is built on every call, so concurrent
        // calls never share a formatter, unlike LOG_FORMAT.
        return SimpleDateFormat(if (isNullString(format)) DATE_FORMAT_DETACH_SSS else format).format(date)
    }

}
