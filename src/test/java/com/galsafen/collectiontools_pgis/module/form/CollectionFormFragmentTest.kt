/*
 * Drives the collection form end to end under Robolectric. openForm first agrees to the location
 * SDK's privacy terms. It then launches FormActivityWithFragment through openCollectionForm from a
 * plain host activity and waits for the RecyclerView adapter to hold rows. The helpers find a row
 * by its formKey and scroll it into view, then type into it, click it or pick dialog items by
 * their visible text, while toast() and texts() read back what the user is shown. The tests then
 * read each saved record from the local HistoryDataBase and from the server named by the
 * pgis.server system property, after signing in with loginByCard.
 */
package com.galsafen.collectiontools_pgis.module.form

import android.app.Activity
import android.graphics.Bitmap
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocationClient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.form.cache.HistoryDataBase
import com.galsafen.collectiontools_pgis.module.form.cache.ImageData
import com.galsafen.collectiontools_pgis.module.form.cache.MultiTypeItemEntity
import com.galsafen.collectiontools_pgis.module.map.choice.ChoiceLocationActivity
import com.galsafen.libcommon.bus.LiveDataBus
import com.zhihu.matisse.Matisse
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class CollectionFormFragmentTest : AppTestBase() {
    /**
     * Set by openForm; every helper that reads rv or data needs openForm to have run first, or the
     * lateinit access throws.
     */
    private lateinit var form: Activity

    private val rv get() = form.findViewById<RecyclerView>(R.id.recycleView)

    /**
     * Re-read on every access, so rows the form adds after opening are seen; the cast expects a
     * BaseQuickAdapter of MultiTypeItemEntity.
     */
    @Suppress("UNCHECKED_CAST")
    private val data get() = (rv.adapter as BaseQuickAdapter<MultiTypeItemEntity, *>).data

    /**
     * RecyclerView only binds rows near the visible area, so the row is scrolled to and the test
     * waits for its view holder before using it. row("") picks the row whose formKey is empty,
     * which the tests use for the submit button.
     */
    private fun row(key: String): View {
        val i = data.indexOfFirst { it.formKey == key }
        rv.scrollToPosition(i)
        waitUntil { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /**
     * Focuses the EditText before setting its text, as a user typing into that row would.
     */
    private fun type(key: String, text: String) = row(key).findViewById<EditText>(R.id.etContent).run {
        requestFocus()
        setText(text)
    }

    /** The text of the latest toast (ToastUtils shows it in a view of its own). */
    private fun toast(): String? {
        // Depth-first walk that collects every TextView's text and flattens groups; other views
        // add nothing. For a toast view holding TextViews "a" and "b", joinToString gives "ab".
        fun all(v: View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) }
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList()
        // Null when no toast has been shown or the latest toast has no view.
        return ShadowToast.getLatestToast()?.view?.let { all(it).joinToString("") }
    }

    /** Clicks the item with [text] in the dialog on top. */
    private fun choose(text: String) {
        // Matches whole text only, in depth-first order; if no item matches, the !! throws and the
        // test fails.
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()
    }

    /**
     * The default point carries the district code 510104 and an address;
     * newRecordIsFilledCheckedAndSaved expects the district code to be prefilled.
     */
    private fun openNewPoiForm() =
        openForm("t-poi", """{"xzqhdm":"510104","dz":"锦江区红星路","regon":"","tctb":"cj_poi"}""")

    /**
     * lat and lon default to the point later expected in jd, wd and gis_x. An empty infoId opens a
     * new record, while isHistory and canEditHistory open an existing one for editing.
     */
    private fun openForm(taskId: String, defaultPoi: String, lat: Double = 30.6586, lon: Double = 104.0648, infoId: String = "",
                         isHistory: Boolean = false, canEditHistory: Boolean = false) {
        // the main menu has agreed to the location SDK's privacy terms before any form opens
        AMapLocationClient.updatePrivacyShow(RuntimeEnvironment.getApplication(), true, true)
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true)
        // The host exists only to launch from. Its next started intent is used to build the real
        // form activity, so the form receives exactly the extras openCollectionForm set.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        FormActivityWithFragment.openCollectionForm(host, taskId, lat, lon, infoId, isHistory = isHistory,
            defaultPoiEntity = defaultPoi, canEditHistory = canEditHistory)
        form = Robolectric.buildActivity(FormActivityWithFragment::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Rows are filled asynchronously, so nothing reads data before the adapter has some.
        waitUntil { data.isNotEmpty() }
    }

    /**
     * Sends body as JSON with the user's token header and returns the response's "data" string;
     * historyEditAsksBeforeClosingAndUpdatesTheRecord uses it to create a record and get its id.
     */
    private fun post(route: String, token: String, body: JSONObject): String {
        val c = URL(System.getProperty("pgis.server") + "YOUR_INTERNET_TOKEN/cdgis/$route").openConnection() as java.net.HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.setRequestProperty("token", token)
        c.outputStream.use { it.write(body.toString().toByteArray()) }
        return JSONObject(c.inputStream.readBytes().toString(Charsets.UTF_8)).getString("data")
    }

    /**
     * Unlike choose, only TextViews with click listeners match, so a plain label with the same
     * text is passed over. The tests call it with an empty text to hit the title bar's clickable
     * item.
     */
    private fun click(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text && v.hasOnClickListeners()) v
        else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(root)!!.performClick()
    }

    /**
     * Fetches the stored record for task t-poi from the server and unwraps the nested data.data
     * object.
     */
    private fun detail(id: String) = JSONObject(URL(System.getProperty("pgis.server") +
            "YOUR_INTERNET_TOKEN/cdgis/app_getDataDetail?id=$id&task_id=t-poi").readText()).getJSONObject("data").getJSONObject("data")

    @Test
    fun newRecordIsFilledCheckedAndSaved() {
        loginByCard()
        openNewPoiForm()
        // gis_x comes from the lon given to openForm, formatted with six decimals: 104.0648
        // becomes "104.064800".
        assertEquals("104.064800", data.first { it.formKey == "gis_x" }.editContent)
        assertEquals("510104", data.first { it.formKey == "xzqhdm" }.editContent)
        assertEquals(1, data.count { it.formKey == "mc" })
        // text rows get the text keyboard, decimal rows the number keyboard with a decimal point
        assertEquals(InputType.TYPE_CLASS_TEXT, row("mc").findViewById<EditText>(R.id.etContent).inputType and InputType.TYPE_MASK_CLASS)
        assertEquals(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL, row("mj").findViewById<EditText>(R.id.etContent).inputType)

        // the harmless mistake: no name, the user is told and nothing is sent
        row("").findViewById<View>(R.id.submit).performClick()
        waitUntil { toast() == "名称不能为空" }

        type("mc", "红星路书店")
        // yyzt opens its choices when the whole row is tapped, while jylx opens them through its
        // viewEvent view. Both 餐饮 and 住宿 are picked there and later saved as "餐饮,住宿".
        row("yyzt").performClick()
        choose("正常营业")
        assertEquals(listOf("餐饮", "零售", "住宿"), data.first { it.formKey == "jylx" }.selectDataSource!!.map { it.value })
        row("jylx").findViewById<View>(R.id.viewEvent).performClick()
        choose("餐饮")
        choose("住宿")

        // the location picker opens at the record's point and gives back the map centre as jd/wd
        row("jd").findViewById<View>(R.id.choiceLocation).performClick()
        val pick = shadowOf(form).nextStartedActivityForResult
        assertEquals(ChoiceLocationActivity::class.java.name, pick.intent.component!!.className)
        val picker = Robolectric.buildActivity(ChoiceLocationActivity::class.java, pick.intent).setup().get()
        // Waits until the picker is running and has set no result yet.
        waitUntil { shadowOf(picker).resultIntent == null && picker.isFinishing.not() }
        // Repeats the click until the picker finishes, so the test does not depend on when the
        // picker is ready to return the map centre.
        waitUntil {
            picker.findViewById<View>(R.id.llHandleContainer).performClick()
            picker.isFinishing
        }
        val result = shadowOf(picker).resultIntent
        assertEquals(104.0648, result.getDoubleExtra("jd", 0.0), 1e-5)
        assertEquals(30.6586, result.getDoubleExtra("wd", 0.0), 1e-5)
        // Hands the picker's result to the form as the system would; wd is then formatted to six
        // decimals, 30.6586 becoming "30.658600".
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, result)
        assertEquals("30.658600", data.first { it.formKey == "wd" }.editContent)

        // saved without the required photo: the record is stored as incomplete (verify 3) and the user is told
        row("").findViewById<View>(R.id.submit).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("未完全提交") } }
        choose("知道了")
        waitUntil { form.isFinishing }
        // Matched by name because other tests may also save t-poi entries; lon must equal the
        // point the form opened at.
        val saved = HistoryDataBase.historyDataBase.historyDao.getLastHistory("t-poi").first { it.name == "红星路书店" }
        assertEquals(104.0648, saved.lon, 1e-6)
        val record = detail(saved.id)
        assertEquals("餐饮,住宿", record.getString("jylx"))
        assertEquals(30.6586, record.getDouble("gis_y"), 1e-6)
        // A record saved with its photo is stored with verify 2 in CollectionFormModelTest; here
        // the missing photo gives 3.
        assertEquals(3, record.getInt("verify"))
    }

    @Test
    fun photoFromGalleryIsUploadedAndShown() {
        loginByCard()
        // Granted up front so the photo picker opens without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA)
        val photo = java.io.File(RuntimeEnvironment.getApplication().cacheDir, "door.jpg")
        // A small 64x48 JPEG in the cache dir serves as the picked gallery photo.
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Makes the gallery return this path; the finally block resets it to null so later tests
        // get no picked photo.
        Matisse.choosePaths(listOf(photo.path))
        try {
            openNewPoiForm()
            row("mtzp").findViewById<View>(R.id.itemIcon).performClick()
            val image = data.first { it.formKey == "mtzp" }
            // The upload runs asynchronously, so the test waits until servicePaths is filled.
            waitUntil { !image.imageData?.servicePaths.isNullOrEmpty() }
            val url = image.imageData!!.servicePaths!![0]
            // The url is passed as the assertion message, so a failure shows which path came back.
            assertTrue(url, url.startsWith(GlobalConstant.baseUrl + "upload/"))
            val cells = row("mtzp").findViewById<android.view.ViewGroup>(R.id.nineImg)
            assertTrue((0 until cells.childCount).any { cells.getChildAt(it).findViewById<View>(R.id.iv_item_nine_photo_photo) != null })
            // the server serves what was uploaded
            assertTrue(URL(url).readBytes().isNotEmpty())
            // an image whose path lists are both missing gets the uploaded path too
            image.imageData = ImageData(null, null)
            row("mtzp").findViewById<View>(R.id.itemIcon).performClick()
            waitUntil { !image.imageData?.servicePaths.isNullOrEmpty() }
        } finally {
            Matisse.choosePaths(null)
        }
    }

    @Test
    fun defaultPointWithANullFieldOpensTheForm() {
        loginByCard()
        // A JSON null for dz must show as an empty field, while the other fields of the point
        // still fill in.
        openForm("t-poi", """{"xzqhdm":"510104","dz":null,"tctb":"cj_poi"}""")
        assertEquals("", data.first { it.formKey == "dz" }.editContent)
        assertEquals("510104", data.first { it.formKey == "xzqhdm" }.editContent)
    }

    @Test
    fun closedFormLeavesNoSubmitObserverBehind() {
        loginByCard()
        // Removing the channel first keeps observers from earlier tests from making hasObservers
        // true.
        LiveDataBus.instance.remove<Any>(GlobalConstant.DIALOGDISMISS)
        openNewPoiForm()
        val channel = LiveDataBus.instance.with<Boolean>(GlobalConstant.DIALOGDISMISS)
        assertTrue(channel.hasObservers())
        val screen = form as FragmentActivity
        // commitNow removes the fragment synchronously, so the next assertion already sees its
        // observer gone.
        screen.supportFragmentManager.run { beginTransaction().remove(fragments.first { it is CollectionFormFragment }).commitNow() }
        assertFalse(channel.hasObservers())
    }

    @Test
    fun historyEditAsksBeforeClosingAndUpdatesTheRecord() {
        val user = loginByCard()
        // Creates the record directly on the server with the signed-in user's authorization. The
        // inner record is sent as a JSON string, and the returned data is the new id.
        val id = post("sys_SaveData", user.authorization!!, JSONObject().put("tb", "cj_poi").put("data",
            JSONObject().put("mc", "草市街茶馆").put("xzqhdm", "510105").put("dz", "草市街1号").put("jd", 104.07).put("wd", 30.67).put("gis_x", 104.07).put("gis_y", 30.67)
                .put("verify", 0).toString()))
        // as the history list's 修改 opens it
        openForm("t-poi", """{"tctb":"cj_poi"}""", 30.67, 104.07, id, isHistory = true, canEditHistory = true)
        // Waits for a row of type 4 before reading the submit row.
        waitUntil { data.any { it.type == 4 } }
        // When editing a history record, the submit button reads 确认修改记录.
        assertEquals("确认修改记录", (row("").findViewById<TextView>(R.id.submit)).text.toString())

        type("dz", "草市街2号")
        // After an edit, the title bar's clickable item brings up a dialog about changed data;
        // choosing 继续修改 must keep the form open.
        click(form.findViewById(R.id.titleBar), "")
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("修改了部分数据") })
        choose("继续修改")
        assertTrue(!form.isFinishing)

        row("").findViewById<View>(R.id.submit).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && texts(ShadowDialog.getLatestDialog().window!!.decorView).any { it.contains("未完全提交") } }
        choose("知道了")
        waitUntil { form.isFinishing }
        // The edit must reach both the server record and the local history entry with the same id.
        assertEquals("草市街2号", detail(id).getString("dz"))
        assertEquals("草市街2号", HistoryDataBase.historyDataBase.historyDao.getLastHistory("t-poi").first { it.id == id }.addressName)
    }
}
