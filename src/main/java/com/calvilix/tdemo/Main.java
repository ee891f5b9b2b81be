/*
 * Utility checks run from a small entry point. isFile asks the file system whether a path names a
 * regular file. isPath tests only the text shape of a Unix or Windows style path.
 * changeStringTimeToTimeStamp parses a "yyyy-MM-dd HH:mm:ss" string into epoch milliseconds.
 * isHttpAccessible probes a URL with a HEAD request, and main runs that probe once and prints the
 * result.
 */
package com.calvilix.tdemo;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

public class Main {


    //判断是否是文件
    private static boolean isFile(String filepath) {
        return new File(filepath).isFile();
    }

    /**
     * @description: 路径型字符串验证
     * @param folderPath :待验证的文件夹路径
     * @return: 是否为路径字符串
     */
    public static boolean isPath(String folderPath) {

        // Accepts a leading "/" segment or a drive letter with colon, then any number of segments
        // split by "/" or "\", with an optional trailing separator; "C:\data\logs" and
        // "/usr/local/" match, "data/logs" does not.
        final Pattern pattern = Pattern
                .compile("^(\\/[^\\\\\\/]*|([a-zA-Z]\\:))([\\\\\\/][^\\\\\\/]+)*([\\\\\\/])?$");
        return pattern.matcher(folderPath).matches();
    }



    public static void main(String[] args) {
        boolean httpAccessible = isHttpAccessible("http://media.example:8099/testmember");
        System.out.println("result =" + httpAccessible);
    }

    /**
     * Parses in the JVM default time zone and returns null, after printing the stack trace, when
     * the text does not fit the pattern.
     */
    private static Long changeStringTimeToTimeStamp(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return date.getTime();
    }


    /**
     * Both timeouts are 3 seconds; any IOException, including a malformed URL or a timeout, yields
     * false, and only a status of 200 to 299 yields true, so a 404 or 500 gives false.
     */
    public static boolean isHttpAccessible(String strUrl) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(strUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestMethod("HEAD");
            int rCode = connection.getResponseCode();
            return !(rCode < 200 || rCode >= 300);
        } catch (IOException e) {
            return false;
        } finally {
            // Runs in finally so the connection is released on success and failure alike.
            if (connection != null) {
                //关闭连接
                connection.disconnect();
            }
        }
    }


}
