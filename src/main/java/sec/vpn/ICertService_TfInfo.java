/*
 * Carries five string fields of a card reading across a Binder call as a Parcelable. writeToParcel
 * and readFromParcel move the fields in one fixed order, and CREATOR builds each new instance
 * through the Parcel constructor, which reads in that same order.
 */
package sec.vpn;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * TF card information returned by the VPN service (result "0" means read successfully).
 */
public class ICertService_TfInfo implements Parcelable {
    /**
     * ISecVpnService.Stub.Proxy.getTfInfo uses this to rebuild the object from a reply Parcel.
     */
    public static final Creator<ICertService_TfInfo> CREATOR = new Creator<ICertService_TfInfo>() {
        @Override
        public ICertService_TfInfo createFromParcel(Parcel source) {
            return new ICertService_TfInfo(source);
        }

        @Override
        public ICertService_TfInfo[] newArray(int size) {
            return new ICertService_TfInfo[size];
        }
    };

    private String result;
    private String userID;
    private String userName;
    private String tfSn;
    private String certSn;

    public ICertService_TfInfo() {
    }

    /**
     * Reads the fields straight from the Parcel, so the Parcel must be positioned at the first
     * field written by writeToParcel.
     */
    public ICertService_TfInfo(Parcel in) {
        readFromParcel(in);
    }

    public String getResult() {
        return result;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getTfSn() {
        return tfSn;
    }

    public void setTfSn(String tfSn) {
        this.tfSn = tfSn;
    }

    public String getCertSn() {
        return certSn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match readFromParcel exactly; moving one line in either method
     * shifts every later field into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(result);
        dest.writeString(userID);
        dest.writeString(userName);
        dest.writeString(tfSn);
        dest.writeString(certSn);
    }

    public void readFromParcel(Parcel in) {
        result = in.readString();
        userID = in.readString();
        userName = in.readString();
        tfSn = in.readString();
        certSn = in.readString();
    }
}
