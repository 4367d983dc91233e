/*
 * Describes one image in a post: its URLs, description and relation id, its source width and
 * height, and its height scaled to a display width. The getters compute imageDeviceHeight on first
 * use and then keep returning that cached value, while the setters always recompute it. The object
 * can travel as a Parcel, with six fields written and read in one fixed order, or through Java
 * serialization.
 */
package com.belranix.shengsheng.forum.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.belranix.shengsheng.app.AppSettings;

import java.io.Serializable;

public class PostImageInfo implements Parcelable,Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Not written to the Parcel, so an instance rebuilt by createFromParcel has a null
     * imageSmallUrl.
     */
    private String imageSmallUrl;
    /**
     * 图片的描述
     */
    String description;
    /**
     * 图片的存在关系 当为帖子是，存在帖子id，当为商品是就是商品id
     */
    String relaction;
    /**
     * 图片的位置
     */
    String imageUrl;
    /**
     * 图片的宽
     */
    int imageWidth;
    /**
     * 图片的高
     */
    int imageHeight;
    /**
     * 图片的设备高度（根据设备的屏幕宽度算出来的）
     */
    int imageDeviceHeight;
    /**
     * Read from AppSettings once per instance, when the instance is created. Instances rebuilt
     * from a Parcel read it again at that point, so they see the screen width current at rebuild
     * time.
     */
    int imgDeviceWith = AppSettings.getInstance().getScreenWidth();

    public String getImageSmallUrl() {
        return imageSmallUrl;
    }

    public void setImageSmallUrl(String url) {
        this.imageSmallUrl = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRelaction() {
        return relaction;
    }

    public void setRelaction(String relaction) {
        this.relaction = relaction;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    /**
     * Once imageDeviceHeight is nonzero it is returned as is, even if the width or height change
     * later. With a zero width it takes the screen width, and that nonzero value skips the
     * division below. Example: screen 1080 and image 800x600 give 1080*600/800 = 810.
     */
    public int getImageDeviceHeight() {
        if (imageWidth == 0)
            imageDeviceHeight = imgDeviceWith;
        if (imageDeviceHeight == 0)
            imageDeviceHeight = imgDeviceWith * imageHeight / imageWidth;
        return imageDeviceHeight;
    }

    /**
     * Caches in the same way but scales to the given width. A value cached by an earlier call
     * wins, so after a call with 1080 has returned 810, a call with 720 still returns 810.
     */
    public int getImageDeviceHeight(int deviceWidth) {
        if (imageWidth == 0)
            imageDeviceHeight = deviceWidth;
        if (imageDeviceHeight == 0)
            imageDeviceHeight = imageHeight * deviceWidth / imageWidth;
        return imageDeviceHeight;
    }

    /**
     * Always overwrites the cached value. Unlike the getter, a zero width falls back to the raw
     * imageHeight instead of the screen width. Example: screen 720 and image 800x600 give
     * 720*600/800 = 540.
     */
    public void setImageDeviceHeight() {
        if (imageWidth == 0)
            imageDeviceHeight = imageHeight;
        else
            imageDeviceHeight = imgDeviceWith * imageHeight / imageWidth;
    }

    /**
     * Same as the version above, but uses the given deviceWidth instead of the screen width
     * captured at creation.
     */
    public void setImageDeviceHeight(int deviceWidth) {
        if (imageWidth == 0)
            imageDeviceHeight = imageHeight;
        else
            imageDeviceHeight = imageHeight * deviceWidth / imageWidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match createFromParcel exactly: url, width, height, device
        // height, relation, description. Changing the order on only one side scrambles the values
        // when the object is read back.
        dest.writeString(imageUrl);
        dest.writeInt(imageWidth);
        dest.writeInt(imageHeight);
        dest.writeInt(imageDeviceHeight);
        dest.writeString(relaction);
        dest.writeString(description);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<PostImageInfo> CREATOR = new Creator<PostImageInfo>() {
        @Override
        public PostImageInfo[] newArray(int size) {
            return new PostImageInfo[size];
        }

        @Override
        public PostImageInfo createFromParcel(Parcel source) {
            // Built through the field initialisers, so imgDeviceWith is taken from AppSettings at
            // this moment.
            PostImageInfo image = new PostImageInfo();
            image.imageUrl = source.readString();
            image.imageWidth = source.readInt();
            image.imageHeight = source.readInt();
            image.imageDeviceHeight = source.readInt();
            image.relaction = source.readString();
            image.description = source.readString();
            return image;
        }
    };

}
