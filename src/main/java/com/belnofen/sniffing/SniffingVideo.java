/*
 * Parcelable record of a sniffed video: two type labels, its URL, a length and two flags. It can
 * therefore be written into a Parcel and rebuilt on the other side. The private constructor and
 * writeToParcel must use the same field order, and CREATOR is the entry point Android uses to
 * rebuild instances.
 */
package com.belnofen.sniffing;

import android.os.Parcel;
import android.os.Parcelable;

import com.belnofen.video.Strings;

public class SniffingVideo implements Parcelable {

    private String pseudoType;

    private String type;

    private String url;

    private int length;

    private boolean isSuffix;

    private boolean isRedirect;

    /**
     * Builds a debug string that lists every field in declaration order.
     */
    @Override
    public String toString() {
        return Strings.decrypt("") + pseudoType + '\'' +
                Strings.decrypt("")+ type + '\'' +
                Strings.decrypt("") + url + '\'' +
                Strings.decrypt("") + length +
                Strings.decrypt("") + isSuffix +
                Strings.decrypt("") + isRedirect +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing one side without the
     * other shifts every later field, for example reading the length bytes as a flag.
     */
    protected SniffingVideo(Parcel in) {
        pseudoType = in.readString();
        type = in.readString();
        url = in.readString();
        length = in.readInt();
        // Each boolean travels as one byte, and any nonzero byte is read back as true.
        isSuffix = in.readByte() != 0;
        isRedirect = in.readByte() != 0;
    }

    public static final Creator<SniffingVideo> CREATOR = new Creator<SniffingVideo>() {
        @Override
        public SniffingVideo createFromParcel(Parcel in) {
            return new SniffingVideo(in);
        }

        @Override
        public SniffingVideo[] newArray(int size) {
            return new SniffingVideo[size];
        }
    };

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pseudoType);
        dest.writeString(type);
        dest.writeString(url);
        dest.writeInt(length);
        // Each flag is written as 1 or 0 so the reader's nonzero test restores it.
        dest.writeByte((byte) (isSuffix ? 1 : 0));
        dest.writeByte((byte) (isRedirect ? 1 : 0));
    }
}
