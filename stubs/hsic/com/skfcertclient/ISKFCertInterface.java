/* Stand-in for the SKFCert service interface (hsic security card): certificate fields and the device MEID. */
package hsic.com.skfcertclient;

public interface ISKFCertInterface {

    /** 0 TF card serial, 1 certificate serial, 2 user name, 3 user ID card number. */
    String GASS_GetCertInfo(int type);

    String GASS_GetDeviceMEID();
}
