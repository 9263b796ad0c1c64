/*
 * Wraps one byte array for a Parcel, writing its length first and the bytes only when the length
 * is nonzero.
 */
package hsic.com.skfcertclient;

import android.os.Parcel;
import android.os.Parcelable;

public class IHSlpstr implements Parcelable {
    public static final Creator<IHSlpstr> CREATOR = new Creator<IHSlpstr>() {
        @Override
        public IHSlpstr createFromParcel(Parcel source) {
            return new IHSlpstr(source);
        }

        @Override
        public IHSlpstr[] newArray(int size) {
            return new IHSlpstr[size];
        }
    };
    private byte[] bData;

    public IHSlpstr() {
    }

    public IHSlpstr(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Returns the held array itself, not a copy.
     */
    public byte[] get_byte() {
        return bData;
    }

    public void set_byte(byte[] _byte) {
        this.bData = _byte;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 长度为0表示数据为空
        if(bData==null || bData.length==0){
            dest.writeInt(0);
        }else {
            dest.writeInt(bData.length);
            dest.writeByteArray(bData);
        }
    }

    /**
     * Reads in write order; length 0 gives null, so an empty array sent comes back null, and for
     * 16 bytes the array is allocated at 16 so readByteArray's length check passes.
     */
    public void readFromParcel(Parcel in) {
        int Len = in.readInt();
        if (Len==0){
            bData=null;
        }else {
            bData = new byte[Len];
            in.readByteArray(bData);
        }
    }

}
