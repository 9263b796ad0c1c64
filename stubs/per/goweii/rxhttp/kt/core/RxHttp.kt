/* Stand-in for RxHttp (per.goweii.rxhttp.kt) core: keeps the application and the request setting that Api uses. */
package per.goweii.rxhttp.kt.core

import android.app.Application
import per.goweii.rxhttp.kt.request.setting.DefaultRequestSetting

object RxHttp {

    var application: Application? = null
        private set

    private var requestSetting: DefaultRequestSetting? = null

    fun init(application: Application) {
        this.application = application
    }

    fun initRequest(setting: DefaultRequestSetting) {
        requestSetting = setting
    }

    fun getRequestSetting(): DefaultRequestSetting =
        requestSetting ?: throw IllegalStateException("RxHttp.initRequest has not been called")
}
