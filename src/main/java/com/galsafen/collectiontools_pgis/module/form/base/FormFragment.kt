/*
 * Runs a data-driven form as a multi-type list. The view model sends item entities, which are
 * appended to the adapter. Each child click is routed by item type to a handler for edit, single
 * select, multi select, image, line or face picking, or submit. The gallery and geometry picks
 * store the clicked row index in a field, and onActivityResult writes into that row and refreshes
 * it. Submitting disables the submit view and shows a progress dialog; the submit-result observer
 * or a bus event undoes both, and picks can rewrite another item's options through the mul_*
 * fields.
 */
package com.galsafen.collectiontools_pgis.module.form.base

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.aries.ui.widget.BasisDialog
import com.aries.ui.widget.action.sheet.UIActionSheetDialog
import com.aries.ui.widget.progress.UIProgressDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.github.ielse.imagewatcher.ImageWatcherHelper
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BaseListFragment
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.form.SubmitResult
import com.galsafen.collectiontools_pgis.module.form.cache.ImageData
import com.galsafen.collectiontools_pgis.module.form.cache.MultiTypeItemEntity
import com.galsafen.collectiontools_pgis.module.form.cache.NineImageItem
import com.galsafen.collectiontools_pgis.module.form.cache.SelectData
import com.galsafen.collectiontools_pgis.module.map.choice.SelectGeometryActivity
import com.galsafen.collectiontools_pgis.module.map.container.Geometry
import com.galsafen.collectiontools_pgis.module.map.container.HandleType
import com.galsafen.collectiontools_pgis.module.modify.ModifyActivity
import com.galsafen.collectiontools_pgis.utils.GlideSimpleLoader
import com.galsafen.collectiontools_pgis.utils.Util
import com.galsafen.libcommon.bus.LiveDataBus
import com.galsafen.widget.expanddialog.MultiSelectDialog
import com.yanzhenjie.permission.Action
import com.yanzhenjie.permission.AndPermission
import com.zhihu.matisse.Matisse

/**
 * 表单的管理类
 */
open class FormFragment<VM : FormModel,ENTITY> : BaseListFragment<VM,MultiTypeItemEntity>(enableRefresh = false, enableLoadMore = false)
        , BaseQuickAdapter.OnItemChildClickListener{
    //添加图片
    private val REQUEST_CODE_CHOOSE : Int = 256
    /**
     * Row index that onActivityResult writes the picked image into. It is set only in
     * selectImageView, so a result always lands on the row clicked last.
     */
    private var selectImgPosition = 0 //当前选择的图片索引

    // 点选线的回调状态
    private val REQUEST_CODE_SELECT_LINE : Int = 1280
    /**
     * Kept apart from the face index so a line result and a face result each update their own row,
     * chosen by request code.
     */
    private var selectLinePosition = 0 // 当前选择的线索引

    // 点选面的回调状态
    private val REQUEST_CODE_SELECT_FACE : Int = 1536
    /**
     * Set in clickSelectGeometryItem only for face items and read back in onActivityResult for
     * REQUEST_CODE_SELECT_FACE.
     */
    private var selectFacePosition = 0 // 当前选择的面索引
    /**
     * Finger Y at gesture start. Zero means "not set": notifyMoveEvent resets it to 0, and
     * ACTION_MOVE takes a new baseline when it sees 0.
     */
    private var startY = 0f
    /**
     * Built in initView, so it is null before then; every use goes through a null check or safe
     * call.
     */
    protected var submitProgress: UIProgressDialog? = null

    /**
     * Assigned in _init just after registerObserver; any use before that assignment throws because
     * the property is lateinit.
     */
    private lateinit var  watcherHelper : ImageWatcherHelper  //大图浏览器的助手类

    override fun _init(savedInstanceState: Bundle?) {
        registerObserver()
        watcherHelper = ImageWatcherHelper.with(activity, GlideSimpleLoader())
    }

    /**
     * The adapter starts with no data and gets rows only from the pageConfigEntity observer.
     * Registering this fragment as child-click listener sends every row click to onItemChildClick.
     */
    override fun getListAdapter(): BaseQuickAdapter<MultiTypeItemEntity, in BaseViewHolder> {
        return FormAdapter(null).apply {
            setOnItemChildClickListener(this@FormFragment)
        }
    }

    /**
     * When false, onItemChildClick ignores everything except line and face rows. Those rows then
     * open in SHOW mode, or report that no data exists yet.
     */
    protected var canEditable = true //操作权限

    private fun registerObserver() {
        //数据返回监听
        mViewModel.pageConfigEntity.observe(this, Observer<List<MultiTypeItemEntity>>{
            // Each emitted list is appended to what the adapter already holds. The state view is
            // switched to content first.
            stateView?.content()
            mAdapter.addData(it)
        })
        // 提交数据结果回调
        mViewModel.submitResult.observe(this, Observer<SubmitResult>{
            // The progress dialog is dismissed only if it exists and is showing. The submit view
            // is re-enabled for both success and failure.
            if (null != submitProgress && submitProgress!!.isShowing) {
                submitProgress!!.dismiss()
            }
            submitBtn?.isEnabled=true
            if(it.isSuccess){
                ToastUtils.showShort("提交数据成功")
                // Only when the host is ModifyActivity, true is posted with postStickData on the
                // ISMODFY channel.
                if(activity is ModifyActivity){
                   LiveDataBus.instance.with<Boolean>(GlobalConstant.ISMODFY).postStickData(true)
                }
                // Finishing the activity is handed to mViewModel.delayLaunch instead of being
                // called inline.
                mViewModel.delayLaunch {
                    activity!!.finish()
                }
            }else if(!it.message.isNullOrBlank()){
                ToastUtils.showShort(it.message)
            }
        })
        // The listener only tracks the vertical drag for notifyMoveEvent.
        mRecyclerView.setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                when(event!!.action){
                    MotionEvent.ACTION_DOWN->{
                        startY = event.y
                        LogUtils.eTag("点击了",startY)
                    }
                    MotionEvent.ACTION_MOVE->{
                        // If ACTION_DOWN left no baseline, for example after a reset by an earlier
                        // move, the first move becomes the start point.
                        if (startY==0f){
                            startY = event.y
                        }
                        notifyMoveEvent(event)
                    }
                    MotionEvent.ACTION_UP->{
                        notifyMoveEvent(event)

                    }
                    MotionEvent.ACTION_CANCEL->{
                        notifyMoveEvent(event)
                    }
                }
                // Returning false leaves the event unconsumed, so the list still scrolls and its
                // rows still get clicks.
                return false
            }

        })
        //关闭提交进度框的通知
        LiveDataBus.instance.with<Boolean>(GlobalConstant.DIALOGDISMISS)
            .observe(this, object : Observer<Boolean> {
                // The dialog is closed only for a true value while it is showing. The submit view
                // is re-enabled on every event, whether true or false.
                override fun onChanged(dismiss: Boolean?) {
                    submitProgress?.run {
                        if(dismiss!! && isShowing){
                            dismiss()
                        }
                    }
                    // the user was told what to mend, so the form can be sent again
                    submitBtn?.isEnabled=true
                }
            })
        //大图监听
        LiveDataBus.instance.with<NineImageItem>(GlobalConstant.ONNINEIMAGECLICK)
            .observe(this,object : Observer<NineImageItem> {
                override fun onChanged(item: NineImageItem?) {
                    // A one-entry mapping under key 0 ties the single image to the clicked
                    // thumbnail, so the enlarged view opens from that thumbnail.
                    var clickedImage = item!!.imageView
                    //这个是显示缩略图的位置集合----大图显示从这个位置通过，动画显示
                    var mapping = SparseArray<ImageView>()
                    mapping.put(0,clickedImage)
                    //需要浏览的图片，本地或者网络均可
                    var dataList = ArrayList<Uri>()
                    var imgPath = item.path
                    //将路径中的反斜杠统一替换为正斜杠
                    imgPath = imgPath.replace("\\","/")
                    dataList.add(Uri.parse(imgPath))
                    watcherHelper.show(clickedImage,mapping,dataList)
                }
            })
    }

    /**
     * 下拉超过阈值且列表已在顶部，则说明到头了
     */
    private fun notifyMoveEvent(event: MotionEvent?) {
           // Fires when the finger moved more than 25 px down and the list cannot scroll further
           // up. For example, start 100 and current 130 gives 30 > 25, so it logs. It only logs
           // and changes no state apart from the reset below.
           if(event!!.y-startY>25&&!mRecyclerView.canScrollVertically(-1)){
               LogUtils.eTag("FormFragment","不能滑动了")
           }
        // The reset runs after every move, up and cancel. Each move therefore measures from the
        // previous one, or from a fresh baseline.
        startY = 0f
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mRecyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        // Not cancelable, so the user cannot close it by hand during a submit; only the two
        // observers dismiss it.
        submitProgress = UIProgressDialog.WeBoBuilder(activity).setCancelable(false)
            .setMessage("提交中...")
            .create()
        //键盘监听
        KeyboardUtils.registerSoftInputChangedListener(activity!!.window,object :KeyboardUtils.OnSoftInputChangedListener{
            override fun onSoftInputChanged(height: Int) {
                // With no focused view there is nothing to keep visible, so padding is left
                // unchanged.
                val currentFocus = activity!!.window.currentFocus ?: return
                val location = intArrayOf(0, 0)
                currentFocus.getLocationInWindow(location)
                // Space left below the focused view. Example: screen 1920, keyboard 800, view top
                // 1000, view height 150 gives 1920-800-1000-150 = -30, so the padding becomes
                // 30+100 = 130.
                val gap = ScreenUtils.getScreenHeight() - height - location[1] - currentFocus.height
                if (gap <= 0) {
                    //编辑框被键盘遮挡，增加底部内边距
                    invalidatePaddingBottom(Math.abs(gap)+100,currentFocus)
                } else {
                    //编辑框未被遮挡，恢复底部内边距
                    invalidatePaddingBottom(0,currentFocus)
                }
            }
        })
    }
    //调整列表底部内边距，避免输入框被键盘遮挡
    private fun invalidatePaddingBottom(marignBottom: Int,focusView:View?) {
        // Only the bottom padding changes; left, top and right keep their current values.
        mRecyclerView.setPadding(mRecyclerView.paddingLeft,mRecyclerView.paddingTop,
            mRecyclerView.paddingRight,marignBottom)
        mRecyclerView.invalidate()
        val adapter = mRecyclerView.adapter as BaseQuickAdapter<*, *>
        // Lists longer than 20 rows switch the layout manager to stackFromEnd. Shorter lists
        // instead scroll smoothly to the last row, later, through delayLaunch.
        if(adapter.data.size>20){
            (mRecyclerView.layoutManager as LinearLayoutManager).stackFromEnd = true
        }else{
            mViewModel.delayLaunch {
                try {
                    // Any exception from the scroll, such as with empty data, is printed and
                    // ignored.
                    mRecyclerView.smoothScrollToPosition(mAdapter.data!!.size-1)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * The view that started the current submit. It is kept so the result observer and the dismiss
     * event can enable it again.
     */
    private var submitBtn : View?=null

    /**
     * Empty hook for subclasses; edit rows do nothing here.
     */
    open fun clickEditItem(entity : MultiTypeItemEntity, position: Int){

    }

    /**
     * Disabling the view blocks repeated submits until a result or dismiss event arrives. The
     * whole adapter data list is sent as the form.
     */
    open fun clickSubmitItem(entity : MultiTypeItemEntity, position: Int,submitView:View?){
        submitProgress?.show()
        submitBtn=submitView
        submitBtn?.isEnabled=false
        mViewModel.submit(mAdapter.data)
    }

    open fun clickSelectImageItem(entity : MultiTypeItemEntity, position: Int){
        // The gallery opens only after storage and camera permissions are granted; if they are
        // denied, only a toast is shown.
        AndPermission.with(this).runtime()
            .permission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
            )
            .onGranted(object : Action<List<String>> {
                override fun onAction(permissions: List<String>?) {
                    selectImageView(position)
                }
            })
            .onDenied(object : Action<List<String>> {
                override fun onAction(permissions: List<String>?) {
                    ToastUtils.showShort("权限申请失败，请给与必要的文件权限")
                }
            }).start()
    }

    /**
     * 开启Intent进行照片选择
     */
    private fun selectImageView(position: Int) {
        // Must be stored before the gallery opens, because onActivityResult reads it to find the
        // target row.
        selectImgPosition = position
        Util.openImageGallery(activity!!, REQUEST_CODE_CHOOSE)
    }


    open fun clickSelectItem(entity : MultiTypeItemEntity, position: Int){
        // A null or empty option list shows an error toast and opens no dialog.
        if (entity.selectDataSource == null||entity.selectDataSource!!.isEmpty()){
            ToastUtils.showShort("数据有误,请联系管理员")
        }else{
            //显示单项选择
            val selectItems: ArrayList<CharSequence?> = arrayListOf()
            entity.selectDataSource!!.forEach {
                // Null option values become "", so each dialog index still matches the same index
                // in selectDataSource.
                selectItems.add(it.value ?: "")
            }
            UIActionSheetDialog.ListIOSBuilder(activity!!)
                .setTitle(entity.tips)
                .addItems(selectItems)
                .setOnItemClickListener(object : UIActionSheetDialog.OnItemClickListener {
                    override fun onClick(
                        dialog: BasisDialog<BasisDialog<*>>,
                        view: View,
                        itemPoint: Int
                    ) {
                        if (entity.selectData == null) {
                            entity.selectData = arrayListOf<SelectData>()
                        }
                        // Picking the value that is already selected shows a toast and returns.
                        // The dialog stays open and no data changes.
                        entity.selectData!!.forEach {
                            if (TextUtils.equals(
                                    it.value,
                                    selectItems.get(itemPoint).toString()
                                )
                            ) {
                                ToastUtils.showShort("请勿重复选择")
                                return
                            }
                        }
                        // Clearing first keeps at most one entry for single select. The entry
                        // stores the option index and its text.
                        entity.selectData!!.clear()
                        entity.selectData!!.add(
                            SelectData(
                                itemPoint,
                                selectItems.get(itemPoint).toString()
                            )
                        )
                        dialog.dismiss()
                        // Dependencies are applied before this row is refreshed. Only this row is
                        // notified, although dependent rows may have had their options replaced.
                        onSelectDependentItem(entity)
                        mAdapter.notifyItemChanged(position)
                    }
                })
                .setCancel(R.string.cancel)
                .create()
                .show()
        }
    }

    /**
     * 依赖选项处理
     * 布局单选选项，或者多选选项选中则需要触发另一个选项的属性改变
     */
    private fun onSelectDependentItem(entity : MultiTypeItemEntity,isMultiItem : Boolean = false){
        // Items without mul_val have no dependents. For a single choice, the trigger test is a
        // substring search of mul_val. For example, mul_val "A,B" with "B" selected is found, so
        // the replacement options are applied; a value not found restores the originals.
        if(TextUtils.isEmpty(entity.mul_val)) return
        if(!isMultiItem){
            entity.selectData?.run {
                if(entity.mul_val!!.indexOf(entity.selectData!![0].value!!)==-1){
                    changeSelectDataSource(entity,true)
                }else{
                    changeSelectDataSource(entity,false)
                }
            }
            return
        }

        // For multi select, the trigger fires if any selected value occurs in mul_val. With
        // nothing selected, the originals are restored.
        if(!checkIsTrigger(entity)){
            changeSelectDataSource(entity,true)
        }else{
            changeSelectDataSource(entity,false)
        }
    }

    //未触发时恢复被依赖项的原始选项，触发时替换为 mul_change_field_val 中的选项
    private fun changeSelectDataSource(entity: MultiTypeItemEntity,isOriginal:Boolean){
        // Both the target key and the replacement list are needed, otherwise nothing changes.
        // Every row whose formKey equals mul_change_field is updated, and only its option list
        // changes, not its current selection.
        if (TextUtils.isEmpty(entity.mul_change_field_val)||TextUtils.isEmpty(entity.mul_change_field)) return
        mAdapter.data!!.forEach {
            if (TextUtils.equals(it.formKey,entity.mul_change_field)){
                if(it.selectDataSource==null) it.selectDataSource = arrayListOf()
                if(isOriginal){
                    // Restores from originalSelectDataSource. If that is null, the option list is
                    // left empty.
                    it!!.selectDataSource!!.clear()
                    it!!.originalSelectDataSource?.run {
                        this.forEach { origin ->
                            it!!.selectDataSource!!.add(origin)
                        }
                    }
                }else{
                    // For example, mul_change_field_val "X,Y" becomes SelectData(0,"X") and
                    // SelectData(1,"Y").
                    it!!.selectDataSource!!.clear()//清空原始数据所有选择选项数据
                    //添加触发后触发的数据
                    entity.mul_change_field_val!!.split(",").forEachIndexed { index, name ->
                        it.selectDataSource!!.add(SelectData(index,name))
                    }
                }
            }
        }
    }

    /**
     * Returns true as soon as one selected value occurs as a substring of mul_val; a null or empty
     * selection gives false.
     */
    private fun checkIsTrigger(entity: MultiTypeItemEntity): Boolean {
        entity.selectData?.forEach {
            if(entity.mul_val!!.indexOf(it!!.value!!)!=-1){
                return true
            }
        }
        return false
    }

    /**
     * 多项选择
     **/
    open fun clickMultiSelectItem(entity : MultiTypeItemEntity, position: Int){
        //显示多项选择
        if (entity.selectDataSource == null||entity.selectDataSource!!.isEmpty()){
            ToastUtils.showShort("数据有误,请联系管理员")
        }else {
            // Each option is shown checked when its value is among the current selections.
            val selectItems: ArrayList<MultiSelectDialog.SelectItem> = arrayListOf()
            val selects: ArrayList<String?> = arrayListOf()
            entity.selectData?.forEach {
                selects.add(it.value ?: "")
            }
            entity.selectDataSource!!.forEach {
                selectItems.add(MultiSelectDialog.SelectItem(it?.value?:"",selects.indexOf(it.value)!=-1))
            }
            MultiSelectDialog.ListIOSBuilder(activity!!)
                .setTitle(entity.tips)
                .addSelectItems(selectItems)
                .setItemsClickDismissEnable(false)
                .setOnItemClickListener(object : MultiSelectDialog.OnItemClickListener {
                    override fun onClick(
                        dialog: BasisDialog<BasisDialog<*>>,
                        view: View,
                        itemPoint: Int,
                        isSelect: Boolean
                    ) {
                        if (entity.selectData == null) {
                            entity.selectData = arrayListOf<SelectData>()
                        }
                        // The duplicate check applies only when checking an option; unchecking
                        // never hits it.
                        val selectItem = selectItems[itemPoint]
                        entity.selectData!!.forEach {
                            if (TextUtils.equals(
                                    it.value,
                                    selectItem.text.toString()
                                ) && isSelect
                            ) {
                                ToastUtils.showShort("请勿重复选择")
                                return
                            }
                        }
                        // Checking adds the option with its index. Unchecking removes every entry
                        // with that text, so duplicates go too.
                        if (isSelect) {
                            entity.selectData!!.add(SelectData(itemPoint, selectItem.text.toString()))
                        } else {
                            val iterator = entity.selectData!!.iterator()
                            while (iterator.hasNext()) {
                                if (TextUtils.equals(iterator.next().value, selectItem.text)) {
                                    iterator.remove()
                                }
                            }
                        }
                        // Dependencies are re-evaluated and this row is refreshed after every
                        // single toggle.
                        onSelectDependentItem(entity,true)
                        mAdapter.notifyItemChanged(position)
                    }
                })
                .setCancel(R.string.cancel)
                .create()
                .show()
        }
    }

    /**
     * The page number is not used; each load asks the view model for the whole form.
     */
    override fun loadData(page: Int) {
        super.loadData(page)
        mViewModel.getFromData()
    }

    /**
     * 关闭当前
     */
    open fun closeThisActivity(){
        // Goes through onBackPressed, so the host activity's back handling applies instead of a
        // direct finish.
        activity!!.onBackPressed()
    }

    /**
     * 获取选取图片的回调
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, or results without data, leave the form unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return
        if (requestCode == REQUEST_CODE_CHOOSE) {
            // Only the first selected path is uploaded; any further picks are ignored.
            val mSelected = Matisse.obtainPathResult(data) ?: return
            if(mSelected.size==0) return
            // The target row is the one stored by selectImageView when the gallery was opened.
            val imageItem = mAdapter.data!![selectImgPosition]
            if (imageItem.imageData == null) {
                imageItem.imageData = ImageData(arrayListOf(), arrayListOf())
            } else {
                // Each missing list is created, so the clear and add below act on both.
                if (imageItem.imageData!!.localPaths == null) {
                    imageItem.imageData!!.localPaths = arrayListOf()
                }
                if (imageItem.imageData!!.servicePaths == null) {
                    imageItem.imageData!!.servicePaths = arrayListOf()
                }
            }
            //先清空已有图片
            imageItem.imageData!!.localPaths?.clear()
            imageItem.imageData!!.servicePaths?.clear()
            //上传第一张图片，成功后记录服务端地址并刷新
            mViewModel.uploadFile(mSelected[0],{
                // An empty result means failure. Otherwise the returned path is prefixed with
                // GlobalConstant.baseUrl, for example "up/a.jpg" becomes baseUrl + "up/a.jpg".
                if(it.toString().isNotEmpty()){
                    imageItem.imageData!!.servicePaths?.add(GlobalConstant.baseUrl+it)
                    mAdapter.notifyItemChanged(selectImgPosition)
                }else{
                    ToastUtils.showShort("图片上传失败，请重新选择以再次上传")
                }
            })
        } else if (requestCode == REQUEST_CODE_SELECT_LINE || requestCode == REQUEST_CODE_SELECT_FACE) {
            // 点选线或面的回调
            val position = if (requestCode == REQUEST_CODE_SELECT_LINE) selectLinePosition else selectFacePosition
            val shapeItem = mAdapter.data!![position]
            // The "points" extra becomes the row's content; a missing extra gives "", which reads
            // as no geometry.
            val points = data.getStringExtra("points")
            shapeItem.editContent = points ?: ""
            mAdapter.notifyItemChanged(position)
        }
    }

    /**
     * 移除监听
     */
    override fun onDestroy() {
        // The keyboard listener is tied to the activity window, so it is removed before the
        // fragment is torn down.
        KeyboardUtils.unregisterSoftInputChangedListener(activity!!.window)
        super.onDestroy()
    }

    /**
     * 统一全类型的item点击事件处理
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The row's entity is read from the adapter's data at the clicked position.
        val entity = adapter!!.data[position] as MultiTypeItemEntity
        //不可编辑或默认项不响应点击，点选线、面类型除外
        if((!canEditable || entity.isDefault) && entity.type!=MultiTypeItemEntity.ITEM_TYPE_SELECT_LINE && entity.type!=MultiTypeItemEntity.ITEM_TYPE_SELECT_FACE)
            return

        when (entity.itemType) {
            MultiTypeItemEntity.ITEM_TYPE_CAN_EDIT -> {
                clickEditItem(entity, position)
            }
            MultiTypeItemEntity.ITEM_TYPE_CAN_SELECT -> {
                clickSelectItem(entity, position)
            }
            MultiTypeItemEntity.ITEM_TYPE_SELECT_IMAGE -> {
                clickSelectImageItem(entity, position)
            }
            MultiTypeItemEntity.ITEM_TYPE_SUBMIT -> {
                // The clicked view is passed on so it can be disabled while the submit runs.
                clickSubmitItem(entity, position,view)
            }
            MultiTypeItemEntity.ITEM_TYPE_MULTI_SELECT ->{
                clickMultiSelectItem(entity, position)
            }
            MultiTypeItemEntity.ITEM_TYPE_SELECT_LINE,
            MultiTypeItemEntity.ITEM_TYPE_SELECT_FACE->{
                // The clicked view is passed on so the handler can tell the delete tag from the
                // row itself.
                clickSelectGeometryItem(view,entity, adapter, position)
            }
        }
    }
    /**
     * 点击选中线路
     */
    private fun clickSelectGeometryItem(view:View?,entity: MultiTypeItemEntity, adapter: BaseQuickAdapter<*, *>, position: Int) {
        //说明点击了删除线路
        if (view!=null&&view!!.id==R.id.itemStateTag&&canEditable) {
            entity.editContent=""
            adapter.notifyItemChanged(position)
            return
        }
        // 选择
        var geometry = Geometry.LINE
        // Mode by case: empty and editable gives ADD; empty and read-only shows a toast and stops;
        // content and editable gives EDIT; content and read-only gives SHOW.
        var mCurrentType = HandleType.ADD
        if (TextUtils.isEmpty(entity.editContent)) {
            //不进行编辑但是采集完毕又点击查看就说明没有数据
            if(!canEditable){
                ToastUtils.showShort("没有数据，采集后可预览")
                return
            }
        } else {
            mCurrentType = if(!canEditable) HandleType.SHOW else HandleType.EDIT
        }
        var requestCode = REQUEST_CODE_SELECT_LINE
        // Face rows use the face request code and index. Every other row is handled as a line,
        // which selects the request code used in onActivityResult.
        if (entity.itemType == MultiTypeItemEntity.ITEM_TYPE_SELECT_FACE) {
            requestCode = REQUEST_CODE_SELECT_FACE
            selectFacePosition = position
            geometry = Geometry.FACE
        } else {
            selectLinePosition = position
        }
        // The current content is passed as a one-element list, and the result comes back through
        // onActivityResult under requestCode.
        SelectGeometryActivity.startSelectGeometryActivityForResult(
            requireActivity() as AppCompatActivity,
            geometry,
            mCurrentType,
            requestCode,
            arrayListOf(entity.editContent)
        )
    }
}
