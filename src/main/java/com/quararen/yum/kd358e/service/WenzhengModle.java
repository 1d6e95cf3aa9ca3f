/*
 * Parcelable data holder for id, title, content, category and department ids, image list, video,
 * latitude, longitude and position. The Parcel constructor must read the fields in exactly the
 * order that writeToParcel writes them: two ints, strings, two ints, a string list, then four
 * strings. Adding or moving a field means changing both methods together, or later fields will
 * read the wrong values.
 */
package com.quararen.yum.kd358e.service;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WenzhengModle implements Parcelable {

    private int id;
    private String title;
    private String content;
    private int cateid;
    private int departid;
    private List<String> imgList;
    private String video;
    private String latitude;
    private String longitude;
    private String position;

    /**
     * No-arg constructor for building an instance through the setters.
     */
    public WenzhengModle() {
    }

    /**
     * Mirrors writeToParcel field for field. A mismatch shifts every later read.
     */
    protected WenzhengModle(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        cateid = in.readInt();
        departid = in.readInt();
        // Pairs with writeStringList, so a null list written there comes back as null here.
        imgList = in.createStringArrayList();
        video = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        position = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<WenzhengModle> CREATOR = new Creator<WenzhengModle>() {
        @Override
        public WenzhengModle createFromParcel(Parcel in) {
            return new WenzhengModle(in);
        }

        @Override
        public WenzhengModle[] newArray(int size) {
            return new WenzhengModle[size];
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCateid() {
        return cateid;
    }

    public void setCateid(int cateid) {
        this.cateid = cateid;
    }

    public int getDepartid() {
        return departid;
    }

    public void setDepartid(int departid) {
        this.departid = departid;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Latitude, longitude and position have setters but no getters; they are still written to and
     * read from the Parcel.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        // No file descriptors are parceled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(cateid);
        dest.writeInt(departid);
        dest.writeStringList(imgList);
        dest.writeString(video);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(position);
    }
}
