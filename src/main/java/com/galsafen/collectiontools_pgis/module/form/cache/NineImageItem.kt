package com.galsafen.collectiontools_pgis.module.form.cache

import android.widget.ImageView

/**
 * Describe：RecyclerView 加载九宫格 图片实体
 */
data class NineImageItem(
        var imageView: ImageView,
        var path: String)
