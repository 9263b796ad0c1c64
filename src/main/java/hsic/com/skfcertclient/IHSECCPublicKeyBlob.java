/*
 * Carries an ECC public key through a Parcel as a bit length plus one coordinate byte array;
 * writeToParcel and readFromParcel must keep the same order: BitLen, array length, then the bytes
 * only when the length is nonzero.
 */
package hsic.com.skfcertclient;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * ECC公钥对象
 *
 */
public class IHSECCPublicKeyBlob implements Parcelable {
    public static final Parcelable.Creator<IHSECCPublicKeyBlob> CREATOR = new Parcelable.Creator<IHSECCPublicKeyBlob>() {
        @Override
        public IHSECCPublicKeyBlob createFromParcel(Parcel source) {
            return new IHSECCPublicKeyBlob(source);
        }

        @Override
        public IHSECCPublicKeyBlob[] newArray(int size) {
            return new IHSECCPublicKeyBlob[size];
        }
    };
    private int BitLen;
    private byte[] Cooridinate;

    public IHSECCPublicKeyBlob() {
    }

    public IHSECCPublicKeyBlob(Parcel in){
        readFromParcel(in);
    }

    public int getBitLen() {
        return BitLen;
    }

    /**
     * Returns the stored array itself, so changes made through it alter this object.
     */
    public byte[] getCooridinate() {
        return Cooridinate;
    }

    public void setBitLen(int bitLen) {
        this.BitLen = bitLen;
    }

    public void setCooridinate(byte[] key) {
        this.Cooridinate = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(BitLen);
        // 长度为0表示坐标为空
        if(Cooridinate==null || Cooridinate.length==0){
            dest.writeInt(0);
        }else {
            dest.writeInt(Cooridinate.length);
            dest.writeByteArray(Cooridinate);
        }
    }

    /**
     * A zero length reads back as null, so an empty array does not survive the round trip; for 64
     * bytes the array is allocated at 64 so readByteArray's length check matches.
     */
    public void readFromParcel(Parcel in) {
        BitLen = in.readInt();
        int Len = in.readInt();
        if(Len==0){
            Cooridinate=null;
        }else {
            Cooridinate = new byte[Len];
            in.readByteArray(Cooridinate);
        }
    }

}
