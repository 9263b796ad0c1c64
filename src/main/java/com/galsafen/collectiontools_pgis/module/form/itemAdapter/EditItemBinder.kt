/*
 * Binds a form row that holds a text field. It sets the field's keyboard type, length limit, text,
 * enabled state and colour from a MultiTypeItemEntity, and decides whether the location-picker
 * icon shows. Taps on the label focus the field and open the keyboard. Taps on the icon go to the
 * adapter's child-click handling. Typed text flows back into the entity through a FixTextWatcher.
 * That watcher is attached when the field gains focus and removed when it loses it, so only
 * changes made while the field is focused are copied back.
 */
package com.galsafen.collectiontools_pgis.module.form.itemAdapter

import android.graphics.Color
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.form.cache.MultiTypeItemEntity
import com.galsafen.collectiontools_pgis.module.modify.ModifyActivity

class EditItemBinder{
    companion object{
        fun bindData(helper: BaseViewHolder, item: MultiTypeItemEntity) {
            val editText = helper.getView<EditText>(R.id.etContent)
            val choiceLocationIcon = helper.getView<ImageView>(R.id.choiceLocation)
            // Stores the bound row's adapter position on the field as its tag, read at bind time.
            editText.tag = helper.adapterPosition

            // editType 0 allows digits only and 1 adds the decimal flag, so "3.5" is accepted. Any
            // other value gives multi-line free text.
            editText.inputType = when(item.editType){
                0->{//数字
                    InputType.TYPE_CLASS_NUMBER
                }
                1->{
                    InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
                }
                else->{ //默认
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                }
            }

            // Assigning a new array replaces any earlier filters, so a reused view never keeps
            // another row's limit. With maxLength 10, an 11th character is rejected.
            editText.filters = arrayOf(InputFilter.LengthFilter(item.maxLength))

            // Both branches set the text, so a reused view never shows another row's content. Null
            // or empty editContent shows "".
            if (!TextUtils.isEmpty(item.editContent)) {
                editText.setText(item.editContent)
            } else {
                editText.setText("")
            }

            helper.getView<TextView>(R.id.tvItemMark).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    try {
                        editText.requestFocus()
                        KeyboardUtils.showSoftInput(editText)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

            // Default rows are always disabled, whatever canEditable says. Other rows follow
            // canEditable.
            if (item.isDefault) {
                editText.isEnabled = false
                editText.setTextColor(Color.parseColor("#979797"))
            } else {
                editText.isEnabled = item.canEditable
                editText.setTextColor(Color.parseColor("#9A9A9A"))

                // The icon shows only when formKey is "jd", the row is editable and the top
                // activity is not ModifyActivity. Every other case hides it.
                if (TextUtils.equals(item.formKey, "jd")) {
                    if (item.canEditable) {
                        if (ActivityUtils.getTopActivity()::class.java != ModifyActivity::class.java) {
                            choiceLocationIcon.visibility = View.VISIBLE
                        } else {
                            choiceLocationIcon.visibility = View.GONE
                        }
                    } else {
                        choiceLocationIcon.visibility = View.GONE
                    }
                } else {
                    choiceLocationIcon.visibility = View.GONE
                }
            }

            // Registers the icon as a child-click id, so the adapter's item-child click listener
            // receives its taps.
            helper.addOnClickListener(R.id.choiceLocation)

            // A new watcher is made for each bind, tied to this item and this field.
            val fixTextWatcher = FixTextWatcher(item,editText);

            // Replaces any focus listener left on the view by an earlier bind.
            editText.onFocusChangeListener = object : View.OnFocusChangeListener{
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        editText.addTextChangedListener(fixTextWatcher)
                    } else {
                        editText.removeTextChangedListener(fixTextWatcher)
                    }
                }
            }

        }
    }

}
