package app.common.model;

import renbezo.codec.StringDecoder;
import renbezo.codec.XorDecoder;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class AdItem implements Parcelable {
    public String channel = StringDecoder.decodeString(new byte[]{}, 77);
    public int notificationId = 0;
    public int importance = 1;
    public int retryCount = 0;
    public int repeatCount = 1;
    public int visibility = 1;
    public String link = XorDecoder.decodeXor(new byte[]{}, 42);
    public String subtitle = "";
    public String summary = "";

    public String title = null;
    public String message;
    public Bitmap icon = null;
    public String iconUrl = null;
    public int timeout = 1;

    public AdItem(){}

    public AdItem(Parcel parcel) {
        channel = parcel.readString();
        link = parcel.readString();
        notificationId = parcel.readInt();
        importance = parcel.readInt();
        retryCount = parcel.readInt();
        visibility = parcel.readInt();
        repeatCount = parcel.readInt();
        subtitle = parcel.readString();
        summary = parcel.readString();
        title = parcel.readString();
        message = parcel.readString();
        iconUrl = parcel.readString();
        icon = parcel.readParcelable(Bitmap.class.getClassLoader());
        timeout = parcel.readInt();
    }

    public static final Creator<AdItem> CREATOR = new Creator<AdItem>() {
        public AdItem createFromParcel(Parcel parcel) {
            return new AdItem(parcel);
        }

        public AdItem[] newArray(int size) {
            return new AdItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(channel);
        dest.writeString(link);
        dest.writeInt(notificationId);
        dest.writeInt(importance);
        dest.writeInt(retryCount);
        dest.writeInt(visibility);
        dest.writeInt(repeatCount);
        dest.writeString(subtitle);
        dest.writeString(summary);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(iconUrl);
        dest.writeParcelable(icon, 0);
        dest.writeInt(timeout);
    }
}
