/*
 * Exercises Util.getImage on a file path, decoding its result as Base64. A 2000×2000 JPEG must
 * come back 1000 pixels wide, and a file holding plain text must come back as an empty string.
 */
package com.galsafen.collectiontools_pgis.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.galsafen.collectiontools_pgis.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * NATIVE graphics mode makes Bitmap really encode and decode pixels, so the width check is
 * meaningful.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UtilTest : AppTestBase() {

    @Test
    fun getImageScalesASquarePhotoDown() {
        val photo = File.createTempFile("square", ".jpg").apply { deleteOnExit() }
        photo.outputStream().use { Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val jpeg = Base64.decode(Util.getImage(photo.path), Base64.NO_WRAP)
        // inJustDecodeBounds reads only the width and height, without allocating a bitmap.
        val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size, size)
        assertEquals(1000, size.outWidth)
    }

    @Test
    fun getImageGivesNothingForAFileThatIsNoImage() {
        val text = File.createTempFile("note", ".jpg").apply { deleteOnExit(); writeText("no image") }
        assertEquals("", Util.getImage(text.path))
    }
}
