/*
 * Parcelable holder for a post: text, an image list, a video, a category id, latitude and
 * longitude strings, a position and an isWenda string. writeToParcel writes it to a Parcel, and
 * CREATOR rebuilds it through the protected constructor, so both must handle fields in the same
 * order.
 */
package com.quararen.yum.kd358e.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BaoliaoModle implements Parcelable {

    private int id;
    private String title;
    private String content;
    private List<String> imgList;
    private String video;
    private int catid;
    private String latitude;
    private String longitude;
    private String position;
    private String isWenda;

    public BaoliaoModle() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, title, content, imgList,
     * video, catid, latitude, longitude, position, isWenda. Any mismatch shifts every later value.
     */
    protected BaoliaoModle(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
        // Pairs with writeStringList; a null list written there comes back as null here.
        imgList = in.createStringArrayList();
        video = in.readString();
        catid = in.readInt();
        latitude = in.readString();
        longitude = in.readString();
        position = in.readString();
        isWenda = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<BaoliaoModle> CREATOR = new Creator<BaoliaoModle>() {
        @Override
        public BaoliaoModle createFromParcel(Parcel in) {
            return new BaoliaoModle(in);
        }

        @Override
        public BaoliaoModle[] newArray(int size) {
            // Returns an array of the requested size filled with nulls.
            return new BaoliaoModle[size];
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

    public int getCatid() {
        return catid;
    }

    public void setCatid(int catid) {
        this.catid = catid;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getIsWenda() {
        return isWenda;
    }

    public void setIsWenda(String isWenda) {
        this.isWenda = isWenda;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
        // Written as a string list so createStringArrayList can read it back into an ArrayList.
        dest.writeStringList(imgList);
        dest.writeString(video);
        dest.writeInt(catid);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(position);
        dest.writeString(isWenda);
    }
}
