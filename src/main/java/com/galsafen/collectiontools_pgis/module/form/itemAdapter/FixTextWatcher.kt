/*
 * Copies an EditText's text into its form entity on each change, so editContent follows typing.
 * Only onTextChanged does any work.
 */
package com.galsafen.collectiontools_pgis.module.form.itemAdapter

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.galsafen.collectiontools_pgis.module.form.cache.MultiTypeItemEntity

class FixTextWatcher(item: MultiTypeItemEntity, editText: EditText) : TextWatcher {

    var entity: MultiTypeItemEntity = item
    var edit: EditText = editText

    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Reads the field itself rather than s and trims it, so " 12 " is stored as "12".
        entity.editContent = edit.text.toString().trim()
    }
}
