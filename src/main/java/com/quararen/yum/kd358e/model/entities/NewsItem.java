/*
 * Models a news list response and its entries, and routes an entry to the screen that matches its
 * show_type. The outer class carries a code, message, time and two lists of DataBean entries.
 * DataBean can travel through an Android Parcel or through Java serialization; its Parcel
 * constructor reads fields in the exact order that writeToParcel writes them, including nested
 * DataBean lists that reuse the same CREATOR. enterNews reads show_type, skip_data,
 * skip_special_id, video_url and id from one entry and calls exactly one UIHelper method.
 */
package com.quararen.yum.kd358e.model.entities;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quararen.yum.kd358e.utils.UIHelper;

import java.io.Serializable;
import java.util.List;

public class NewsItem {

    /**
     * Kept on the outer response only; enterNews does not read it and decides by each entry's own
     * show_type instead.
     */
    private int content_type;
    private int code;
    private String msg;
    /**
     * Stored as an int, while ConfigBean keeps its time as a String.
     */
    private int time;
    /**
     * These values are compared against DataBean.show_type in enterNews. Only TYPE_OUTLINK is used
     * by name there; the other branches compare the same numbers 2, 3 and 4 as literals, so
     * changing a constant's value alone does not change routing.
     */
    public static final int TYPE_NORMAL=1;//普通类型
    public static final int TYPE_PIC=2;//图片组
    public static final int TYPE_VIDEO=3;//视频
    public static final int TYPE_SPECIAL=4;//专题
    public static final int TYPE_OUTLINK=5;//外链

    /**
     * Both lists hold DataBean entries and stay null until their setters run; the setter stores
     * the given reference and the getter returns that same list.
     */
    private List<DataBean> headimg;

    private List<DataBean> data;

    public int getContent_type() {
        return content_type;
    }

    public void setContent_type(int content_type) {
        this.content_type = content_type;
    }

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

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public List<DataBean> getHeadimg() {
        return headimg;
    }

    public void setHeadimg(List<DataBean> headimg) {
        this.headimg = headimg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One news entry. It implements both Parcelable and Serializable, and can nest further entries
     * in mNewsList and dataBeanList, which are parceled recursively with the same layout.
     */
    public static class DataBean implements Parcelable,Serializable {
        private int id;
        private String title;
        private String intro;
        private String copyfrom;
        /**
         * Chooses the branch in enterNews: for TYPE_OUTLINK the target comes from skip_data, for 4
         * from skip_special_id, and for every other value from id.
         */
        private int show_type;//内容类型
        private int skip_type;
        private int skip_special_id;
        private String skip_data;//外链跳转地址
        private int is_og;
        private String label;
        private int views;
        private int comments;
        private int likes;
        private int is_top;
        private int is_read;
        private int is_comment;
        private String author;
        private String editor;
        private String position;
        private int rel_id;
        private int source_type;
        private String source_author;
        private int source_uid;
        private String source_face;
        private String source_nickname;
        /**
         * public_time and publictime are two separate int fields with their own accessors, and
         * both are parceled, at different positions in the stream.
         */
        private int public_time;
        private int publictime;
        private String ptime;
        private String video_url;
        private String video_cover;
        private String link;
        /**
         * These three lists default to null; the Parcel list methods used below write null as a
         * marker and read it back as null, so an entry without images or nested entries
         * round-trips unchanged.
         */
        private List<String> images;
        private List<DataBean> mNewsList;
        private List<DataBean> dataBeanList;

        public void setmNewsList(List<DataBean> mNewsList) {
            this.mNewsList = mNewsList;
        }

        public List<DataBean> getmNewsList() {
            return mNewsList;
        }

        /**
         * Rebuilds an entry from a Parcel. Reads must mirror writeToParcel one for one: publictime
         * comes after link rather than beside public_time, and the three lists come last. Moving
         * or dropping any single read shifts every later field, so for example a string would then
         * be read where an int was written.
         */
        protected DataBean(Parcel in) {
            id = in.readInt();
            title = in.readString();
            intro = in.readString();
            copyfrom = in.readString();
            show_type = in.readInt();
            skip_type = in.readInt();
            skip_special_id = in.readInt();
            skip_data = in.readString();
            is_og = in.readInt();
            label = in.readString();
            views = in.readInt();
            comments = in.readInt();
            likes = in.readInt();
            is_top = in.readInt();
            is_read = in.readInt();
            is_comment = in.readInt();
            author = in.readString();
            editor = in.readString();
            position = in.readString();
            rel_id = in.readInt();
            source_type = in.readInt();
            source_author = in.readString();
            source_uid = in.readInt();
            source_face = in.readString();
            source_nickname = in.readString();
            public_time = in.readInt();
            ptime = in.readString();
            video_url = in.readString();
            video_cover = in.readString();
            link = in.readString();
            publictime = in.readInt();
            images = in.createStringArrayList();
            // Nested entries are read with this class's own CREATOR, so each one goes through this
            // constructor again, to any depth.
            mNewsList = in.createTypedArrayList(CREATOR);
            dataBeanList = in.createTypedArrayList(CREATOR);
        }

        /**
         * Leaves every int at 0 and every reference at null; since the Parcel constructor is
         * protected, code outside the package and subclasses creates entries this way and fills
         * them through the setters.
         */
        public DataBean() {
        }

        /**
         * Lets Parcel recreate entries: createFromParcel delegates to the Parcel constructor, and
         * newArray returns an array of nulls of the requested size.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getCopyfrom() {
            return copyfrom;
        }

        public void setCopyfrom(String copyfrom) {
            this.copyfrom = copyfrom;
        }

        public int getShow_type() {
            return show_type;
        }

        public void setShow_type(int show_type) {
            this.show_type = show_type;
        }

        public int getSkip_type() {
            return skip_type;
        }

        public void setSkip_type(int skip_type) {
            this.skip_type = skip_type;
        }

        public int getSkip_special_id() {
            return skip_special_id;
        }

        public void setSkip_special_id(int skip_special_id) {
            this.skip_special_id = skip_special_id;
        }

        public String getSkip_data() {
            return skip_data;
        }

        public void setSkip_data(String skip_data) {
            this.skip_data = skip_data;
        }

        public int getIs_og() {
            return is_og;
        }

        public void setIs_og(int is_og) {
            this.is_og = is_og;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getIs_top() {
            return is_top;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public int getIs_read() {
            return is_read;
        }

        public void setIs_read(int is_read) {
            this.is_read = is_read;
        }

        public int getIs_comment() {
            return is_comment;
        }

        public void setIs_comment(int is_comment) {
            this.is_comment = is_comment;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getEditor() {
            return editor;
        }

        public void setEditor(String editor) {
            this.editor = editor;
        }

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public int getRel_id() {
            return rel_id;
        }

        public void setRel_id(int rel_id) {
            this.rel_id = rel_id;
        }

        public int getSource_type() {
            return source_type;
        }

        public void setSource_type(int source_type) {
            this.source_type = source_type;
        }

        public String getSource_author() {
            return source_author;
        }

        public void setSource_author(String source_author) {
            this.source_author = source_author;
        }

        public int getSource_uid() {
            return source_uid;
        }

        public void setSource_uid(int source_uid) {
            this.source_uid = source_uid;
        }

        public String getSource_face() {
            return source_face;
        }

        public void setSource_face(String source_face) {
            this.source_face = source_face;
        }

        public String getSource_nickname() {
            return source_nickname;
        }

        public void setSource_nickname(String source_nickname) {
            this.source_nickname = source_nickname;
        }

        public int getPublic_time() {
            return public_time;
        }

        public void setPublic_time(int public_time) {
            this.public_time = public_time;
        }

        public void setPublictime(int publictime) {
            this.publictime = publictime;
        }

        public int getPublictime() {
            return publictime;
        }

        public String getPtime() {
            return ptime;
        }

        public void setPtime(String ptime) {
            this.ptime = ptime;
        }

        public String getVideo_url() {
            return video_url;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public String getVideo_cover() {
            return video_cover;
        }

        public void setVideo_cover(String video_cover) {
            this.video_cover = video_cover;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public void setDataBeanList(List<DataBean> dataBeanList) {
            this.dataBeanList=dataBeanList;
        }

        public List<DataBean> getDataBeanList() {
            return dataBeanList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(title);
            dest.writeString(intro);
            dest.writeString(copyfrom);
            dest.writeInt(show_type);
            dest.writeInt(skip_type);
            dest.writeInt(skip_special_id);
            dest.writeString(skip_data);
            dest.writeInt(is_og);
            dest.writeString(label);
            dest.writeInt(views);
            dest.writeInt(comments);
            dest.writeInt(likes);
            dest.writeInt(is_top);
            dest.writeInt(is_read);
            dest.writeInt(is_comment);
            dest.writeString(author);
            dest.writeString(editor);
            dest.writeString(position);
            dest.writeInt(rel_id);
            dest.writeInt(source_type);
            dest.writeString(source_author);
            dest.writeInt(source_uid);
            dest.writeString(source_face);
            dest.writeString(source_nickname);
            dest.writeInt(public_time);
            dest.writeString(ptime);
            dest.writeString(video_url);
            dest.writeString(video_cover);
            dest.writeString(link);
            dest.writeInt(publictime);
            // Lists go last; writeTypedList calls writeToParcel on each nested entry, so the
            // parcel grows with every level of nesting.
            dest.writeStringList(images);
            dest.writeTypedList(mNewsList);
            dest.writeTypedList(dataBeanList);
        }


    }

    /**
     * Opens the screen for one entry based on its show_type. Example: show_type 5 passes skip_data
     * to openInternalBrowser; 3 with a video_url ending in .mp3 or .m4a goes to showNewsDetail
     * with the id, otherwise to showVideoDetail; 2 goes to showImageDetail; 4 passes
     * skip_special_id to showSpecial; 1, 0 or any other value falls to showNewsDetail. A null
     * newsItem throws NullPointerException at the first getter.
     */
    public static void enterNews(Context context, DataBean newsItem){
        if(newsItem.getShow_type()==TYPE_OUTLINK){
            UIHelper.openInternalBrowser(context, newsItem.getSkip_data());
        }else if(newsItem.getShow_type()==3){
            // isEmpty runs first, so a null or empty video_url skips the endsWith checks and lands
            // on showVideoDetail. endsWith is case sensitive, so a url ending in .MP3 also goes to
            // showVideoDetail.
            if(!TextUtils.isEmpty(newsItem.getVideo_url())&&(newsItem.getVideo_url().endsWith(".mp3")||newsItem.getVideo_url().endsWith(".m4a") )){
                UIHelper.showNewsDetail(context,newsItem.getId());
            }else{
                UIHelper.showVideoDetail(context,newsItem.getId());
            }
        }else if(newsItem.getShow_type()==2){
            UIHelper.showImageDetail(context,newsItem.getId());
        }else if(newsItem.getShow_type()==4){
            // This is the only branch that passes skip_special_id rather than id.
            UIHelper.showSpecial(context,newsItem.getSkip_special_id());
        }else{
            // Also reached for TYPE_NORMAL and for any show_type not listed, including the default
            // 0 of a freshly constructed DataBean.
            UIHelper.showNewsDetail(context,newsItem.getId());
        }
    }
}
