// Stand-in for the cast SDK's LelinkServiceInfo: a receiver (TV) found on the network, parcelable for binder callbacks.
package com.hpplay.sdk.source.browse.api;

import android.os.Parcel;
import android.os.Parcelable;

public class LelinkServiceInfo implements Parcelable {

    private final String name;
    private final String ip;
    private final String types;
    private final boolean onLine;

    public LelinkServiceInfo(String name, String ip, String types, boolean onLine) {
        this.name = name;
        this.ip = ip;
        this.types = types;
        this.onLine = onLine;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public String getTypes() {
        return types;
    }

    public boolean isOnLine() {
        return onLine;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LelinkServiceInfo)) return false;
        LelinkServiceInfo other = (LelinkServiceInfo) o;
        return String.valueOf(name).equals(other.name) && String.valueOf(ip).equals(other.ip);
    }

    @Override
    public int hashCode() {
        return String.valueOf(name).hashCode() * 31 + String.valueOf(ip).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(ip);
        dest.writeString(types);
        dest.writeInt(onLine ? 1 : 0);
    }

    public static final Creator<LelinkServiceInfo> CREATOR = new Creator<LelinkServiceInfo>() {
        @Override
        public LelinkServiceInfo createFromParcel(Parcel in) {
            return new LelinkServiceInfo(in.readString(), in.readString(), in.readString(), in.readInt() == 1);
        }

        @Override
        public LelinkServiceInfo[] newArray(int size) {
            return new LelinkServiceInfo[size];
        }
    };
}
