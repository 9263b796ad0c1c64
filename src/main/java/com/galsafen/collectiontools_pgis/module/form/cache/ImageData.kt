/*
 * Plain serializable pair of server and local image path lists, not a Room table.
 */
package com.galsafen.collectiontools_pgis.module.form.cache

import java.io.Serializable

data class ImageData(
    var servicePaths: MutableList<String>?,    //图片上传到服务器的路径
    var localPaths: MutableList<String>?       //本地图片路径
): Serializable
