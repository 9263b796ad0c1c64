/*
 * Tests CollectionFormModel on its own, without the form screen. rows() builds a fixed set of
 * text, integer, decimal, single-choice, multi-choice and image rows, and its parameters break one
 * field at a time. Submissions are watched through submitResult, and stored records are read back
 * from the server and HistoryDataBase. Further tests cover clearing a selection on update, loading
 * a related record's line, and the three ordernum comparators.
 */
package com.galsafen.collectiontools_pgis.module.form

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galsafen.collectiontools_pgis.AppTestBase
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.form.cache.HistoryDataBase
import com.galsafen.collectiontools_pgis.module.form.cache.ImageData
import com.galsafen.collectiontools_pgis.module.form.cache.MultiTypeItemEntity
import com.galsafen.collectiontools_pgis.module.form.cache.SelectData
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URL

class CollectionFormModelTest : AppTestBase() {

    /**
     * Collects the text of every TextView under v, depth first.
     */
    private fun all(v: View): List<String> = (v as? TextView)?.let { listOf(it.text.toString()) }
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList()

    /**
     * cyrs has editType 0 and mj has editType 1; the submit test shows cyrs rejecting "12人" as not
     * an integer and mj rejecting "85,5" as not a decimal. The mtzp image already holds a full
     * baseUrl path.
     */
    private fun rows(mc: String = "望江楼茶社", cyrs: String = "12", mj: String = "85.5", jd: String = "104.08") = listOf(
        MultiTypeItemEntity("名称", true, mc, "mc", type = 1),
        MultiTypeItemEntity("行政区划代码", true, "510104", "xzqhdm", type = 1),
        MultiTypeItemEntity("经度", true, jd, "jd", editType = 1, type = 1),
        MultiTypeItemEntity("纬度", true, "30.63", "wd", editType = 1, type = 1),
        MultiTypeItemEntity("从业人数", false, cyrs, "cyrs", editType = 0, type = 1),
        MultiTypeItemEntity("经营面积", false, mj, "mj", editType = 1, type = 1),
        MultiTypeItemEntity("营业状态", true, "", "yyzt", selectData = mutableListOf(SelectData(0, "正常营业")), type = 2),
        MultiTypeItemEntity("经营类型", false, "", "jylx", selectData = mutableListOf(SelectData(0, "餐饮"), SelectData(1, "零售")), type = 5),
        MultiTypeItemEntity("门头照片", true, "", "mtzp", imageData = ImageData(mutableListOf(GlobalConstant.baseUrl + "upload/9_door.jpg"), null), type = 3)
    )

    @Test
    fun submitChecksRequiredAndNumbersThenStoresACompleteRecord() {
        loginByCard()
        Robolectric.buildActivity(Activity::class.java).setup()
        // defaultPoi names the table cj_poi under tctb, the table the record is written to.
        val model = CollectionFormModel().apply { taskId = "t-poi"; defaultPoi = """{"tctb":"cj_poi"}""" }
        val results = mutableListOf<SubmitResult>()
        model.submitResult.observeForever { results.add(it) }

        // An empty required name gives a failed result and a toast.
        model.submit(rows(mc = ""))
        waitUntil { results.isNotEmpty() }
        assertFalse(results.last().isSuccess)
        assertEquals("名称不能为空", ShadowToast.getLatestToast().view?.let { all(it).joinToString("") })

        // These type errors show an alert and post no result: the next result counted is the
        // missing jd case, at size 2.
        for ((bad, tip) in listOf(rows(cyrs = "12人") to "从业人数填写类型错误，需要填写整数", rows(mj = "85,5") to "经营面积填写类型错误，需要填写小数")) {
            model.submit(bad)
            val alert = ShadowDialog.getLatestDialog()
            assertTrue(alert.isShowing && all(alert.window!!.decorView).contains(tip))
            alert.dismiss()
        }
        // A required field left empty is reported through the result's message.
        model.submit(rows(jd = ""))
        waitUntil { results.size == 2 }
        assertEquals("经度为必填字段", results.last().message)

        model.submit(rows())
        waitUntil { results.size == 3 }
        assertTrue(results.last().isSuccess)
        val saved = HistoryDataBase.historyDataBase.historyDao.getLastHistory("t-poi").first { it.name == "望江楼茶社" }
        val record = JSONObject(URL(System.getProperty("pgis.server") +
                "YOUR_INTERNET_TOKEN/cdgis/app_getDataDetail?id=${saved.id}&task_id=t-poi").readText()).getJSONObject("data").getJSONObject("data")
        // Multi-choice picks are joined with a comma, and the image is stored with the baseUrl
        // prefix removed.
        assertEquals("餐饮,零售", record.getString("jylx"))
        assertEquals("upload/9_door.jpg", record.getString("mtzp"))
        // cyrs is stored as the integer 12 and mj as 85.5; verify is 2 because the required photo
        // is present.
        assertEquals(12, record.getInt("cyrs"))
        assertEquals(85.5, record.getDouble("mj"), 0.0)
        assertEquals(2, record.getInt("verify"))
        // The local history entry's lat comes from the wd row.
        assertEquals(30.63, saved.lat, 0.0)
    }

    private fun detail(id: String, task: String) = JSONObject(URL(System.getProperty("pgis.server") +
            "YOUR_INTERNET_TOKEN/cdgis/app_getDataDetail?id=$id&task_id=$task").readText()).getJSONObject("data").getJSONObject("data")

    @Test
    fun clearedSelectionIsSavedEmptyOnUpdate() {
        loginByCard()
        Robolectric.buildActivity(Activity::class.java).setup()
        // The stored record starts with jylx set to 餐饮.
        val id = saveRecord("cj_poi", """{"mc":"清空选项","xzqhdm":"510104","jylx":"餐饮"}""")
        val model = CollectionFormModel().apply { taskId = "t-poi"; infoId = id; defaultPoi = """{"tctb":"cj_poi"}""" }
        val results = mutableListOf<SubmitResult>()
        model.submitResult.observeForever { results.add(it) }
        // no point given, so the record stays out of the lists other tests read by their first rows
        model.upDateCollectionData(rows(mc = "清空选项").filter { it.formKey in listOf("mc", "xzqhdm", "jylx") }
            .onEach { if (it.formKey == "jylx") it.selectData = mutableListOf() })
        waitUntil { results.isNotEmpty() }
        assertEquals("", detail(id, "t-poi").getString("jylx"))
    }

    @Test
    fun relatedFormShowsTheRecordsLine() {
        loginByCard()
        val line = "[[104.066,30.65],[104.067,30.64]]"
        val id = saveRecord("cj_road", """{"mc":"关联道路","xzqhdm":"510104","line_geom":"$line"}""")
        // With infoId set and isNormalLoadData false, getFromData publishes the related record's
        // rows through pageConfigEntity.
        val model = CollectionFormModel().apply { taskId = "t-road"; infoId = id; defaultPoi = """{"tctb":"cj_road"}"""; isNormalLoadData = false }
        val rows = mutableListOf<MultiTypeItemEntity>()
        model.pageConfigEntity.observeForever { rows.addAll(it) }
        model.getFromData()
        waitUntil { rows.isNotEmpty() }
        // The stored line string must come back unchanged in the line_geom row.
        assertEquals(line, rows.first { it.formKey == "line_geom" }.editContent)
    }

    @Test
    fun fieldsAreOrderedByOrdernum() {
        // Only the name and the ordernum argument vary between fields.
        fun field(name: String, order: Int) = FromActivityEntity(name, null, 10, 0, 0, name, 2, null, order, null)
        val fields = mutableListOf(field("c", 30), field("a", 1), field("b", 12))
        // Each comparator must sort by ordernum ascending, and shuffling first makes the result
        // independent of the input order: 30, 1 and 12 sort to a, b, c.
        for (comparator in listOf(PageConfigOrderComparator, InfoDetailOrderComparator, RelationOrderComparator)) {
            fields.shuffle()
            fields.sortWith(comparator)
            assertEquals(listOf("a", "b", "c"), fields.map { it.name })
        }
    }
}
