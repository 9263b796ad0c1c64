/*
 * Describes one serializable form field: its type, choices, length and required flags, and its
 * sort order. It also holds the entered content and the single-choice settings that link to
 * multi-choice controls.
 */
package com.galsafen.collectiontools_pgis.module.form

import java.io.Serializable

data class FromActivityEntity(
    val about: String?,
    val choice: String?,
    val length: Int?,
    val multiple: Int?,
    val must: Int?,
    val name: String?,
    val type: Int?,
    val mustfields: String?,
    val ordernum: Int = 0,//排序顺序(用于排序)
    var extraContent: String?,//输入框用于存储输入内容，多选用于存储已选中选项
    var isDefault: Boolean = false,//是否为默认字段
    var mul_val: String? = null,//单选码值值与之对应的多选选项
    var mul_change_field: String? = null,//单选值与之对应的其它联动的控件名称，用于实现根据单选，隐藏多选控件
    var mul_change_field_val: String? = null,//与单选值相对应的多选控件所选的默认值
) : Serializable {}
