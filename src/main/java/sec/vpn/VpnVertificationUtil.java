/*
 * Starts and binds two external services found by intent action, turns their status broadcasts
 * into numbered messages, and finally hands the TF card info to a VpnConnectedCallback.
 * verification() registers the ServiceMon receiver first, then starts and binds the daemon and VPN
 * services, whose connection callbacks run the carrier check and start or query the VPN. A
 * main-looper Handler shows toasts or exit dialogs, or calls getTFInfo() when the tunnel is up. A
 * start failure, a remote error or a bad card result ends in a dialog that exits the process, and
 * destroy() undoes what verification() set up.
 */
package sec.vpn;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.widget.Toast;

import com.cr.communication.IDaemonService;

import java.util.List;

/**
 * Instance state lives from verification() until destroy(); only IdCard is shared between
 * instances.
 */
public class VpnVertificationUtil {

    // 定义广播Action名称常量
    public static final String ACTION_INTENT_STARTSERVER_INPROC = "koal.ssl.broadcast.startserver.inproc"; // 服务正在启动中
    public static final String ACTION_INTENT_STARTSERVER_SUCCESS = "koal.ssl.broadcast.startserver.success"; // 服务启动成功
    public static final String ACTION_INTENT_STARTSERVER_FAILURE = "koal.ssl.broadcast.startserver.failure"; // 服务启动失败
    public static final String ACTION_INTENT_DOWNLOADCFG_SUCCESS = "koal.ssl.broadcast.downloadcfg.success"; // 下载策略成功
    public static final String ACTION_INTENT_STOPSERVER_SUCCESS = "koal.ssl.broadcast.stopserver.success"; // 服务停止成功
    public static final String ACTION_INTENT_UPGRADE = "koal.ssl.broadcast.upgrade"; // 升级通知
    public static final String ACTION_INTENT_NETWORK_CONNECTED = "koal.ssl.broadcast.network.connected"; // 网络已连接
    public static final String ACTION_INTENT_NETWORK_DISCONNECTED = "koal.ssl.broadcast.network.disconnected"; // 网络已断开
    public static final String ACTION_INTENT_TUNNEL_CONNECTED = "koal.ssl.broadcast.tunnel.connected"; // 隧道已建立
    public static final String ACTION_INTENT_TUNNEL_FAILURE = "koal.ssl.broadcast.tunnel.failure"; // 隧道已断开
    public static final String ACTION_INTENT_TUNNEL_FAILURE_AUTH = "koal.ssl.broadcast.tunnel.failure.auth"; // 隧道认证失败
    public static final String ACTION_INTENT_DATA = "data";

    // 终端通讯组件
    public static final String DAEMON_SERVICE_ACTION_NAME = "com.cr.communication.DaemonService"; // 终端通讯组件Service的Action
    public static final String ACTION_INTENT_CHECKCARRIERS_SUCCESS = "com.cr.communication.broadcast.checkcarriers.success"; // 运营商网络可达
    public static final String ACTION_INTENT_CHECKCARRIERS_FAILURE = "com.cr.communication.broadcast.checkcarriers.failure"; // 运营商网络不可达
    /**
     * Static, so it holds the last user ID stored by a successful getTFInfo() in any instance; it
     * stays empty until then.
     */
    public static String IdCard = "";

    /**
     * Must resolve to exactly one installed service for the start and bind calls.
     */
    private static String SEC_VPN_SERVICE_ACTION_NAME = "sec.vpn.service";

    private Context context = null;
    private ServiceMon srvMonitor = null;

    /**
     * Set when the VPN service connects and cleared on disconnect; getServiceState() and
     * getTFInfo() require it to be set.
     */
    private ISecVpnService secVpnService = null;
    public IDaemonService daemonService = null;
    // whether verification bound each service; destroy unbinds only those
    private boolean daemonBound = false;
    private boolean secVpnBound = false;

    /**
     * May be null; getTFInfo() then stores IdCard without notifying anyone.
     */
    private VpnConnectedCallback callback;

    public VpnVertificationUtil(Context context, VpnConnectedCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private static final String MSG_KEY = "data";

    /**
     * Routes a status number and text to the main-looper handler, so toasts and dialogs run on the
     * main thread whichever thread sends.
     */
    private void sendMessage(Handler h, int msgID, String data) {
        Message msg = new Message();
        msg.what = msgID;
        Bundle bundle = new Bundle();
        bundle.putString(MSG_KEY, data);
        msg.setData(bundle);
        h.sendMessage(msg);
    }


    /**
     * Android rejects implicit intents for starting and binding services, so this pins the action
     * to a concrete component.
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);

        // Returns null unless exactly one service matches; two packages declaring the action give
        // size 2 and null.
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }

        ResolveInfo serviceInfo = resolveInfo.get(0);

        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;

        ComponentName component = new ComponentName(packageName, className);

        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);

        return explicitIntent;
    }

    /**
     * Maps each known action to a status from 1 to 11; actions without a branch, such as the
     * in-progress start action, send nothing.
     */
    private class ServiceMon extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Used only for upgrades; a missing extra becomes the text "[ null ]" by string
            // concatenation.
            String data = intent.getStringExtra(ACTION_INTENT_DATA);
            if (intent.getAction().equals(ACTION_INTENT_STARTSERVER_SUCCESS)) {
                sendMessage(handler, 1, "[ 启动服务成功 ]");
            } else if (intent.getAction().equals(ACTION_INTENT_STARTSERVER_FAILURE)) {
                sendMessage(handler, 2, "[ 启动服务失败 ]");
            } else if (intent.getAction().equals(ACTION_INTENT_DOWNLOADCFG_SUCCESS)) {
                sendMessage(handler, 3, "[ 下载策略成功 ]");
            } else if (intent.getAction().equals(ACTION_INTENT_STOPSERVER_SUCCESS)) {
                sendMessage(handler, 4, "[ 停止服务成功 ]");
            } else if (intent.getAction().equals(ACTION_INTENT_UPGRADE)) {
                sendMessage(handler, 5, "[ " + data + " ]");
            } else if (intent.getAction().equals(ACTION_INTENT_NETWORK_CONNECTED)) {
                sendMessage(handler, 6, "[ 网络已链接 ]");
            } else if (intent.getAction().equals(ACTION_INTENT_NETWORK_DISCONNECTED)) {
                sendMessage(handler, 7, "[ 网络已断开 ]");
            } else if (intent.getAction().equals(ACTION_INTENT_TUNNEL_CONNECTED)) {
                sendMessage(handler, 8, "[ 隧道已建立 ]");
            } else if (intent.getAction().equals(ACTION_INTENT_TUNNEL_FAILURE)
                    || intent.getAction().equals(ACTION_INTENT_TUNNEL_FAILURE_AUTH)) {
                // Both tunnel failure actions, plain and authentication, share status 9.
                sendMessage(handler, 9, "[ 隧道已断开 ]");
            } else if (intent.getAction().equals(ACTION_INTENT_CHECKCARRIERS_SUCCESS)) {
                sendMessage(handler, 10, "[ 运营商网络可达 ]");
            } else if (intent.getAction().equals(ACTION_INTENT_CHECKCARRIERS_FAILURE)) {
                // Status 11 carries this text into the exit dialog.
                sendMessage(handler, 11, "[ 终端通讯组件：移动警务专网不可达 ]");
            }
        }
    }

    /**
     * Needs a non-null Context and a passing network check; the receiver is registered before any
     * service starts so that broadcasts sent during startup are caught.
     */
    public void verification() {
        if (this.context != null && NetworkUtils.getNetWrokState(context)) {
            srvMonitor = new ServiceMon();
            IntentFilter filter = new IntentFilter();
            filter.addAction(VpnVertificationUtil.ACTION_INTENT_STARTSERVER_INPROC);
            filter.addAction(VpnVertificationUtil.ACTION_INTENT_STARTSERVER_SUCCESS);
            filter.addAction(VpnVertificationUtil.ACTION_INTENT_STARTSERVER_FAILURE);
            filter.addAction(VpnVertificationUtil.ACTION_INTENT_DOWNLOADCFG_SUCCESS);
            filter.addAction(VpnVertificationUtil.ACTION_INTENT_STOPSERVER_SUCCESS);
            filter.addAction(VpnVertificationUtil.ACTION_INTENT_NETWORK_CONNECTED);
            filter.addAction(VpnVertificationUtil.ACTION_INTENT_NETWORK_DISCONNECTED);
            filter.addAction(VpnVertificationUtil.ACTION_INTENT_TUNNEL_CONNECTED);
            filter.addAction(VpnVertificationUtil.ACTION_INTENT_TUNNEL_FAILURE);
            filter.addAction(VpnVertificationUtil.ACTION_INTENT_TUNNEL_FAILURE_AUTH);
            filter.addAction(VpnVertificationUtil.ACTION_INTENT_CHECKCARRIERS_SUCCESS);
            filter.addAction(VpnVertificationUtil.ACTION_INTENT_CHECKCARRIERS_FAILURE);
            this.context.registerReceiver(srvMonitor, filter);

            Intent serviceIntent = new Intent(DAEMON_SERVICE_ACTION_NAME);
            // startService keeps the service running apart from the binding, while bindService
            // with BIND_AUTO_CREATE delivers its interface to daemonServiceConnection.
            this.context.startService(new Intent(createExplicitFromImplicitIntent(this.context, serviceIntent)));
            this.context.bindService(new Intent(createExplicitFromImplicitIntent(this.context, serviceIntent)), daemonServiceConnection, Context.BIND_AUTO_CREATE);
            daemonBound = true;

            serviceIntent = new Intent(SEC_VPN_SERVICE_ACTION_NAME);
            this.context.startService(new Intent(createExplicitFromImplicitIntent(this.context, serviceIntent)));
            this.context.bindService(new Intent(createExplicitFromImplicitIntent(this.context, serviceIntent)), secVpnServiceConnection, Context.BIND_AUTO_CREATE);
            secVpnBound = true;
        } else {
            // Nothing was registered or bound on this path, so the exit dialog is the only way on.
            ShowExitDialog("网络不可用，请检查数据网络");
        }
    }

    /**
     * Undoes only what verification() set up: the receiver if created and each binding whose flag
     * is set; the services started with startService are not stopped here.
     */
    public void destroy() {
        if (this.context != null) {
            if (srvMonitor != null) {
                this.context.unregisterReceiver(srvMonitor);
            }
            if (this.secVpnServiceConnection != null && secVpnBound) {
                this.context.unbindService(secVpnServiceConnection);
            }
            if (this.daemonServiceConnection != null && daemonBound) {
                this.context.unbindService(daemonServiceConnection);
            }
            // Null removes every pending message and Runnable, including the five-second retry
            // from getServiceState(), so none of them runs after teardown.
            handler.removeCallbacksAndMessages(null);
        }
    }


    /**
     * Calls CheckCarriers once connected; the receiver maps the two carrier-check broadcasts to
     * statuses 10 and 11.
     */
    private ServiceConnection daemonServiceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            daemonService = IDaemonService.Stub.asInterface(service);
            try {
                daemonService.CheckCarriers();
            } catch (RemoteException e) {
                e.printStackTrace();
                // A failed remote call ends the app through the exit dialog.
                ShowExitDialog("终端通讯组件：调用终端通讯组件异常");
            }
        }

        //在与服务的连接意外中断时调用
        public void onServiceDisconnected(ComponentName arg0) {
            daemonService = null;
        }
    };
    /**
     * Starts the VPN if it is not running, after which the receiver's status 8 leads to
     * getTFInfo(); if it is already running, the state is queried directly instead of waiting for
     * a broadcast.
     */
    private ServiceConnection secVpnServiceConnection = new ServiceConnection() {

        public void onServiceConnected(ComponentName className, IBinder service) {
            secVpnService = ISecVpnService.Stub.asInterface(service);

            try {
                if (!secVpnService.sv_isStarted()) {
                    secVpnService.sv_setServerAddr("vpn.example", "10009");
                    secVpnService.sv_start();
                } else {
                    getServiceState();
                }

            } catch (RemoteException e) {
                e.printStackTrace();
                ShowExitDialog("终端通讯组件：调用VPN服务异常");
            }
        }

        //在与服务的连接意外中断时调用
        public void onServiceDisconnected(ComponentName arg0) {
            secVpnService = null;
        }
    };

    // main looper: VPNInitial builds this helper on a worker thread, and the messages show toasts and dialogs
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // Statuses 1, 3 to 7 and 9 show a toast, 2 and 11 show the exit dialog, 8 fetches the TF
        // card info, and 10 or any other value is ignored.
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            String data = b.getString(MSG_KEY);
            System.out.println("结果---------------》" + msg.what);
            switch (msg.what) {
                case 1:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 9:
                    Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    ShowExitDialog("终端通讯组件：VPN服务启动失败");
                    break;
                case 8:
                    try {
                        // getTFInfo() may itself show the exit dialog when the card result is not
                        // "0".
                        getTFInfo();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        ShowExitDialog("终端通讯组件：安全TF卡信息获取异常，请重开应用");
                    }
                    break;
                case 11:
                    ShowExitDialog(data);
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * The dialog cannot be cancelled by back or outside touch; its only button calls
     * System.exit(0), ending the whole process.
     */
    private void ShowExitDialog(String msg) {
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                System.exit(0);
            }
        }).setCancelable(false).show();
    }

    /**
     * Requires a connected VPN service. If the state equals the established value, getTFInfo()
     * runs at once; otherwise one retry runs 5000 ms later and a second miss shows the exit
     * dialog, so a tunnel that comes up 3 s after the first check passes at the retry.
     */
    public void getServiceState() throws RemoteException {
        if (secVpnService.sv_serviceState().equals("已建立")) {
            getTFInfo();
        } else {
            // checked again in five seconds, without holding up the main thread
            handler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (secVpnService.sv_serviceState().equals("已建立")) {
                            getTFInfo();
                        } else {
                            ShowExitDialog("终端通讯组件：VPN通道未建立");
                        }

                    } catch (RemoteException e) {
                        e.printStackTrace();
                        ShowExitDialog("终端通讯组件：调用VPN服务异常");
                    }
                }
            }, 5000);
        }
    }

    /**
     * Treats result "0" as success; RemoteException goes to the caller, which shows the exit
     * dialog.
     */
    public void getTFInfo() throws RemoteException {
        ICertService_TfInfo mICertService_TfInfo = secVpnService.getTfInfo();
        String result = mICertService_TfInfo.getResult();

        // The constant comes first, so a null result takes the failure branch instead of throwing.
        if ("0".equals(result)) {
            // Stored before the callback runs, so the callback can already read IdCard.
            IdCard = mICertService_TfInfo.getUserID();
            if (callback != null) {
                callback.callback(mICertService_TfInfo);
            }
        } else {
            ShowExitDialog("终端通讯组件：安全TF卡信息获取失败，请重开应用");
        }

    }

}
