/*
 * Channel record holding its database id, display name, column ids, link, icon, type codes,
 * whether it is shown, and its sort position. Only id, type, selected and index have setters; the
 * other fields are fixed at construction.
 */
package com.quararen.yum.kd358e.module.news_category;

/**
 * 频道（栏目）
 * selected: 1 我的频道（显示），0 更多频道（隐藏）；index: 排序
 */
public class CategoryEntity {

    /**
     * Boxed, so it may be null.
     */
    private Long id;
    private String name;
    private String columnid;
    private String childColumn;
    private String link;
    private String icon;
    private int type;
    private int contentType;
    /**
     * CategoryActivity sets this to 1 for the entries of its shown list and 0 for the rest.
     */
    private int selected;
    /**
     * CategoryActivity rewrites this as the position across both lists, with the shown channels
     * first.
     */
    private int index;

    public CategoryEntity(Long id, String name, String columnid, String childColumn, String link, String icon,
                          int type, int contentType, int selected, int index) {
        this.id = id;
        this.name = name;
        this.columnid = columnid;
        this.childColumn = childColumn;
        this.link = link;
        this.icon = icon;
        this.type = type;
        this.contentType = contentType;
        this.selected = selected;
        this.index = index;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getColumnid() {
        return columnid;
    }

    public String getChildColumn() {
        return childColumn;
    }

    public String getLink() {
        return link;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getContentType() {
        return contentType;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
