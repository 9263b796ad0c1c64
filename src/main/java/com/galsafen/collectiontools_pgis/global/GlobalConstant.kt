package com.galsafen.collectiontools_pgis.global

import com.galsafen.collectiontools_pgis.BuildConfig
import com.galsafen.collectiontools_pgis.module.map.Point
import com.galsafen.securitylib.auth.AuthConst

object GlobalConstant {
    /** The fixed [url] with its scheme, host and port replaced by the address setting ([AuthConst.address]). */
    fun address(url: String): String = AuthConst.address(url)

    var baseUrl = address(BuildConfig.BASE_URL)
    // the socket.io server has a setting of its own, "pgis.socket", since it can't share pgis.server's port
    val SOCKET_URL = System.getProperty("pgis.socket") ?: address(BuildConfig.SOCKET_URL)
    val isOpenP2s = BuildConfig.NODE_IS_OPEN_P2S.toBoolean()

    /** host -> application code on the service bus */
    val BUS_KEY_MAP = HashMap<String, String>()

    const val DEFAULTPAGE = 1
    const val PAGESIZE = 10

    //SharedPreferences keys
    const val REMEMBERLOGIN = "REMEMBERLOGIN"
    const val LOGINNAME = "LOGINNAME"
    const val PSW = "PSW"
    const val MAPCENTERX = "MAPCENTERX"
    const val MAPCENTERY = "MAPCENTERY"

    //map centre used before the jurisdiction centre is known
    var MAPCENTERLON = 104.063496
    var MAPCENTERLAT = 30.659262

    const val RDOLAYERID = "rdo"

    //last phone location (AMap coordinates)
    var PHONELOCATION: Point? = null

    //event bus keys
    const val DIALOGDISMISS = "DIALOGDISMISS"
    const val ONNINEIMAGECLICK = "ONNINEIMAGECLICK"
    const val ISMODFY = "ISMODFY"
    const val GETSUBTYPECOUNT = "GETSUBTYPECOUNT"
    const val NEEDLESCLEIN = "NEEDLESCLEIN"
    const val NEEDLESCLEOUT = "NEEDLESCLEOUT"
    const val CHANGEMAPTYPE = "CHANGEMAPTYPE"
    const val SELECTPOI = "SELECTPOI"
    const val CLEARPOIPOINT = "CLEARPOIPOINT"
    const val CLOSEDRAWER = "CLOSEDRAWER"
    const val SEARCHAROUND = "SEARCHAROUND"
    const val CLEARSEARCHLAYER = "CLEARSEARCHLAYER"
    const val ADDSEARCHMARKERS = "ADDSEARCHMARKERS"
    const val MODIFYPOINT = "MODIFYPOINT"
    const val MODIFYCJFW = "MODIFYCJFW"
    const val MOVETOCENTER = "MOVETOCENTER"
    const val GOCENTER = "GOCENTER"
    const val GOSEARCH = "GOSEARCH"
    const val SEARCHBACKWITHNULL = "SEARCHBACKWITHNULL"
    const val CLICKAROUNDPOINT = "CLICKAROUNDPOINT"
    const val GALLERYSCROLL = "GALLERYSCROLL"
}
