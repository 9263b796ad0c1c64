/*
 * Carries a single int through a Parcel as one writeInt and one readInt.
 */
package hsic.com.skfcertclient;

import android.os.Parcel;
import android.os.Parcelable;

public class IHSulong implements Parcelable {
    public static final Creator<IHSulong> CREATOR = new Creator<IHSulong>() {
        @Override
        public IHSulong createFromParcel(Parcel source) {
            // Reads the int straight into the constructor rather than through readFromParcel; both
            // must read exactly what writeToParcel writes.
            return new IHSulong(source.readInt());
        }

        @Override
        public IHSulong[] newArray(int size) {
            return new IHSulong[size];
        }
    };
    private int ulData;

    public IHSulong() {
    }

    public IHSulong(int uldata) {
        this.ulData = uldata;
    }

    public void setulData(int uldata) {
        this.ulData = uldata;
    }

    public int getulData() {
        return ulData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ulData);
    }

    /**
     * Overwrites ulData with the next int in the Parcel.
     */
    public void readFromParcel(Parcel in) {
        ulData = in.readInt();
    }
}
