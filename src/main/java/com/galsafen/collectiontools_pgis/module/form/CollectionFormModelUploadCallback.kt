/*
 * Extracts the url field from an upload response and passes it to callBack within the model's
 * coroutine.
 */
package com.galsafen.collectiontools_pgis.module.form

import com.google.gson.Gson
import org.json.JSONObject

class CollectionFormModelUploadCallback(private val model: CollectionFormModel,
                                        private val callBack: (String) -> Unit
) : (Any?) -> Unit {

    override fun invoke(response: Any?) {
        model.launch {
            try {
                // The Gson round-trip lets any response be read as a JSONObject, and a missing url
                // yields "".
                val json = JSONObject(Gson().toJson(response))
                callBack.invoke(json.optString("url"))
            } catch (e: Exception) {
                // unparsable response: reported as a failed upload
                callBack.invoke("")
            }
        }
    }
}
