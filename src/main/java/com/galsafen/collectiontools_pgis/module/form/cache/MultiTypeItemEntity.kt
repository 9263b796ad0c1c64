/*
 * Holds one row of a multi-type form list: its input text, select lists, image data and edit
 * limits, plus keys naming which other field a change affects and with what value. The adapter
 * picks the row's view type from the type given at construction, which is copied into a private
 * field.
 */
package com.galsafen.collectiontools_pgis.module.form.cache

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * Describe：多层展示列表实体对象
 */
data class MultiTypeItemEntity(
    var tips: String? = "",
    var isRequire: Boolean = false,//是否必填
    var editContent: String = "",
    var formKey: String? = "",
    var selectData: MutableList<SelectData>? = null,
    var selectDataSource: MutableList<SelectData>? = null,
    var originalSelectDataSource: MutableList<SelectData>? = null,//多选原始数据源
    var imageData: ImageData? = null,
    var editType: Int? = 2,//0 整数   1 浮点数   2 字符串
    var canEditable: Boolean = true,//当前entity是否可编辑
    @ItemType
    var type: Int,
    var maxLength: Int = 200,//输入的最大长度
    var isDefault: Boolean = false,
    var mul_val: String? = null,
    var mul_change_field: String? = null, // 当前表单改变时会影响到的表单key
    var mul_change_field_val: String? = null // 影响表单key对应的表单value
) : MultiItemEntity {

    // 条目类型在创建时固定，之后修改 type 不影响
    private val itemType: Int = type

    @Retention(AnnotationRetention.RUNTIME)
    annotation class ItemType

    /**
     * The multi-item adapter reads this to choose the row layout.
     */
    override fun getItemType() = itemType

    /**
     * Values for type; line and face selection use 16 and 17, not the next numbers after 6.
     */
    companion object {
        const val ITEM_TYPE_CAN_EDIT = 1// 可编辑条目
        const val ITEM_TYPE_CAN_SELECT = 2// 可选择条目
        const val ITEM_TYPE_SELECT_IMAGE = 3// 选择图片
        const val ITEM_TYPE_SUBMIT = 4//提交
        const val ITEM_TYPE_MULTI_SELECT = 5// 多选
        const val ITEM_TYPE_PANORAMA_IMAGE = 6// 360全景图
        const val ITEM_TYPE_SELECT_FACE = 17// 选面
        const val ITEM_TYPE_SELECT_LINE = 16// 选线
    }
}
