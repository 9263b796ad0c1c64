/* Stand-in for the hsic SKFCert provider (security card service, a device): it is bound only while a run or
   test has put a card in with insertCard, and then reports that card's fields. */
package hsic.com.skfcertclient;

import android.app.Application;
import android.content.Context;

public class SKFProvider_Java {

    /** The bound service; null while no card is in. */
    public static volatile ISKFCertInterface mSKFCertInterface;

    private static SKFProvider_Java instance;

    private SKFProvider_Java() {
    }

    public static synchronized SKFProvider_Java getInstance(Application application) {
        if (instance == null) {
            instance = new SKFProvider_Java();
        }
        return instance;
    }

    /** Starts the vendor's service app; here binding follows the card alone. */
    public static void StartServiceAPP(Context context) {
    }

    public boolean GetBindServiceStatic() {
        return mSKFCertInterface != null;
    }

    /** Puts a card in: its TF serial, certificate serial, holder name, holder ID card number, and the device MEID. */
    public static void insertCard(String tfSn, String certSn, String userName, String idCard, String meid) {
        String[] certInfo = {tfSn, certSn, userName, idCard};
        mSKFCertInterface = new ISKFCertInterface() {
            @Override
            public String GASS_GetCertInfo(int type) {
                return type >= 0 && type < certInfo.length ? certInfo[type] : null;
            }

            @Override
            public String GASS_GetDeviceMEID() {
                return meid;
            }
        };
    }

    public static void removeCard() {
        mSKFCertInterface = null;
    }
}
