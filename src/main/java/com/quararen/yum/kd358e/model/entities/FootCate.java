/*
 * Mutable description of one category entry: a name, the iconNomal and iconHover strings, an int
 * iconDrawble, a tag, a class name and the AllCategoryBean columns it lists.
 */
package com.quararen.yum.kd358e.model.entities;

import java.util.List;

public class FootCate {

    private String name;
    private String iconNomal;
    private String iconHover;
    /**
     * An int, so it reads 0 until setIconDrawble is called; nothing here checks it against the two
     * icon strings.
     */
    private int iconDrawble;
    private String tag;
    private String className;
    /**
     * setColumns stores the reference as passed, with no copy; it stays null until set.
     */
    private List<AllCategoryBean.DataBean.ColumnsBean> columns;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconNomal() {
        return iconNomal;
    }

    public void setIconNomal(String iconNomal) {
        this.iconNomal = iconNomal;
    }

    public String getIconHover() {
        return iconHover;
    }

    public void setIconHover(String iconHover) {
        this.iconHover = iconHover;
    }

    public int getIconDrawble() {
        return iconDrawble;
    }

    public void setIconDrawble(int iconDrawble) {
        this.iconDrawble = iconDrawble;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<AllCategoryBean.DataBean.ColumnsBean> getColumns() {
        return columns;
    }

    public void setColumns(List<AllCategoryBean.DataBean.ColumnsBean> columns) {
        this.columns = columns;
    }
}
