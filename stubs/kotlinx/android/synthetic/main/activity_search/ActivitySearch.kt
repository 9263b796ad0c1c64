/* Stand-in for the Kotlin Android Extensions synthetic accessors of layout activity_search: each property looks
 * its view up by id in the activity. Only the names SearchActivity uses. */
package kotlinx.android.synthetic.main.activity_search

import android.app.Activity
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galsafen.collectiontools_pgis.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Every read calls findViewById; the plugin's accessors cache views.
 */
val Activity.container: FrameLayout get() = findViewById(R.id.container)
val Activity.searchView: SearchView get() = findViewById(R.id.searchView)
val Activity.tvSearchBtn: TextView get() = findViewById(R.id.tvSearchBtn)
val Activity.pageState: ViewStub get() = findViewById(R.id.pageState)
val Activity.refreshLayout: SmartRefreshLayout get() = findViewById(R.id.refreshLayout)
val Activity.searchResults: RecyclerView get() = findViewById(R.id.searchResults)
