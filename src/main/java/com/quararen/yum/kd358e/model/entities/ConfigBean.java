/*
 * Holds a response-shaped configuration record: a numeric code, a message, a time string and one
 * nested DataBean with the settings. Both classes only store values through plain getters and
 * setters, with no validation, defaults or derived values, so whatever a caller sets is returned
 * unchanged.
 */
package com.quararen.yum.kd358e.model.entities;

public class ConfigBean {

    /**
     * As an int this reads 0 until setCode is called, so a fresh instance cannot be told apart
     * from one that was explicitly set to 0.
     */
    private int code;
    private String msg;
    /**
     * Kept as text here, unlike the int time field in NewsItem, so no parsing or range check
     * happens when it is set.
     */
    private String time;

    /**
     * Stays null until setData is called; callers reading settings through getData must handle
     * that case before calling any DataBean getter.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Flat settings record in which every int field starts at 0 and every String at null. The
     * accessors keep the underscore spelling of the field names, so renaming a field means
     * renaming its getter and setter as well.
     */
    public static class DataBean {
        private int id;
        private int gray_mode;
        private int theme;
        private String theme_color;
        private String search_word;
        private String copyright_notice;
        private int list_time_type;
        private int views_type;
        private int comment_type;
        private String about;
        /**
         * Stored as a separate int and String; nothing here ties the two together, so each one has
         * to be set on its own.
         */
        private int android_versionCode;
        private String android_versionName;
        private int comment_audit;
        private String easemob;
        /**
         * Only a count is held and no bounds are applied, so zero or negative values pass through
         * exactly as given.
         */
        private int banner_number;
        /**
         * Plain strings with no format check; a null here only means the value was never set.
         */
        private String home_top_bg;
        private String home_top_logo;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getGray_mode() {
            return gray_mode;
        }

        public void setGray_mode(int gray_mode) {
            this.gray_mode = gray_mode;
        }

        public int getTheme() {
            return theme;
        }

        public void setTheme(int theme) {
            this.theme = theme;
        }

        public String getTheme_color() {
            return theme_color;
        }

        public void setTheme_color(String theme_color) {
            this.theme_color = theme_color;
        }

        public String getSearch_word() {
            return search_word;
        }

        public void setSearch_word(String search_word) {
            this.search_word = search_word;
        }

        public String getCopyright_notice() {
            return copyright_notice;
        }

        public void setCopyright_notice(String copyright_notice) {
            this.copyright_notice = copyright_notice;
        }

        public int getList_time_type() {
            return list_time_type;
        }

        public void setList_time_type(int list_time_type) {
            this.list_time_type = list_time_type;
        }

        public int getViews_type() {
            return views_type;
        }

        public void setViews_type(int views_type) {
            this.views_type = views_type;
        }

        public int getComment_type() {
            return comment_type;
        }

        public void setComment_type(int comment_type) {
            this.comment_type = comment_type;
        }

        public String getAbout() {
            return about;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public int getAndroid_versionCode() {
            return android_versionCode;
        }

        public void setAndroid_versionCode(int android_versionCode) {
            this.android_versionCode = android_versionCode;
        }

        public String getAndroid_versionName() {
            return android_versionName;
        }

        public void setAndroid_versionName(String android_versionName) {
            this.android_versionName = android_versionName;
        }

        public int getComment_audit() {
            return comment_audit;
        }

        public void setComment_audit(int comment_audit) {
            this.comment_audit = comment_audit;
        }

        public String getEasemob() {
            return easemob;
        }

        public void setEasemob(String easemob) {
            this.easemob = easemob;
        }

        public int getBanner_number() {
            return banner_number;
        }

        public void setBanner_number(int banner_number) {
            this.banner_number = banner_number;
        }

        public String getHome_top_bg() {
            return home_top_bg;
        }

        public void setHome_top_bg(String home_top_bg) {
            this.home_top_bg = home_top_bg;
        }

        public String getHome_top_logo() {
            return home_top_logo;
        }

        public void setHome_top_logo(String home_top_logo) {
            this.home_top_logo = home_top_logo;
        }
    }
}
