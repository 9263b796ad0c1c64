/*
 * Single method receiving the TF card info after getTFInfo succeeds.
 */
package sec.vpn;

/**
 * 功能 VPN连接成功回调接口类
 */

public interface VpnConnectedCallback {
    void callback(ICertService_TfInfo certService_tfInfo);
}
