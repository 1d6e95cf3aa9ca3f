/*
 * String helpers used across the app: blank checks, number and phone checks, completing relative
 * URLs, file extensions, splitting and joining, and turning server timestamps into display text.
 */
package com.quararen.yum.kd358e.utils;

import com.quararen.yum.kd358e.network.Network;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * Matches 11 digits that start with 1 followed by a digit from 3 to 9; spaces or a country
     * prefix do not match.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * null、空串或只含空白字符时为true
     */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }

    /**
     * 转为int，无法转换时为0
     */
    public static int toInt(Object obj) {
        if (obj == null) {
            return 0;
        }
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12. "12.5" or a number outside the
            // int range throws NumberFormatException and gives 0.
            return Integer.parseInt(obj.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && MOBILE.matcher(mobiles).matches();
    }

    /**
     * 相对地址补全为服务器地址
     */
    public static String fullUrl(String url) {
        if (isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // A leading slash is dropped before the root is added, so "/a/b.jpg" and "a/b.jpg" give
        // the same full URL.
        return Network.YUM_ROOT_URL + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * 相对地址补全为云媒号服务器地址
     */
    public static String fullYmhUrl(String url) {
        if (isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return Network.YMH_ROOT_URL + (url.startsWith("/") ? url.substring(1) : url);
    }

    public static boolean isImgUrl(String url) {
        if (isEmpty(url)) {
            return false;
        }
        // The text is lower-cased and the query is cut off before the suffix check, so "X.PNG?v=2"
        // is checked as "x.png" and counts as an image.
        String path = url.toLowerCase(Locale.US);
        int q = path.indexOf('?');
        if (q >= 0) {
            path = path.substring(0, q);
        }
        return path.endsWith(".jpg") || path.endsWith(".jpeg") || path.endsWith(".png")
                || path.endsWith(".gif") || path.endsWith(".bmp") || path.endsWith(".webp");
    }

    /**
     * 文件扩展名（不含"."），没有时为空串
     */
    public static String getExtension(String filename) {
        int dot = filename.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name, so "/dir.v2/file" gives "".
        // "a.tar.gz" gives "gz", the part after the last dot.
        if (dot < 0 || dot < filename.lastIndexOf('/')) {
            return "";
        }
        return filename.substring(dot + 1);
    }

    /**
     * 从start起截取最多count个字符
     */
    public static String getSubString(int start, int count, String str) {
        // Only the end is limited to the string's length. start has to lie between 0 and
        // str.length(), or substring throws.
        int end = Math.min(str.length(), start + count);
        return str.substring(start, end);
    }

    /**
     * 按长度把内容切成多段
     */
    public static List<String> getContentByList(String content, int length) {
        List<String> list = new ArrayList<>();
        // Expects a positive length. For example "abcdefg" with 3 gives "abc", "def" and "g", and
        // an empty content gives an empty list.
        for (int i = 0; i < content.length(); i += length) {
            list.add(content.substring(i, Math.min(content.length(), i + length)));
        }
        return list;
    }

    /**
     * 以英文逗号连接
     */
    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            // ["a", "b"] gives "a,b", and an empty list gives "".
            sb.append(list.get(i));
        }
        return sb.toString();
    }

    public static RequestBody toRequestBody(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    private static Date parseDate(String sdate) {
        try {
            // A new SimpleDateFormat is made on each call because instances are not safe to share
            // between threads. If the full date-time form does not parse, the date-only form is
            // tried next.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(sdate);
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(sdate);
            } catch (ParseException e1) {
                return null;
            }
        }
    }

    /**
     * "yyyy-MM-dd HH:mm:ss"（或"yyyy-MM-dd"）显示为 刚刚/N分钟前/N小时前/昨天/N天前/日期
     */
    public static String formatSomeAgo(String sdate) {
        Date date = parseDate(sdate);
        if (date == null) {
            // Text that cannot be parsed is shown unchanged.
            return sdate;
        }
        long diff = System.currentTimeMillis() - date.getTime();
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        // The buckets use the time elapsed, not calendar days. 90 minutes gives "1小时前", 30 hours
        // gives "昨天", 5 days gives "5天前", and 10 days or more gives the plain date. A time in the
        // future gives a negative diff and shows "刚刚".
        if (diff < minute) {
            return "刚刚";
        } else if (diff < hour) {
            return diff / minute + "分钟前";
        } else if (diff < day) {
            return diff / hour + "小时前";
        } else if (diff < 2 * day) {
            return "昨天";
        } else if (diff < 10 * day) {
            return diff / day + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 显示为 "yyyy年MM月dd日"
     */
    public static String formatYearMonthDayNew(String sdate) {
        Date date = parseDate(sdate);
        if (date == null) {
            return sdate;
        }
        // Both accepted input forms give the same "yyyy年MM月dd日" output.
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
    }
}
