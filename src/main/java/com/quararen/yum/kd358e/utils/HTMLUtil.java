package com.quararen.yum.kd358e.utils;

/**
 * Turns HTML into plain text with regular expressions.
 */
public class HTMLUtil {

    private static final String REGEX_SCRIPT = "<script[^>]*?>[\\s\\S]*?</script>";
    private static final String REGEX_STYLE = "<style[^>]*?>[\\s\\S]*?</style>";
    private static final String REGEX_HTML = "<[^>]+>";

    /**
     * 去掉HTML标签
     */
    public static String delHTMLTag(String htmlStr) {
        // Script and style blocks are removed with their contents first, matching any letter case.
        // The general tag pattern below removes only the tags and would leave script code behind
        // as text.
        htmlStr = htmlStr.replaceAll("(?i)" + REGEX_SCRIPT, "");
        htmlStr = htmlStr.replaceAll("(?i)" + REGEX_STYLE, "");
        htmlStr = htmlStr.replaceAll(REGEX_HTML, "");
        // Only &nbsp; is turned back into a space; other entities stay as they are.
        htmlStr = htmlStr.replace("&nbsp;", " ");
        return htmlStr.trim();
    }
}
